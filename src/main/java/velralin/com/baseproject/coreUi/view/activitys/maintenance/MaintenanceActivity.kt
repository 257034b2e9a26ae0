/*
 * Screen shown while the app is in maintenance: it inflates activity_maintenance, does no further
 * setup once the view loads, and reports a "maintenance_pv" track event.
 */
package velralin.com.baseproject.coreUi.view.activitys.maintenance

import android.os.Bundle
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent

class MaintenanceActivity : BaseActivity() {
    override fun setBaseContentView(): Int = R.layout.activity_maintenance

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

    override fun trackApp(): TrackEvent = createEvent("maintenance_pv")

    /**
     * Closes the screen on back after the default handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
