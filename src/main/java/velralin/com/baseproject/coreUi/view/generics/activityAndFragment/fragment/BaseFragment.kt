package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.DefaultBaseActivity
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.libs.firebase.blockInAppMessage
import velralin.com.baseproject.toolbox.libs.firebase.unlockInAppMessage

/**
 * Implements [ConstructBaseActivity.ConstructFragment]
 *
 */
abstract class BaseFragment : Fragment(),
        ConstructBaseActivity.ConstructFragment {
    /**
     * The Default base activity.
     */
    protected var defaultActivity: DefaultBaseActivity? = null

    // Verify Activity and set tracker
    private fun verifyActivity() {
        // The activity must extend DefaultBaseActivity. Otherwise defaultActivity stays null, and
        // every toolbar, progress, keyboard and tracking call in this class does nothing.
        if (requireActivity() is DefaultBaseActivity) {
            defaultActivity = activity as DefaultBaseActivity
        } else {
            logE("Activity not extend DefaultBaseActivity", "Error in Base Fragment")
        }
        // Sends this fragment's trackApp() event each time the view is created. This is skipped
        // when defaultActivity is null.
        defaultActivity?.trackApp(defaultActivity, trackApp())
    }

    /**
     * The subclass layout from setBaseContentView() goes inside the containerBaseFragment
     * FrameLayout of fragment_base_app, so that layout must keep this id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Create view layout with a base app layout fragment
        val view: View = this.view ?: inflater.inflate(R.layout.fragment_base_app, container, false)

        // Add content layout in base view layout
        val contentView = inflater.inflate(setBaseContentView(), view.findViewById<FrameLayout>(R.id.containerBaseFragment), false)
        // The content was inflated with attachToRoot false so that it gets the container's layout
        // params. This addView call is what actually attaches it.
        view.findViewById<FrameLayout>(R.id.containerBaseFragment).addView(contentView)

        return view
    }

    /**
     * The activity check and tracking run before onFinishViewLoad, so subclasses can already use
     * defaultActivity there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Verify Activity and set tracker
        verifyActivity()
        // After Load layout and tracker init
        onFinishViewLoad(view, savedInstanceState)
    }

    override fun createToolbar(
            toolbarDefault: androidx.appcompat.widget.Toolbar,
            title: String?
    ) {
        defaultActivity?.defaultCreateToolbar(this, toolbarDefault, title)
    }

    /**
     * Create back toolbar.
     *
     * @param toolbarDefault The Toolbar Default
     * @param title          The Title
     */
    override fun createBackToolbar(
            toolbarDefault: androidx.appcompat.widget.Toolbar,
            title: String?
    ) {
        defaultActivity?.defaultCreateBackToolbar(this, toolbarDefault, title)
    }

    /**
     * Default create back toolbar with callback.
     *
     * @param toolbar  The Toolbar
     * @param title    The Title
     * @param callback The Call back
     */
    fun createBackToolbarWithCallback(
            toolbar: androidx.appcompat.widget.Toolbar,
            title: String?,
            callback: View.OnClickListener
    ) {
        defaultActivity?.defaultCreateBackToolbarWithCallback(this, toolbar, title, callback)
    }

    /**
     * Default create back toolbar with callback.
     *
     * @param toolbar  The Toolbar
     * @param s        The S
     * @param callback The Call back
     */
    fun defaultCreateBackToolbarWithCallback(
            toolbar: androidx.appcompat.widget.Toolbar,
            s: String?,
            callback: View.OnClickListener
    ) {
        defaultActivity?.defaultCreateBackToolbarWithCallback(this, toolbar, s, callback)
    }

    /**
     * Sets show loading.
     *
     * @param show The Show Progress
     */
    fun loading(show: Boolean) {
        if (show) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * Show the progress
     */
    fun showProgress() {
        // In-app messages stay blocked while the progress is shown. Only hideProgress unblocks
        // them, so each show needs a matching hide.
        blockInAppMessage()
        defaultActivity?.showProgress(null)
    }

    /**
     * Show the progress with a message
     */
    fun showProgress(message: String? = null) {
        blockInAppMessage()
        defaultActivity?.showProgress(message)
    }

    /**
     * Hide the keyboard through the default activity
     */
    fun hideKeyboard() {
        defaultActivity?.hideKeyboard()
    }

    /**
     * Hide the progress
     */
    fun hideProgress() {
        unlockInAppMessage()
        defaultActivity?.hideProgress()
    }

    /**
     * Finish
     */
    fun finish() = activity?.finish()

    /**
     * The activity that hosts this fragment, or null while the fragment is detached.
     */
    fun currentActivity(): FragmentActivity? = activity

    fun hostActivity(): FragmentActivity? = activity

    fun getHostActivity(): FragmentActivity? = activity

    fun getFragmentActivity(): FragmentActivity? = activity

    fun activityOrNull(): FragmentActivity? = activity

    /**
     * Closes the screen that shows this fragment.
     */
    fun closeScreen() {
        activity?.finish()
    }

    /**
     * To application event.
     *
     * @param params The Params
     */
    fun sendEvent(params: TrackEvent) {
        defaultActivity?.trackApp(defaultActivity, params)
    }

    /**
     * Send exception to tracker listener
     *
     * @param thread The Thread
     */
    fun sendException(thread: Array<StackTraceElement>) {
        defaultActivity?.exceptionApp(thread)
    }

    /**
     * From application event.
     *
     * @param dataKey The Data key
     * @return The <T>
     */
    inline fun <reified T> getSerializableExtra(dataKey: String): T? {
        // The reified cast throws ClassCastException when the stored value is not a T. A missing
        // key or missing arguments gives null.
        return arguments?.getSerializable(dataKey) as T?
    }

    /**
     * From Activity Event.
     *
     * @param dataKey The Data key
     * @return The <T>
     */
    inline fun <reified T> getActivitySerializableExtra(dataKey: String): T? {
        return activity?.intent?.extras?.getSerializable(dataKey) as T?
    }

    /**
     * Create ViewModel with [T]
     *
     * @param clazz The ViewModel class
     * @return ViewModel
     */
    fun <T : ViewModel> createViewModel(clazz: Class<T>): T {
        // The view model is scoped to the activity, so fragments of the same activity asking for
        // the same class share one instance. Throws if the fragment is not attached.
        return ViewModelProviders.of(requireActivity()).get(clazz)
    }

    /**
     * Show a toast message.
     */
    protected fun toast(message: String?) {
        // Nothing is shown while the fragment is detached.
        activity?.let { it.toast(message) }
    }

    /**
     * Show a toast message.
     */
    protected fun toast(e: Throwable?) {
        activity?.let { it.toast(e) }
    }
}
