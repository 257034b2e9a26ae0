/*
 * Routes to MaintenanceActivity when the remote maintenance flag is set.
 */
@file:JvmName("MaintenanceActivityKt")

package velralin.com.baseproject.coreUi.view.activitys.maintenance

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.startActivity
import velralin.com.baseproject.toolbox.libs.firebase.remoteFeatures

fun Context.goMaintenance() {
    this.startActivity<MaintenanceActivity>()
}

/**
 * With the flag on, block is skipped and this activity finishes; a null config counts as off and
 * block runs.
 */
fun Activity.verifyMaintenance(block: (() -> Unit)? = null) {
    val maintenance = remoteFeatures()?.maintenance ?: false
    if (maintenance) {
        this.goMaintenance()
        finish()
    } else block?.invoke()
}
