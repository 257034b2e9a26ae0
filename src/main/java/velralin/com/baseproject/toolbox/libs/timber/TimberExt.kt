/*
 * Plants exactly one Timber tree per call, chosen by debugMode.
 */
package velralin.com.baseproject.toolbox.libs.timber

import android.app.Application
import timber.log.Timber

fun Application.plantTimberTree(debugMode: Boolean) {
    if (debugMode)
        Timber.plant(CustomDebugTree())
    else
        Timber.plant(CustomReleaseTree())
}
