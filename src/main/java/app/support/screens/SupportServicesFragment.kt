/*
 * Shows the services menu: a back toolbar and four buttons, each starting its own information
 * activity.
 */
package app.support.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.pridera.supportscreens.consumerService.differences.MovidaDifferencesActivity
import com.pridera.supportscreens.consumerService.forBusiness.ForBusinessesActivity
import com.pridera.supportscreens.consumerService.rentCondition.RentConditionActivity
import com.pridera.supportscreens.consumerService.vehicleRate.ModelRatesActivity
import navigation.LayoutIds
import navigation.ViewIds
import org.jetbrains.anko.startActivity
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class SupportServicesFragment : BaseFragment() {
    /**
     * Layout for this screen; it must contain the toolbar and all four button ids looked up below.
     */
    override fun setBaseContentView(): Int = LayoutIds.fragmentOurServices
    /**
     * Returns an empty TrackEvent with no fields set.
     */
    override fun trackApp(): TrackEvent = TrackEvent()

    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
        // requireView throws if no view exists yet, so this must run after the layout is in place;
        // the toolbar title is a fixed string.
        createBackToolbar(requireView().findViewById<Toolbar>(ViewIds.toolbarOurServices),"Serviços")

        requireView().findViewById<View>(ViewIds.btnRadio).setSafeOnClickListener {
            // context is null once the fragment is detached, so a late click does nothing.
            context?.startActivity<ModelRatesActivity>()
        }
        requireView().findViewById<View>(ViewIds.btnConditions).setSafeOnClickListener {
            context?.startActivity<RentConditionActivity>()
        }
        requireView().findViewById<View>(ViewIds.btnDiffs).setSafeOnClickListener {
            context?.startActivity<MovidaDifferencesActivity>()
        }
        requireView().findViewById<View>(ViewIds.btnEmp).setSafeOnClickListener {
            context?.startActivity<ForBusinessesActivity>()
        }

    }
}
