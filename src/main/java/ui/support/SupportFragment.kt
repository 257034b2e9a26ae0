/*
 * Support screen with three contact rows. Tapping a row logs a click_atendimento analytics event
 * whose opcao value is that row's label string, then dials the number shown in that row's TextView
 * through the host activity. Row, label and number are paired by id as R/h/U, P/a/S and Q/f/T.
 */
package ui.support

import android.os.Bundle
import android.view.View
import android.widget.TextView
import navigation.ContactStrings
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragment
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.makeCall
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class SupportFragment : BaseFragment() {

    private fun selectOption(option: String) {
        sendEvent("click_atendimento", Bundle().apply {
            putString("opcao", option)
        })
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(ViewIds.R).setSafeOnClickListener {
            selectOption(getString(ContactStrings.h))
            // Without a host activity the event is still sent but no call is made.
            hostActivity()?.let {
                // The number is read at tap time, so any text set after load is what gets dialled.
                it.makeCall(requireView().findViewById<TextView>(ViewIds.U).text.toString())
            }
        }
        requireView().findViewById<View>(ViewIds.P).setSafeOnClickListener {
            selectOption(getString(ContactStrings.a))
            hostActivity()?.let {
                it.makeCall(requireView().findViewById<TextView>(ViewIds.S).text.toString())
            }
        }
        requireView().findViewById<View>(ViewIds.Q).setSafeOnClickListener {
            selectOption(getString(ContactStrings.f))
            hostActivity()?.let {
                it.makeCall(requireView().findViewById<TextView>(ViewIds.T).text.toString())
            }
        }
    }

    override fun setBaseContentView(): Int = LayoutIds.j
    override fun trackApp(): TrackEvent = TrackEvent()
}
