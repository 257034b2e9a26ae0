/*
 * Shows plans in a swipe-refreshable RecyclerView and ties the BookingViewModel's loading,
 * progress, error and throwable LiveData to the progress indicator and to dialogs.
 * onFinishViewLoad builds the toolbar and the PlanAdapter. onFinishLoadViewModel registers the
 * observers, sets up the swipe layout and triggers the first loadPlans. Picking a plan stores it
 * through setPlanRateData before openThirdSection runs, and the progress and throwable dialogs
 * also lead to openThirdSection.
 */
package com.pridera.prepago.view.reservationV2.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.adapters.PlanAdapter
import app.booking.BookingViewModel
import app.fragment.NavigationFragment
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.countdown
import velralin.com.baseproject.toolbox.extentions.system.getColor
import resources.ColorIds
import resources.LayoutIds
import resources.ViewIds
import app.prepago.ui.showNoVehiclesBackDialog
import app.prepago.ui.showNoVehiclesNearbyDialog

class PrePagoGroupsFragment : NavigationFragment<BookingViewModel>() {
    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentPrePagoGroups
    }

    /**
     * Null until onFinishViewLoad creates it; while it is null, loadPlans drops any fetched plans
     * through the safe call.
     */
    private var adapter: PlanAdapter? = null

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Configura Toolbar
        val toolbar: Toolbar = this.view?.findViewById<Toolbar>(ViewIds.toolbarPrePagoGroups)!!
        createBackToolbarWithCallback(toolbar, "Escolha a categoria") {
            openThirdSection()
        }

        // Configura RecyclerView
        val recycler: RecyclerView = this.view?.findViewById<RecyclerView>(ViewIds.recyclerMyPlans)!!
        // The clicked plan and veh values both go to the view model before navigation, so the next
        // section can read them.
        adapter = PlanAdapter(recycler) { plan, veh ->
            viewModel.setPlanRateData(plan, veh)
            openThirdSection()
        }
    }

    private fun loadPlans() {
        // A null plan list leaves the adapter's current rows unchanged.
        viewModel.fetchPlans { plans ->
            plans?.let { adapter?.setMyPlans(it) }
        }
    }

    override fun onFinishLoadViewModel(viewModel: BookingViewModel) {
        val ctx = this
        viewModel.apply {
            loading.observe(ctx) { isLoading ->
                if (isLoading) showProgress() else hideProgress()
            }
            // Only a true value opens the dialog; false is ignored.
            progressLiveData.observe(ctx) { show ->
                if (show) {
                    showNoVehiclesBackDialog(callback = this@PrePagoGroupsFragment::openThirdSection)
                }
            }
            // Any non-null message triggers the dialog, but the message text itself is never
            // shown.
            errorLiveData.observe(ctx) { msg ->
                if (msg != null) {
                    showNoVehiclesNearbyDialog {
                        openSecondSection()
                    }
                }
            }
            throwable.observe(ctx) { throwable ->
                if (throwable != null) {
                    // The error dialog is deferred through countdown(1) and appears only if
                    // currentActivity() returns an activity; a null message becomes an empty
                    // string.
                    countdown(1) {
                        currentActivity()?.let {
                            it.dialogError(throwable.message ?: "") {
                                openThirdSection()
                            }
                        }
                    }
                }
            }
        }
        val swipe: SwipeRefreshLayout? = view?.findViewById(ViewIds.swipeRefreshGroups)
        swipe?.apply {
            setColorSchemeColors(getColor(this@PrePagoGroupsFragment, ColorIds.refreshIndicator))
            setOnRefreshListener {
                loadPlans()
                // The spinner is cleared right after loadPlans is called, without waiting for the
                // fetchPlans callback.
                isRefreshing = false
            }
        }
        loadPlans()
    }
}
