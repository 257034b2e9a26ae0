/*
 * Shows the car groups for step two of the rental flow and sends taps on them to the shared
 * RentViewModelV3. Once the view model is loaded, the fragment builds a TripAdapter on the car
 * list, and the adapter's callbacks go through CarGroupClickListener to the view model and to
 * analytics. List updates flow from groupListLiveData into the adapter along with the current
 * franchise, and a true cleanTrigger opens the contact dialog.
 */
package com.pridera.rac.view.rentFlowV3.flow

import rent.analytics.RentTrackEvents
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout.RentViewModelV3
import com.pridera.rac.R
import dates.DateValues
import app.rental.dialogs.showContactDialog
import app.list.TripAdapter
import app.ui.navigation.NavigationFragment
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import app.reservation.model.CarGroup2
import app.store.model.StoreSimpleItem

class RentStep2CarsV3 : NavigationFragment<RentViewModelV3>() {

    /**
     * Stays null until onFinishLoadViewModel builds it, so the observers reach it through a safe
     * call.
     */
    private var adapter: TripAdapter? = null

    override fun setBaseContentView(): Int = R.layout.rent_v2_step_2

    /**
     * Callback responsável por tratar cliques nos carros
     */
    class CarGroupClickListener(
        private val viewModel: RentViewModelV3,
        private val fragment: RentStep2CarsV3
    ) : TripAdapter.TripCallback {
        /**
         * Asks the view model for nearby groups, not the booking, so this tap records no group and
         * sends no tracking.
         */
        override fun onItemSelected(group: CarGroup2) {
            viewModel.callGroupListNearby(group)
        }

        override fun onItemDetails(group: CarGroup2) {
            viewModel.setGroupValues(group)
            RentTrackEvents.addCarToCart(
                fragment,
                viewModel.pickupStore.value,
                viewModel.returnStore.value,
                viewModel.dateValues.value,
                group
            )
            // A group with a null title is tracked with an empty name.
            fragment.trackCarGroupClick(group.title ?: "")
        }

        override fun onDetailsWithFranchise(group: CarGroup2, franchise: String) {
            viewModel.callGroupListNearby(group, franchise)
        }

        /**
         * Unlike onItemDetails, only the click event is sent here, without the addCarToCart call.
         */
        override fun onBookWithFranchise(group: CarGroup2, franchise: String) {
            viewModel.setGroupValues(group, franchise = franchise)
            fragment.trackCarGroupClick(group.title ?: "")
        }

        override fun onFranchiseChanged(group: CarGroup2, franchise: String) {
            viewModel.selectFranchise(franchise)
        }
    }


    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // Do nothing
    }

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        // Stop Loading View
        hideProgress()

        // Throws if the view is gone or the layout lacks car_categories_list.
        view?.findViewById<RecyclerView>(R.id.car_categories_list)!!.let { recyclerView ->
            adapter = TripAdapter(
                recyclerView,
                viewModel.isMonthlyRent,
                CarGroupClickListener(viewModel, this)
            )

            // Observers de lógica
            viewModel.cleanTrigger.observe(this) { clean ->
                if (clean == true) {
                    // Only a true value opens the dialog, and false or null is ignored.
                    showContactDialog()
                }
            }

            viewModel.groupListLiveData.observe(this) { groups ->
                groups?.let {
                    // A null list is skipped. The current franchise is passed with each list, so
                    // the adapter reflects the selection made on the view model.
                    adapter?.updateItems(it, viewModel.franchise)
                }
            }

            // Carregar lista inicial com a franquia já selecionada, se houver
            viewModel.franchise?.run {
                // Runs after both observers are registered, so any list this posts to
                // groupListLiveData reaches the adapter.
                viewModel.selectFranchise(this)
            }
        }
    }

    override fun trackApp(): TrackEvent = createNullEvent()

    // #region [Tracking]

    /**
     * Dispara o evento de clique no grupo de carro
     */
    private fun trackCarGroupClick(nome_grupo: String) {
        // The group name is sent under the single key grupo_carro.
        val parameters = Bundle().apply {
            putString("grupo_carro", nome_grupo)
        }
        sendEvent("funil_escolhacarro_click_rac", parameters)
    }

    // #endregion
}
