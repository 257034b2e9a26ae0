/*
 * Shows the fidelity points summary screen. View setup wires the toolbar, the refresh gestures and
 * the navigation buttons. Once the view model is ready, its loading, throwable and statement
 * streams decide what is shown. A ViewFlipper switches between page 0 (content), page 1 (loading)
 * and page 2 (error), and renderSummary fills the points and expiration rows. Swipe-to-refresh and
 * the retry layout both go through reloadData, which asks the view model to load again.
 */
package com.velralin.fidelity.view.home.details

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import navigation.ClubNavigator
import fidelity.FidelityHistory
import app.fidelity.nav.openFidelity
import app.fidelity.nav.openHistory
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.secondary.ColorIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import resources.StringIds
import app.viewmodel.StatementViewModel

class FidelityDetailsFragment : BaseFragmentViewModel<StatementViewModel>() {

    override fun setBaseContentView(): Int = LayoutIds.fragment_fidelity_details

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        createToolbar(requireView().findViewById(SecondaryResourceIds.toolbarFidelity), "Clube Exemplo")
        requireView().findViewById<TextView>(SecondaryResourceIds.txStatement)?.setSafeOnClickListener {
            // Passes whatever statement the view model holds at click time, which may still be
            // null before any statement has been published.
            this@FidelityDetailsFragment.openHistory(viewModel.statement.value)
        }

        requireView().findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)?.apply {
            setColorSchemeColors(getColor(this@FidelityDetailsFragment, ColorIds.colorPrimary))
            setOnRefreshListener { reloadData() }
        }

        requireView().findViewById<LinearLayout>(SecondaryResourceIds.layoutRetry)?.setSafeOnClickListener { reloadData() }

        requireView().findViewById<Button>(SecondaryResourceIds.btnFidelity)?.setSafeOnClickListener {
            this@FidelityDetailsFragment.openFidelity()
        }
        requireView().findViewById<Button>(SecondaryResourceIds.btnClub)?.setSafeOnClickListener {
            ClubNavigator.openClub(this@FidelityDetailsFragment)
        }
    }

    override fun onFinishLoadViewModel(viewModel: StatementViewModel) {
        // Each observer ignores null values, so an unset value leaves the screen as it is; here
        // true shows flipper page 1 and false shows page 0.
        viewModel.loading.observe(this@FidelityDetailsFragment, Observer {
            it ?: return@Observer
            requireView().findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild = if (it) 1 else 0
        })
        // Any non-null throwable moves the flipper to the error page; a later loading value moves
        // it back to page 1 or 0.
        viewModel.throwable.observe(this@FidelityDetailsFragment, Observer {
            it ?: return@Observer
            showErrorState()
        })
        viewModel.statement.observe(this@FidelityDetailsFragment, Observer {
            it ?: return@Observer
            renderSummary(it)
        })
        // The observers are attached before this first refresh, so the refresh's loading, error
        // and statement values reach the screen.
        viewModel.refresh()
    }

    private fun showErrorState() {
        // Third page of the flipper is the error page
        requireView().findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild =
            2
    }

    private fun renderSummary(history: FidelityHistory) {
        requireView().findViewById<TextView>(SecondaryResourceIds.txPoints)
            .text = history.totalPoints.toPointsFormat()
        // A null expiringPoints hides both the icon and the text. Otherwise both are shown and the
        // text is filled from the format string: expiringPoints 150, for example, is passed as
        // "150" together with expirationDate.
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
            requireView()
                .findViewById<TextView>(SecondaryResourceIds.txExpiration)
                .apply { visibility = View.VISIBLE }
                .text = activity?.getString(StringIds.fidelity_expiring_points, history.expiringPoints.toString(), history.expirationDate)
        }
    }

    override fun trackApp(): TrackEvent = TrackEvent()

    private fun reloadData() {
        // Only the pull-to-refresh spinner is stopped here, right away; progress for the new load
        // is shown through the loading observer and the flipper.
        viewModel.load()
        view?.findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)?.isRefreshing =
            false
    }

}
