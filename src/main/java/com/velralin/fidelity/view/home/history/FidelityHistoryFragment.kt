/*
 * Shows the points statement: the same summary as the details screen plus the history list, shown
 * in a RecyclerView through PointsAdapter. The statement comes from the "data" extra when the
 * caller supplies one; otherwise it comes from a refresh of the view model. Loading still switches
 * between pages 0 and 1 of the ViewFlipper. Errors are shown instead by toggling the error layout
 * against the list, and every render or reload switches back to the list.
 */
package com.velralin.fidelity.view.home.history

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.badge.setTierImage
import fidelity.FidelityHistory
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.secondary.ColorIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import resources.StringIds
import app.rewards.PointsAdapter
import app.viewmodel.StatementViewModel

class FidelityHistoryFragment : BaseFragmentViewModel<StatementViewModel>() {

    override fun setBaseContentView(): Int = LayoutIds.fragment_fidelity_history

    /**
     * Created in onFinishViewLoad around rvStatement; calls through it are skipped while it is
     * still null.
     */
    private var adapter: PointsAdapter? = null

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        createToolbar(requireView().findViewById(SecondaryResourceIds.toolbarFidelity), "Clube Exemplo")

        adapter = PointsAdapter(requireView().findViewById(SecondaryResourceIds.rvStatement))

        requireView().findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)?.apply {
            setColorSchemeColors(getColor(this@FidelityHistoryFragment, ColorIds.colorPrimary))
            setOnRefreshListener { reloadData() }
        }

        requireView().findViewById<LinearLayout>(SecondaryResourceIds.layoutRetry)?.setSafeOnClickListener { reloadData() }
    }

    override fun onFinishLoadViewModel(viewModel: StatementViewModel) {
        viewModel.loading.observe(this@FidelityHistoryFragment, Observer {
            it ?: return@Observer
            requireView().findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild = if (it) 1 else 0
        })
        viewModel.throwable.observe(this@FidelityHistoryFragment, Observer {
            it ?: return@Observer
            showErrorState()
        })
        viewModel.statement.observe(this@FidelityHistoryFragment, Observer {
            it ?: return@Observer
            renderSummary(it)
        })
        // Shows the statement handed over by the caller, else loads it
        (getSerializableExtra("data") as FidelityHistory?).also {
            // Without an extra, the list is emptied first so earlier rows are not shown while the
            // refresh runs. The extra must be absent or a FidelityHistory, since any other type
            // fails the cast with a ClassCastException.
            if (it == null) {
                adapter?.clear()
                viewModel.refresh()
            } else viewModel.publishDetails(it)
        }
    }

    private fun showErrorState() {
        // Errors do not use the flipper here; the list is hidden and the error layout is shown
        // until showListState reverses it.
        requireView().findViewById<ConstraintLayout>(SecondaryResourceIds.layoutError).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(SecondaryResourceIds.rvStatement).visibility = View.GONE
    }

    private fun renderSummary(history: FidelityHistory) {
        requireView().findViewById<TextView>(SecondaryResourceIds.txPoints)
            .text = history.totalPoints.toPointsFormat()
        if (history.expiringPoints == null) {
            requireView()
                .findViewById<ImageView>(SecondaryResourceIds.ivExpiration)
                .visibility = View.GONE
            requireView()
                .findViewById<TextView>(SecondaryResourceIds.txExpiration)
                .visibility = View.GONE
        } else {
            requireView()
                .findViewById<ImageView>(SecondaryResourceIds.ivExpiration)
                .visibility = View.VISIBLE
            // The tier image from plan is only set when there are expiring points.
            requireView()
                .findViewById<ImageView>(SecondaryResourceIds.txType)
                .setTierImage(history.plan)
            requireView()
                .findViewById<TextView>(SecondaryResourceIds.txExpiration)
                .apply { visibility = View.VISIBLE }
                .text = activity?.getString(StringIds.fidelity_expiring_points, history.expiringPoints.toString(), history.expirationDate)
        }
        // addAllWithClear replaces the rows with historyList, and the list is then made visible
        // again, hiding any earlier error layout.
        adapter?.addAllWithClear(history.historyList)
        showListState()
    }

    override fun trackApp(): TrackEvent = TrackEvent()

    private fun showListState() {
        requireView().findViewById<ConstraintLayout>(SecondaryResourceIds.layoutError).visibility = View.GONE
        requireView().findViewById<RecyclerView>(SecondaryResourceIds.rvStatement).visibility = View.VISIBLE
    }

    private fun reloadData() {
        // The spinner is stopped at once and the error layout is hidden before the refresh result
        // arrives; a new error shows it again.
        viewModel.refresh()
        view?.findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)?.isRefreshing =
            false
        showListState()
    }

}
