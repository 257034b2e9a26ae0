/*
 * Opens the developer screen directly by intent and checks that its title, group names and entry
 * names are among the on-screen texts. It then taps the "History" entry and expects the
 * notification history screen on top. The entry is found by walking the view tree for its text
 * rather than by id.
 */
package br.com.jalvonex.movida.view.debug

import android.content.Intent
import android.widget.TextView
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.coreUi.view.activitys.notificationHistory.NotificationHistoryActivity

/** The developer screen lists its groups of entries, and an entry opens its screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DebugScreenTest {

    @Test
    fun entriesAreListedByGroupAndOpenTheirScreens() {
        val device = Device()
        // Device.screenTexts yields pairs, and only the text half is kept for the containment
        // check.
        val debug = device.open(Intent(RuntimeEnvironment.getApplication(), DebugActivity::class.java))
        val texts = Device.screenTexts(debug).map { it.second }
        assertTrue(texts.containsAll(listOf("DEBUG VIEW", "Fidelity", "V3", "Notification", "History")))

        val history = mutableListOf<TextView>()
        fun walk(view: android.view.View) {
            // Every TextView whose text is exactly "History" is collected. single() below fails
            // unless there is exactly one, so the tap cannot land on a different entry.
            if (view is TextView && view.text.toString() == "History") history += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(debug.window.decorView)
        history.single().performClick()
        // The clock is advanced so the started activity comes up; the value returned is checked as
        // the top activity.
        assertTrue(device.run(500) is NotificationHistoryActivity)
    }
}
