/*
 * A fragment that shows the tariff layout and reports a "Tarifario" tracking event carrying the
 * user id. It does nothing once its view has loaded.
 */
package app.tariff

import android.os.Bundle
import android.view.View
import app.navigation.LayoutIds
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent

class TariffFragment : BaseFragment() {

    override fun setBaseContentView(): Int = LayoutIds.fragmentTariff

    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {

    }

    override fun trackApp(): TrackEvent {
        val bundle = Bundle().apply {
            // When the fragment has no context, the user id stored in the event is null.
            putString("userID", context?.userID())
        }
        return TrackEvent("Tarifario", bundle)
    }
}
