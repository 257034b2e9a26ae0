/*
 * Binds RentDetailsViewModel to the details layout. Observers for loading, errors, the
 * reservation, its QR bitmap and the cancel flow are set first, and then the reservation code from
 * the intent starts the load. The QR and cancel buttons only ask the view model for data; each
 * dialog opens when the matching LiveData reports it ready.
 */
package com.pridera.rac.view.rentList.details

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.rent.nav.showCancelReasons
import app.rent.nav.showQrCode
import app.rental.RentDetail
import app.rentdetails.viewmodel.RentDetailsViewModel
import br.com.jalvonex.movida.R
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

/**
 * One reservation, opened by its code (extra "rentDataKey", see RentNavigator.startRentDetails):
 * its status, car group, pickup and return, total, the QR code to show at the store and the
 * cancellation with a reason.
 */
class RentDetailsActivity : BaseActivityViewModel<RentDetailsViewModel>() {

    override fun setBaseContentView(): Int = R.layout.activity_rent_details

    override fun trackApp(): TrackEvent = createEvent()

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Detalhes da reserva")
    }

    override fun onFinishLoadViewModel(model: RentDetailsViewModel) {
        // Null values are skipped, so the spinner and the error dialog react only to real values.
        model.loading.observe(this) { it?.let { isLoading -> loading(isLoading) } }
        model.throwable.observe(this) { it?.let { error -> dialogError(error) } }
        model.getRentDetails().observe(this) { it?.let { rent -> showRent(rent) } }
        // The QR dialog gets the loaded reservation code, or an empty string if the details have
        // not arrived.
        model.getQrBitmap().observe(this) { bitmap ->
            bitmap?.let { showQrCode(this, model.getRentDetails().value?.reservation ?: "", it) }
        }
        // The reasons are fetched once; a later tap shows the stored list again.
        model.cancelListReady.observe(this) { if (it == true) askCancelReason(model) }
        // A failed load of the reasons shows a fixed error message instead of the list.
        model.cancelListFailed.observe(this) {
            if (it == true) dialogError("Não foi possível carregar os motivos de cancelamento.")
        }
        model.cancelSuccess.observe(this) { if (it == true) finish() }

        findViewById<Button>(R.id.rentDetailsQrButton).setSafeOnClickListener { model.verifyQrCode() }
        findViewById<Button>(R.id.rentDetailsCancelButton).setSafeOnClickListener { model.loadCancelList() }

        // A missing code ends the screen at once; the observers are in place before the load, so
        // its result is shown.
        intent.getStringExtra("rentDataKey")?.let { model.loadRentDetails(it) } ?: finish()
    }

    private fun askCancelReason(model: RentDetailsViewModel) {
        // Nothing opens if the list is null; the chosen reason's id and text both go to
        // cancelRent.
        model.getCancelList().value?.let { reasons ->
            showCancelReasons(reasons) { reasonId, reasonText -> model.cancelRent(reasonId, reasonText) }
        }
    }

    private fun showRent(rent: RentDetail) {
        findViewById<TextView>(R.id.rentDetailsCode).text = rent.reservation
        findViewById<TextView>(R.id.rentDetailsStatus).text = rent.status.getTitle()
        findViewById<TextView>(R.id.rentDetailsGroup).text = "${rent.group.description} - ${rent.group.model}"
        // With no pickup store the field is left empty; a missing name or time prints as an empty
        // line on its side of the newline.
        findViewById<TextView>(R.id.rentDetailsPickup).text = rent.periods.getPickupStore()
            ?.let { "${it.getStoreName().orEmpty()}\n${it.getDateTime().orEmpty()}" }
        findViewById<TextView>(R.id.rentDetailsReturn).text = rent.periods.getReturnStore()
            ?.let { "${it.getStoreName().orEmpty()}\n${it.getDateTime().orEmpty()}" }
        findViewById<TextView>(R.id.rentDetailsTotal).text = rent.totals.getTotalWithFee().toMoneyFormat()
    }
}
