/*
 * Shows the app version, read from the view's context, in a TextView.
 */
package app.userflow

import android.widget.TextView
import velralin.com.baseproject.coreUi.repository.prefs.getAppVersion

fun TextView.showAppVersion() {
    this.text = context.getAppVersion()
}
