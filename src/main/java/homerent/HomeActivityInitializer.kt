/*
 * Registers a lifecycle observer that waits for MainActivity's first ON_RESUME, then subscribes
 * the activity to the session and to the header menu of its view model. The lifecycle observer
 * removes itself at that point, so the LiveData observers are added only once.
 */
package homerent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import br.com.jalvonex.movida.view.MainActivity

/**
 * Ties the home view model to MainActivity's onSessionReady/onDataReady. The view model only
 * exists from the first resume on, so the observers are added then, once.
 */
object HomeActivityInitializer {

    fun initialize(activity: MainActivity) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event != Lifecycle.Event.ON_RESUME) return
                // Removed before observing so a later resume cannot add a second pair of LiveData
                // observers.
                activity.lifecycle.removeObserver(this)
                // Bound to the activity as owner, so both observers stop when it is destroyed.
                activity.viewModel.session.observe(activity) { activity.onSessionReady() }
                activity.viewModel.headerMenuItems().observe(activity) {
                    // A null menu means nothing was loaded, so onDataReady waits for a real list.
                    if (it != null) activity.onDataReady()
                }
            }
        })
    }
}
