/*
 * Lets the user choose pickup and return stores and a date range, passes each choice to
 * BookingViewModel, and drives a bottom sheet that shows the booking summary and the submit and
 * verify buttons. onFinishViewLoad creates the sheet behaviour, and onFinishLoadViewModel then
 * wires the picker callbacks and the LiveData observers that expand, collapse or hide the sheet.
 * Two callbacks share the behaviour: slideListener only resets the swipe indicator, while
 * stateListener also flips the verify button and nextStepEnabled. containerHeight holds the
 * measured header height and is the peek height used when the sheet is expanded.
 */
package com.pridera.prepago.view.reservationV2.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.pridera.stores.view.custon.storeAndDateView.RentStoreAndDateView

import d8.LayoutIds
import d8.ViewIds

import app.rent.group.BookingSummary

import dates.DateValues
import app.store.model.StoreSimpleItem
import app.booking.BookingViewModel
import app.fragment.NavigationFragment

import app.prepago.ui.showPeriodExceededDialog

import velralin.com.baseproject.coreUi.view.custom.ImageViewSwipe
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PrePagoStoresFragment : NavigationFragment<BookingViewModel>() {

    override fun setBaseContentView(): Int {
        return LayoutIds.fragmentPrePagoStores
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    /**
     * slideListener is registered as soon as the behaviour exists, so the swipe indicator reacts
     * to every state change; stateListener is added only later, through showCollapsedSheet.
     */
    override fun onFinishViewLoad(v: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(ViewIds.toolbarPrePagoStores).apply {
            // The back arrow goes through onBackClicked, so an expanded sheet collapses first
            // instead of closing the screen.
            createBackToolbarWithCallback(this, "Defina o período") {
                onBackClicked(it)
            }
        }
        val submitBtn = requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<Button>(ViewIds.submitButton)
        // Submitting only asks the view model to submit; whether the button is enabled is set in
        // bindSummary from summary.selected.
        submitBtn?.setSafeOnClickListener {
            viewModel.submitBooking()
        }
        // bottomSheetBehavior is lateinit and is assigned only here, so every sheet helper below
        // throws UninitializedPropertyAccessException if it runs before this line.
        bottomSheetBehavior =
            BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation))
                .apply { addBottomSheetCallback(slideListener) }
    }

    override fun onFinishLoadViewModel(viewModel: BookingViewModel) {
        requireView().findViewById<RentStoreAndDateView>(ViewIds.rentStoreAndDateView)
            .apply {
                // Only store and date changes reach the view model; requests for the car list or
                // the date picker are ignored on this screen.
                setCallback(object : RentStoreAndDateView.StoreDateListener {
                    override fun onCarsListRequested() {
                    }

                    override fun onDatePickerRequested() {
                    }

                    override fun onStoresChanged(
                        newPickup: StoreSimpleItem?,
                        newReturn: StoreSimpleItem?
                    ) {
                        viewModel.setLocations(newPickup, newReturn)
                    }

                    override fun onDateChanged(date: DateValues) {
                        viewModel.setDateRange(date)
                    }
                })
                setStoresConfig(7) { viewModel.setOptions(it) }
            }
        viewModel.run {
            // Null loading values are dropped, so the loading state only changes on an explicit
            // true or false.
            loading.observe(this@PrePagoStoresFragment) {
                if (it != null) this@PrePagoStoresFragment.loading(it)
            }
            // Only true acts: it expands the sheet, while false leaves the sheet in whatever state
            // it is in.
            submitEnabled.observe(this@PrePagoStoresFragment) { onExpandStatus(it) }

            alertLiveData.observe(this@PrePagoStoresFragment) {
                if (it == true) {
                    // The dialog gets the view model's maxDiaries, and its action reopens the date
                    // picker so the user can shorten the period.
                    this@PrePagoStoresFragment.showPeriodExceededDialog(viewModel.maxDiaries) {
                        requireView().findViewById<RentStoreAndDateView>(ViewIds.rentStoreAndDateView)
                            .openDatePicker()
                    }
                    // The sheet collapses at once, without waiting for the dialog.
                    // collapseBottomSheet also writes false to submitEnabled, which the observer
                    // above receives without expanding anything.
                    collapseBottomSheet()
                }
            }
            // True expands the sheet and shows its details through showCollapsedSheet, and false
            // only hides the details section.
            planSelectionEnabled.observe(this@PrePagoStoresFragment) { onSheetStatus(it) }
            summaryLiveData.observe(this@PrePagoStoresFragment) { onSummaryChanged(it) }
        }
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<Button>(ViewIds.bsMyPlanBtnVerify)
            .setSafeOnClickListener {
                openFirstSection()
            }
        // A true value opens the store picker and is then reset to false, so each true triggers
        // the picker only once.
        viewModel.readyLiveData.observe(this@PrePagoStoresFragment) { onReloadStatus(viewModel, it) }
        // Assumes submitEnabled already holds a value; the !! throws if it is null. When
        // true, the stored stores and dates are restored into the view.
        if (viewModel.submitEnabled.value!!) {
            requireView().findViewById<RentStoreAndDateView>(ViewIds.rentStoreAndDateView)
                .setSelectedStores(
                    viewModel.pickupLiveData.value,
                    viewModel.returnLiveData.value,
                    viewModel.dateRangeLiveData.value,
                    false
                )
        }
        // after layout is measured, use the header height as peek height
        requireView().findViewById<LinearLayout>(ViewIds.sheetHeader).post {
            updatePeekHeight(viewModel)
        }
        // Runs after every observer is attached, so any LiveData values it sets reach the handlers
        // above.
        viewModel.checkFields()
        showCollapsedSheet()
    }

    private val slideListener = SheetSlideListener()

    private val stateListener =
        SheetStateListener()

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Stays 0 until updatePeekHeight runs after layout; an expand before then uses a peek height
     * of 0.
     */
    private var containerHeight = 0

    private inner class SheetSlideListener : BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            // Each state change, collapsed included, turns the indicator into a line.
            // BottomSheetBehavior notifies callbacks in the order they were added, and this one is
            // added first, so on collapse stateListener runs after it and turns the indicator into
            // an arrow.
            requireView().findViewById<ImageViewSwipe>(ViewIds.swipeIndicator).toLine()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    /**
     * Keeps the verify button and nextStepEnabled opposite: an expanded sheet disables verify and
     * allows continue. Collapsed or hidden does the reverse.
     */
    private inner class SheetStateListener : BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    requireView().findViewById<ImageViewSwipe>(ViewIds.swipeIndicator).toLine()
                    requireView().findViewById<Button>(ViewIds.bsMyPlanBtnVerify).isEnabled = false
                    viewModel.nextStepEnabled.value = true
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    requireView().findViewById<ImageViewSwipe>(ViewIds.swipeIndicator).toArrow()
                    requireView().findViewById<Button>(ViewIds.bsMyPlanBtnVerify).isEnabled = true
                    viewModel.nextStepEnabled.value = false
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    requireView().findViewById<ImageViewSwipe>(ViewIds.swipeIndicator).toLine()
                    requireView().findViewById<Button>(ViewIds.bsMyPlanBtnVerify).isEnabled = true
                    viewModel.nextStepEnabled.value = false
                }
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) = Unit
    }

    /**
     * Peek is set to the header height before expanding, so a later drag down or back press
     * collapses to the header instead of to nothing.
     */
    private fun expandBottomSheet() {
        bottomSheetBehavior.peekHeight = containerHeight
        bottomSheetBehavior.state = STATE_EXPANDED
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<Button>(ViewIds.bsMyPlanBtnVerify).isEnabled = true
    }

    /**
     * Changes only the visibility of the details section; the sheet state is left as it is.
     */
    private fun showSheetContainer() {
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<LinearLayout>(ViewIds.sheetDetails)
            .visibility = View.VISIBLE
    }

    /**
     * State is set before the peek height drops to 0, so the collapsed sheet shows nothing at all.
     * Clearing submitEnabled also stops updatePeekHeight from restoring the header height.
     */
    private fun collapseBottomSheet() {
        bottomSheetBehavior.state = STATE_COLLAPSED
        bottomSheetBehavior.peekHeight = 0
        requireView().findViewById<Button>(ViewIds.bsMyPlanBtnVerify).isEnabled = false
        viewModel.submitEnabled.value = false
    }

    /**
     * Hides the details section without changing the sheet state, so the sheet stays in whatever
     * position it had.
     */
    private fun hideBottomSheet() {
        bottomSheetBehavior.addBottomSheetCallback(slideListener)
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<LinearLayout>(ViewIds.sheetDetails)
            .visibility = View.GONE
    }

    /**
     * For example, with a 120 px header, containerHeight becomes 120, and the peek height becomes
     * 120 only while submitEnabled is true. After collapseBottomSheet it stays at 0. The !! throws
     * if submitEnabled has no value yet.
     */
    private fun updatePeekHeight(viewModel: BookingViewModel) {
        containerHeight = requireView().findViewById<LinearLayout>(ViewIds.sheetHeader).height
        if (viewModel.submitEnabled.value!!) {
            bottomSheetBehavior.peekHeight = containerHeight
        }

    }

    private fun onExpandStatus(shouldExpand: Boolean) {
        if (shouldExpand) {
            expandBottomSheet()
        }
    }

    private fun onSheetStatus(show: Boolean) {
        if (show) {
            showCollapsedSheet()
        } else hideBottomSheet()
    }

    private fun onSummaryChanged(summary: BookingSummary?) {
        // A null summary is ignored, so the sheet keeps the last summary that was bound.
        summary?.let(::bindSummary)
    }

    private fun onReloadStatus(
        viewModel: BookingViewModel,
        shouldReload: Boolean
    ) {
        if (shouldReload) {
            requireView().findViewById<RentStoreAndDateView>(ViewIds.rentStoreAndDateView)
                .openGetStorePicker()
            // Setting the value from the observer makes it emit false once more, which this method
            // ignores.
            viewModel.readyLiveData.value = false
        }
    }

    private fun onBackClicked(view: View) {
        // Only an expanded sheet is collapsed here; collapsed, hidden, dragging or settling states
        // close the screen.
        if (bottomSheetBehavior.state == STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else finish()
    }

    /**
     * Shows the details section, attaches stateListener and sets the sheet to STATE_EXPANDED. When
     * stateListener runs it also disables the verify button and sets nextStepEnabled to true.
     */
    private fun showCollapsedSheet() {
        showSheetContainer()
        bottomSheetBehavior.addBottomSheetCallback(stateListener)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        requireView().findViewById<Button>(ViewIds.bsMyPlanBtnVerify)
            .setEnabled(false)
    }

    /**
     * Submit is enabled only when summary.selected is true. Each text field is copied as it is,
     * with no formatting, from a fresh lookup inside the sheet container.
     */
    private fun bindSummary(summary: BookingSummary) {
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<Button>(ViewIds.submitButton)
            .setEnabled(summary.selected)
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryBrand)
            .text =
            summary.brand
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryModel).text =
            summary.model
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryPickupDate).text =
            summary.pickupDate
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryReturnDate).text =
            summary.returnDate
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryPickupPlace).text =
            summary.pickupPlace
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryReturnPlace).text =
            summary.returnPlace
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<TextView>(ViewIds.summaryCategory).text = summary.category
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryFuel).text =
            summary.fuel
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation)
            .findViewById<TextView>(ViewIds.summaryTransmission).text = summary.transmission
        requireView().findViewById<LinearLayout>(ViewIds.bottonSheetActivityReservation).findViewById<TextView>(ViewIds.summaryPrice).text =
            summary.price
    }
}
