package app.deeplink2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.resources.StringResources
import velralin.com.baseproject.toolbox.extentions.system.getRentIntent

fun Activity.handleIntent() {
    val appLinkAction = this.intent.action
    val appLinkData = this.intent.data

    // Check explicitly for that action
    if (Intent.ACTION_VIEW == appLinkAction && appLinkData != null) {
        // Only ACTION_VIEW intents with data get here; a link without featureName opens nothing.
        val featureName = appLinkData.getQueryParameter("featureName")
        featureName?.let {
            openFeature(featureName)
        }
    }
}

fun Context.openFeature(feature: String) {
        when (feature) {
            // Compared with the string resource for the current locale; any other name is silently
            // ignored.
            resources.getString(StringResources.rentFeature) -> {
                // From a context that is not an activity (the slice provider's), in a new task.
                startActivity(getRentIntent()?.setFlags(if (this is Activity) 1141 else 1141 or Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
}
