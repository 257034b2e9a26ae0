/*
 * Runs the same one-time wiring for MainActivityV2: on the first ON_RESUME it drops its own
 * lifecycle observer, then ties the session and header menu LiveData of the view model to the
 * activity's onSessionReady and onDataReady.
 */
package homerent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import br.com.jalvonex.movida.view.MainActivityV2

/**
 * Ties the home view model to MainActivityV2's onSessionReady/onDataReady. The view model only
 * exists from the first resume on, so the observers are added then, once.
 */
object HomeActivityV2Initializer {

    fun initialize(activity: MainActivityV2) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_RESUME) return
                // Dropping the observer first keeps later resumes from subscribing again and
                // firing the callbacks twice.
                activity.lifecycle.removeObserver(this)
                activity.viewModel.session.observe(activity) { activity.onSessionReady() }
                activity.viewModel.headerMenuItems().observe(activity) {
                    // A null list is skipped; only a loaded menu calls onDataReady.
                    if (it != null) activity.onDataReady()
                }
            }
        })
    }
}
