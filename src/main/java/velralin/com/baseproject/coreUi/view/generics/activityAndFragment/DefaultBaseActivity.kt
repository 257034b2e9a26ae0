/*
 * Base activity shared by every screen variant here. It owns a loading dialog, watches for
 * screenshots while the screen is in the foreground, and passes toolbar, keyboard, crash-report
 * and tracking requests on to shared helpers. The dialog is built in onCreate, so any progress
 * call made before then does nothing. Screenshot watching starts in onResume and stops in onPause.
 * The toolbar helpers come in two overload sets: one set works on this activity and the other on a
 * given fragment.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import velralin.com.baseproject.application.callShare
import velralin.com.baseproject.coreUi.repository.prefs.getAppVersion
import velralin.com.baseproject.coreUi.view.activitys.watermark.dialog.showDialogPrintScreen
import velralin.com.baseproject.coreUi.view.activitys.watermark.extentions.addMessageWatermark
import velralin.com.baseproject.coreUi.view.activitys.watermark.extentions.observerPrintScreen
import velralin.com.baseproject.coreUi.view.activitys.watermark.extentions.takeFullScreenShotActivity
import velralin.com.baseproject.coreUi.view.activitys.watermark.observer.ScreenShotWatch
import velralin.com.baseproject.coreUi.view.dialog.LoadingDialog
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.dismissKeyboard
import velralin.com.baseproject.toolbox.extentions.system.manufacturer
import velralin.com.baseproject.toolbox.extentions.system.model
import velralin.com.baseproject.toolbox.extentions.system.versionRelease
import velralin.com.baseproject.toolbox.extentions.vars.now
import velralin.com.baseproject.toolbox.libs.firebase.sendException
import velralin.com.baseproject.toolbox.utils.createBackToolbar
import velralin.com.baseproject.toolbox.utils.createBackToolbarWithCallback
import velralin.com.baseproject.toolbox.utils.createToolbar

@SuppressLint("Registered")
abstract class DefaultBaseActivity : AppCompatActivity(), ConstructBaseActivity.Commons {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this line runs, load stays null, so showProgress and hideProgress called earlier
        // do nothing through the null-checked calls.
        load = LoadingDialog(this)
    }

    private var load: LoadingDialog? = null

    fun loading(load: Boolean) {
        // A true value shows the dialog with no message, and false hides it.
        if (load) showProgress() else hideProgress()
    }

    fun showProgress(message: String? = null) {
        load?.show(message)
    }

    fun hideProgress() {
        load?.hide()
    }

    fun hideKeyboard() {
        this.dismissKeyboard()
    }

    fun exceptionApp(e: Array<StackTraceElement>?) {
        sendException(e)
    }

    fun trackApp(activity: Activity?, trackEvent: TrackEvent) {
        // The activity argument is used only for this null check. The event itself is always sent
        // through this activity, not through the one passed in.
        if (activity != null)
            this.sendEvent(trackEvent)
    }

    private var printScreenWatcher: ScreenShotWatch? = null
    override fun onResume() {
        super.onResume()
        // A new watcher is created on each resume and released in onPause. Screenshots are
        // therefore handled only between those two lifecycle calls.
        printScreenWatcher = observerPrintScreen {
            val now = now()
            val appVersion = this.getAppVersion()
            val modelPhone = model
            val manufacturerPhone = manufacturer
            val versionOS = versionRelease
            // The capture can be null. In that case no watermark is added and the dialog receives
            // null.
            var bitmap: Bitmap? = takeFullScreenShotActivity()
            if (bitmap != null) {
                // Stamps three lines onto the image: the OS release with the app version, the
                // manufacturer with the model, and the current time.
                bitmap = bitmap.addMessageWatermark(
                    """ANDROID $versionOS - $appVersion
$manufacturerPhone - $modelPhone
$now"""
                )
            }
            // If the user shares from the dialog, the resulting uri goes to the share helper.
            showDialogPrintScreen(bitmap) { uri ->
                callShare(uri)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // If onResume never assigned a watcher, the null check skips the unregister.
        printScreenWatcher?.unregister()
    }

    //Toolbar Settings
    fun defaultCreateBackToolbar(toolbar: Toolbar, title: String?) {
        createBackToolbar(this, toolbar, title)
    }

    fun defaultCreateBackToolbarWithCallback(
        toolbar: Toolbar,
        title: String?,
        callback: View.OnClickListener
    ) {
        createBackToolbarWithCallback(this, toolbar, callback, title)
    }

    fun defaultCreateToolbar(toolbar: Toolbar, title: String?) {
        createToolbar(this, toolbar, title)
    }

    //Toolbar Settings
    fun defaultCreateBackToolbar(fragment: Fragment, toolbar: Toolbar, title: String?) {
        createBackToolbar(fragment, toolbar, title)
    }

    fun defaultCreateBackToolbarWithCallback(
        fragment: Fragment,
        toolbar: Toolbar,
        title: String?,
        callback: View.OnClickListener
    ) {
        createBackToolbarWithCallback(fragment, toolbar, callback, title)
    }

    fun defaultCreateToolbar(fragment: Fragment, toolbar: Toolbar, title: String?) {
        createToolbar(fragment, toolbar, title)
    }

}
