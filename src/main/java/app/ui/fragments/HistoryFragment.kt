/*
 * Shows wallet transaction history from PlansViewModel in a RecyclerView and drives two
 * ViewFlipper widgets from the view model's LiveData. onFinishViewLoad creates the adapter and
 * hooks the reload button to loadExtracts. onFinishLoadViewModel observes the loading, extract
 * list and error values and hands each to a private helper. flipperHistory reflects the loading
 * and error state, while flipperHistoryList picks either the list or another child.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.billing.WalletTransaction
import app.history.PlanHistoryAdapter
import res.LayoutIds
import res.ViewIds
import plans2.PlansViewModel
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class HistoryFragment : BaseFragmentViewModel<PlansViewModel>() {

    private var adapter: PlanHistoryAdapter? = null

    override fun trackApp(): TrackEvent = TrackEvent()
    override fun setBaseContentView(): Int = LayoutIds.historyFragment

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Uses the fragment's own view, not the parameter; the non-null assertion throws if it is
        // absent.
        val rv = this.view!!.findViewById<RecyclerView>(ViewIds.rvFragmentHistory)
        adapter = PlanHistoryAdapter(rv)
        
        this.view!!.findViewById<android.view.View>(ViewIds.btReload).setSafeOnClickListener {
            viewModel.loadExtracts()
        }
    }

    override fun onFinishLoadViewModel(viewModel: PlansViewModel) {
        viewModel.extractLoading.observe(this) { loading ->
            updateLoadingState(loading)
        }

        viewModel.extracts.observe(this) { list ->
            updateHistoryList(list)
        }

        viewModel.extractError.observe(this) { error ->
            showErrorState(error)
        }
    }

    private fun updateLoadingState(loading: Boolean) {
        // Child 1 shows while loading and child 0 afterwards; an error sets child 2, which a later
        // loading=false resets to 0.
        if (loading) {
            view!!.findViewById<ViewFlipper>(ViewIds.flipperHistory).displayedChild = 1
        } else {
            view!!.findViewById<ViewFlipper>(ViewIds.flipperHistory).displayedChild = 0
        }
    }

    private fun updateHistoryList(list: List<WalletTransaction>?) {
        // An empty non-null list still shows child 0; only null clears the adapter and shows child
        // 1.
        if (list != null) {
            adapter?.addAllWithClear(list)
            view!!.findViewById<ViewFlipper>(ViewIds.flipperHistoryList).displayedChild = 0
        } else {
            adapter?.clear()
            view!!.findViewById<ViewFlipper>(ViewIds.flipperHistoryList).displayedChild = 1
        }
    }

    private fun showErrorState(error: Boolean) {
        // A false value leaves the flipper where it is.
        if (error) {
            view!!.findViewById<ViewFlipper>(ViewIds.flipperHistory).displayedChild = 2
        }
    }

    companion object HistoryFragmentFactory {
        fun create(): HistoryFragment {
            return HistoryFragment()
        }
    }
}
