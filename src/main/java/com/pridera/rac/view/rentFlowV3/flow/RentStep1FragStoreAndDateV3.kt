/*
 * Runs the first rental step: it hosts a RentStoreAndDateView and passes its store, date and
 * search callbacks on to the shared RentViewModelV3. A search logs a funnel analytics event and
 * then calls checkRentFlow. The view model's scheduleMode decides whether the picker opens its
 * date or store picker and what the button reads. viewModel.isLoading, set true after a picker
 * first opens, stops later emissions from opening it again. Other observers turn view model events
 * into dialogs for a duplicate reservation, a monthly success, a GPS status and an unavailable
 * vehicle.
 */
package com.pridera.rac.view.rentFlowV3.flow

import android.os.Bundle
import android.view.View
import app.checkout.RentViewModelV3
import com.pridera.stores.view.custon.storeAndDateView.RentStoreAndDateView
import dates.DateValues
import app.rental.dialogs.showDuplicateReservationDialog
import app.rental.dialogs.showMonthlyFlexDialog
import app.rental.dialogs.showReservationSuccessDialog
import app.rental.dialogs.showVehicleUnavailable
import evrafen.mode.ScheduleMode
import app.brideto.openMensalFlexFromFragment
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.vars.allTrue
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.store.model.StoreSimpleItem
import app.ui.navigation.NavigationFragment

