/*
 * Lists plans from PlansViewModel in a RecyclerView, with a ViewFlipper mirroring the loading and
 * error state. onFinishViewLoad creates the adapter and wires the reload button to loadPageItems.
 * onFinishLoadViewModel observes plansLoading, plans and plansError and routes each to a helper.
 * Unlike the history screen, a plans update never switches a flipper, and it passes the current
 * pageItems value to the adapter along with the list.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.history.PlansAdapter
import res.LayoutIds
import res.ViewIds
import plans2.PlansViewModel
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PlansFragment : BaseFragmentViewModel<PlansViewModel>() {

    private var adapter: PlansAdapter? = null

    override fun trackApp(): TrackEvent = TrackEvent()
    override fun setBaseContentView(): Int = LayoutIds.plansFragment

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        val rv = this.view!!.findViewById<RecyclerView>(ViewIds.recyclerviewPlansFrgament)
        adapter = PlansAdapter(rv)

        // Results reach the screen only through the observers registered in onFinishLoadViewModel.
        this.view!!.findViewById<android.view.View>(ViewIds.btReload).setSafeOnClickListener {
            viewModel.loadPageItems()
        }
    }

    override fun onFinishLoadViewModel(viewModel: PlansViewModel) {
        viewModel.plansLoading.observe(this) { loading ->
            updateLoadingState(loading)
        }

        viewModel.plans.observe(this) { list ->
            updatePlansList(list, viewModel)
        }

        viewModel.plansError.observe(this) { error ->
            showErrorState(error)
        }
    }

    private fun updateLoadingState(loading: Boolean) {
        // Child 1 shows while loading and child 0 afterwards; an error's child 2 stays until the
        // next loading=false.
        if (loading) {
            view!!.findViewById<ViewFlipper>(ViewIds.flipperPlans).displayedChild = 1
        } else {
            view!!.findViewById<ViewFlipper>(ViewIds.flipperPlans).displayedChild = 0
        }
    }

    private fun updatePlansList(list: List<Any>?, viewModel: PlansViewModel) {
        // A null list, or no adapter yet, falls to clear(), which does nothing without an adapter.
        if (list != null && adapter != null) {
            // Elements are cast to PlanDetails, and the pageItems value may be null here.
            adapter?.updatePlans(list as List<app.billing.PlanDetails>, viewModel.pageItems.value as java.util.ArrayList<app.billing.ResponseGroupsDetails>?)
        } else {
            adapter?.clear()
        }
    }

    private fun showErrorState(error: Boolean) {
        if (error) {
            view!!.findViewById<ViewFlipper>(ViewIds.flipperPlans).displayedChild = 2
        }
    }

    companion object PlansFragmentFactory {
        fun create(): PlansFragment {
            return PlansFragment()
        }
    }
}
