/*
 * Drives the check-in screen from CybeNoViewModel. The car list starts with Continue disabled and
 * the summary hidden; a pick is stored with selectCar and enables Continue. LiveData observers
 * fill the list and show the toast, the summary and the success dialog. The buttons only call the
 * view model, whose LiveData drives every later change.
 */
package com.pridera.rac.view.cybeno

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkin.CybeNoViewModel
import app.rent.dialogs.closeCybeNo
import app.rent.dialogs.showCybeNoSuccess
import br.com.jalvonex.movida.R
import model.plans.PlanValue
import plate.ui.PlateAdapter
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModelV2
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

/**
 * Web check-in of a v2 reservation (CybeNoActivityV3, graph nav_cybeno): the cars free in the yard,
 * the chosen car blocked with its payment summary, then the pre-authorization. Leaving releases
 * the check-in (resetUnlockStatus), and the activity goes back to the reservations.
 */
class CybeNoCarsFragmentV3 : BaseFragmentViewModelV2<CybeNoViewModel>() {

    /**
     * Created in onFinishViewLoad; lists that arrive while it is null are dropped because the
     * adapter is read with ?.
     */
    private var adapter: PlateAdapter? = null

    override fun setBaseContentView(): Int = R.layout.fragment_web_check_in

    override fun trackApp(): TrackEvent = TrackEvent()

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.webCheckInSummary).hideView()
        requireView().findViewById<View>(R.id.btnWebCheckInContinue).isEnabled = false
        adapter = PlateAdapter(requireView().findViewById<RecyclerView>(R.id.webCheckInCars)) { car ->
            viewModel?.selectCar(car)
            requireView().findViewById<View>(R.id.btnWebCheckInContinue).isEnabled = true
        }
    }

    override fun onFinishLoadViewModel(viewModel: CybeNoViewModel) {
        // isLongRental is read each time a list arrives and is passed to the adapter with it.
        viewModel.carList.observe(viewLifecycleOwner) { cars ->
            cars?.let { adapter?.submitList(it, viewModel.isLongRental) }
        }
        viewModel.saoPauloFlag.observe(viewLifecycleOwner) { if (it == true) toast(getString(R.string.web_check_in_sao_paulo)) }
        // When carLoadedTrigger turns true, the summary is shown from the current paymentData; a
        // null payment leaves it hidden.
        viewModel.carLoadedTrigger.observe(viewLifecycleOwner) { if (it == true) showSummary(viewModel.paymentData.value) }
        viewModel.paymentSuccess.observe(viewLifecycleOwner) {
            // Runs only while the fragment is attached, since activity is null otherwise; closing
            // the dialog closes the flow.
            if (it == true) activity?.let { host -> host.showCybeNoSuccess { host.closeCybeNo() } }
        }
        // Continue asks for the picked car in the store, Pay opens the pre-authorization and
        // Cancel calls resetUnlockStatus.
        requireView().findViewById<View>(R.id.btnWebCheckInContinue).setSafeOnClickListener { viewModel.getCarInStore() }
        requireView().findViewById<View>(R.id.btnWebCheckInPay).setSafeOnClickListener { viewModel.goToPreAuthorization() }
        requireView().findViewById<View>(R.id.btnWebCheckInCancel).setSafeOnClickListener { viewModel.resetUnlockStatus() }
    }

    private fun showSummary(payment: PlanValue?) {
        payment ?: return
        requireView().findViewById<TextView>(R.id.tvWebCheckInCar).text = payment.title
        requireView().findViewById<TextView>(R.id.tvWebCheckInPlate).text = payment.description
        requireView().findViewById<TextView>(R.id.tvWebCheckInTotal).text = getString(R.string.web_check_in_total, payment.value)
        // Only the deposit goes through toMoneyFormatClean; the total goes to its format string
        // unchanged.
        requireView().findViewById<TextView>(R.id.tvWebCheckInDeposit).text = getString(R.string.web_check_in_deposit, payment.valuePre.toMoneyFormatClean())
        requireView().findViewById<View>(R.id.webCheckInSummary).showView()
    }
}
