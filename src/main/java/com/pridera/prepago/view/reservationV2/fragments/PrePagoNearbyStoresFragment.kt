/*
 * Lists stores in a RecyclerView. When a store is tapped, it is passed as both arguments to
 * setLocations and openFirstSection is called. onFinishLoadViewModel creates the adapter, then
 * observes loadingLiveData to switch a ViewFlipper to child 0 while loading and child 1 otherwise.
 * It then fills the adapter from planListLiveData and calls refreshPlanOptions.
 */
package com.pridera.prepago.view.reservationV2.fragments

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.StoreAdapter
import app.booking.BookingViewModel
import app.fragment.NavigationFragment
import velralin.com.baseproject.marketing.track.models.TrackEvent
import resources.LayoutIds
import resources.ViewIds

class PrePagoNearbyStoresFragment : NavigationFragment<BookingViewModel>() {
    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentPrePagoNearbyStores
    }

    private var adapter: StoreAdapter? = null

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        val toolbar: Toolbar = this.view?.findViewById<Toolbar>(ViewIds.toolbarNearbyStores)!!
        createBackToolbarWithCallback(toolbar, "Lojas mais próximas") {
            openThirdSection()
        }
    }

    override fun onFinishLoadViewModel(viewModel: BookingViewModel) {
        // The !! throws if the fragment's view or the list id is missing at this point.
        val listSections: RecyclerView = view?.findViewById<RecyclerView>(ViewIds.storeNearbyRentList)!!
        adapter = StoreAdapter(listSections) {
            viewModel.setLocations(it, it)
            openFirstSection()
        }
        viewModel.apply {
            loadingLiveData.observe(this@PrePagoNearbyStoresFragment) { isLoading ->
                val vf = this@PrePagoNearbyStoresFragment.view?.findViewById<ViewFlipper>(ViewIds.flipperNearbyStores)
                // Looked up on every emission, so the !! throws if the view is gone when a loading
                // value arrives.
                vf!!.displayedChild = if (isLoading) 0 else 1
            }
            planListLiveData.observe(this@PrePagoNearbyStoresFragment, { it ->
                if (it != null) {
                    // Each non-null list replaces the current rows; null emissions keep them.
                    adapter?.addAllWithClear(it)
                }
            })
            refreshPlanOptions()
        }
    }
}
