/*
 * Shows the conditions screen from its layout id and, once the view loads, gives it a back toolbar
 * titled with the conditions string.
 */
package conditions

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import navigation.ContactStrings
import navigation.LayoutIds
import navigation.ViewIds

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent

class ConditionsFragment : BaseFragment() {
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun setBaseContentView(): Int {
        return LayoutIds.fragment_conditions
    }

    override fun onFinishViewLoad(rootView: View?, savedInstanceState: Bundle?) {
        // Searches the fragment's view, not rootView; a missing view or toolbar makes the !! below
        // throw.
        val toolbar = view?.findViewById<Toolbar>(ViewIds.toolbarConditions)
        createBackToolbar(toolbar!!, getString(ContactStrings.conditions_title))
    }
}
