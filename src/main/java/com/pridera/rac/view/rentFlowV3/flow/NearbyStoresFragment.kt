/*
 * Lists stores from the shared RentViewModelV3 with a PaymentItemAdapter. All of the wiring
 * happens in onFinishLoadViewModel, which builds the adapter with a selection callback and then
 * observes storeListLiveData to refill it. Picking a store logs a store-change analytics event
 * with the old and new IATA codes and the plan title, then makes that store the view model's
 * pickup store.
 */
package com.pridera.rac.view.rentFlowV3.flow

import rent.analytics.RentTrackEvents
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout.RentViewModelV3
import app.list.PaymentItemAdapter
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.store.model.StoreSimpleItem
import app.ui.navigation.NavigationFragment

class NearbyStoresFragment : NavigationFragment<RentViewModelV3>() {
    override fun setBaseContentView(): Int = LayoutIds.nearbyStores
    private var storesAdapter: PaymentItemAdapter? = null

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {//Mandatory
        //RecyclerView
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIdsBlockA.storeNearbyRentList)
        // Tracking is skipped when the fragment has no activity, but setPickupStore still runs.
        // Missing values are sent as empty strings; with no current pickup store the origin is "".
        val selectStore2 = { store: StoreSimpleItem ->
            activity?.let {
                val originStoreIata = viewModel.pickupStore.value?.iata ?: ""
                val destinationStoreIata = store.iata ?: ""
                val groupName = viewModel.planLive.value?.title ?: ""
                RentTrackEvents.storeChangeEvent(
                    it,
                    originStoreIata,
                    destinationStoreIata,
                    groupName
                )
            }

            viewModel.setPickupStore(store)
        }
        // Prices are shown only when the view model reports a monthly rent.
        storesAdapter =
            PaymentItemAdapter(recyclerView, showPrice = viewModel.isMonthlyRent, selectStore2)
        //Stores
        viewModel.storeListLiveData.observe(this) { stores ->
            stores?.let {
                // Each non-null list is passed to setItems2 along with the view model's
                // isAutoLoadStores flag.
                storesAdapter?.setItems2(it, viewModel.isAutoLoadStores)
            }
        }
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {//NULL
    }

    override fun trackApp(): TrackEvent = createNullEvent()
}