class RentStep1FragStoreAndDateV3 : NavigationFragment<RentViewModelV3>() {
    override fun setBaseContentView(): Int = LayoutIds.rentStep1

    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) { //Mandatory
        requireView().findViewById<RentStoreAndDateView>(ResourceIdsBlockA.rentStoreDatePicker).apply {
            setCallback(object : RentStoreAndDateView.StoreDateListener {
                override fun onCarsListRequested() {
                    // The event is logged before checkRentFlow, so it records the stores and dates
                    // as they are at the moment of the search.
                    onSearchClick()
                    viewModel.checkRentFlow()
                }

                // Date picker requests from the view are ignored here.
                override fun onDatePickerRequested() {}

                override fun onStoresChanged(pickup: StoreSimpleItem?, returnStore: StoreSimpleItem?) {
                    viewModel.setPickupAndReturnStores(
                        pickup,
                        returnStore
                    )
                }

                override fun onDateChanged(dateValues: DateValues) {
                    viewModel.setDates(dateValues)
                }
            })
            // Stores that the view delivers through this callback are written straight into
            // storeListLiveData, the same LiveData that NearbyStoresFragment observes on its
            // RentViewModelV3.
            setStoresConfig(5) {
                viewModel.storeListLiveData.value = it
            }
        }
        viewModel.scheduleMode.observe(this@RentStep1FragStoreAndDateV3) { mode ->
            mode?.let {
                // The picker is looked up again on every emission rather than captured from the
                // outer apply block.
                requireView().findViewById<RentStoreAndDateView>(ResourceIdsBlockA.rentStoreDatePicker)
                    .apply {
                        when (mode) {
                            // NORMAL, MONTHLY and QR share one opening rule. With a known pickup
                            // store, the view is given the pickup and return stores and the date
                            // picker opens. Without one, the store picker opens instead.
                            ScheduleMode.NORMAL -> {
                                //default button string
                                //abre a modal
                                if (!viewModel.isLoading) {
                                    if (viewModel.pickupStore.value != null) {
                                        setSelectedStores(
                                            viewModel.pickupStore.value,
                                            viewModel.returnStore.value
                                        )
                                        openDatePicker()
                                    } else {
                                        openGetStorePicker()
                                    }
                                    // Setting the flag after opening means a second scheduleMode
                                    // emission, of any mode, will not open a picker again while
                                    // isLoading stays true.
                                    viewModel.isLoading = true
                                }
                            }
                            // REPEAT opens the date picker without checking for a pickup store,
                            // and hands the stores to the view only after opening it.
                            ScheduleMode.REPEAT -> {
                                val btnString = "Selecionar Extras"
                                //abre a modal
                                if (!viewModel.isLoading) {
                                    openDatePicker()
                                    viewModel.isLoading = true
                                    setSelectedStores(
                                        viewModel.pickupStore.value,
                                        viewModel.returnStore.value
                                    )
                                }
                                // The label is set even when isLoading blocks the picker from
                                // opening.
                                setBtnLabel(btnString)
                            }
                            ScheduleMode.MONTHLY -> {
                                //default button string
                                //abre a modal
                                if (!viewModel.isLoading) {
                                    if (viewModel.pickupStore.value != null) {
                                        setSelectedStores(
                                            viewModel.pickupStore.value,
                                            viewModel.returnStore.value
                                        )
                                        openDatePicker()
                                    } else {
                                        openGetStorePicker()
                                    }
                                    viewModel.isLoading = true
                                }
                            }
                            ScheduleMode.QR -> {
                                val btnString = "Continuar"
                                //default button string
                                //abre a modal
                                if (!viewModel.isLoading) {
                                    if (viewModel.pickupStore.value != null) {
                                        setSelectedStores(
                                            viewModel.pickupStore.value,
                                            viewModel.returnStore.value
                                        )
                                        openDatePicker()
                                    } else {
                                        openGetStorePicker()
                                    }
                                    viewModel.isLoading = true
                                }
                                setBtnLabel(btnString)
                            }
                            // EDIT only relabels the button and opens nothing.
                            ScheduleMode.EDIT -> {
                                setBtnLabel("Continuar Edição")
                            }
                            else -> {}
                        }

                    }
            }
        }

        // Restores the picker from values the view model already holds, for example when returning
        // to this step.
        updateStoreAndDatePicker(
            viewModel.pickupStore.value,
            viewModel.returnStore.value,
            viewModel.dateValues.value
        )

        // Only true triggers the duplicate reservation dialog. Its callback reruns the flow check
        // with false.
        viewModel.refreshingEvent.observe(this) {
            if (it == true) {
                showDuplicateReservationDialog {
                    viewModel.checkRentFlow(false)
                }
            }
        }

        // A true monthly event shows the success dialog, and confirming it calls
        // openMensalFlexFromFragment with the view model's query string.
        viewModel.monthlyRentEvent.observe(this) {
            if (it == true) {
                showReservationSuccessDialog {
                    openMensalFlexFromFragment(this, viewModel.buildQueryString())
                }
            }
        }

        // The pair's first value gates the dialog and its second is passed into it. The dialog
        // callback reopens the date picker.
        viewModel.gpsStatusLiveData.observe(this) {
            if (it?.first == true) {
                showMonthlyFlexDialog(it.second) {
                    requireView().findViewById<RentStoreAndDateView>(ResourceIdsBlockA.rentStoreDatePicker)
                        .openDatePicker()
                }
            }
        }

        viewModel.notAllowedEvent.observe(this) {
            // Null and false emissions are both ignored.
            it?.let {
                if (it) {
                    showVehicleUnavailable {}
                }
            }
        }

    }

    override fun trackApp(): TrackEvent = createNullEvent()

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) { //NULL
    }

    private fun onSearchClick() {
        // The keys hold the pickup and return IATA codes and the request strings of takeValues and
        // leaveValues. Missing values are stored as null entries rather than left out.
        val data = Bundle()
        data.putString("loja_retirada", viewModel.pickupStore.value?.iata)
        data.putString("data_retirada", viewModel.dateValues.value?.takeValues?.request)
        data.putString("loja_devolucao", viewModel.returnStore.value?.iata)
        data.putString("data_devolucao", viewModel.dateValues.value?.leaveValues?.request)
        this?.sendEvent("funil_buscarcarros_click_rac", data)
    }

    private fun updateStoreAndDatePicker(
        pickup: StoreSimpleItem?,
        returnStore: StoreSimpleItem?,
        dates: DateValues?
    ) {
        // All three must be present. For example, a pickup store with no return store yields
        // false, and the picker is left untouched.
        val allTrue = booleanArrayOf(pickup != null, returnStore != null, dates != null).allTrue()
        if (allTrue) {
            //update location
            requireView().findViewById<RentStoreAndDateView>(ResourceIdsBlockA.rentStoreDatePicker).apply {
                // The arguments only gate the update. The view is filled from the view model's
                // current values, which the single caller passes in anyway.
                setSelectedStores(
                    viewModel.pickupStore.value,
                    viewModel.returnStore.value,
                    viewModel.dateValues.value
                )
            }
        }
    }
}
