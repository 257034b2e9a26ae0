/*
 * Shows a rental summary for a Reserva passed as a serializable intent extra and lets the user
 * finish check-in. Observers on the EvraFenViewModel LiveData and the button listener are set up
 * first, and then setRent hands the reservation to the view model. A missing extra finishes the
 * activity without any message. Emissions of rent fill the car and pickup/return views,
 * rentDetails reveals and fills the kit section, loading switches the view flipper, and finished
 * opens a success dialog. Errors show a dialog but leave the activity open.
 */
package com.pridera.rac.view.cybeno.evraFen.evraFenCheckIn

import android.os.Bundle
import androidx.lifecycle.Observer
import app.booking2.Reserva
import app.rent.dialogs.closeCybeNo
import app.rent.dialogs.showCybeNoSuccess
import app.rent.nav.carImageUrl
import app.rent.nav.mileageLabelFromText
import app.resources.R
import evraFen.EvraFenViewModel
import kotlinx.android.synthetic.main.act_extra_driver_check_in.*
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.clearString
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import response.ResponseGroupsDetails

class EvraFenActivity : BaseActivityViewModel<EvraFenViewModel>() {
    override fun trackApp(): TrackEvent = createEvent()

    override fun onFinishLoadViewModel(viewModel: EvraFenViewModel) {
        // A null loading value leaves the flipper unchanged.
        viewModel.loading.observe(this, Observer<Boolean> { t ->
            if (t != null) {
                // First child is shown while loading
                vfLoading.displayedChild = if (t) 0 else 1
            }
        })

        viewModel.throwable.observe(this, Observer<Throwable> { t ->
            if (t != null) {
                dialogError(t)
            }
        })

        viewModel.finished.observe(this, Observer<Boolean> { t ->
            if (t != null && t) {
                // closeCybeNo runs as the success dialog's callback.
                showCybeNoSuccess { closeCybeNo() }
            }
        })

        // Both this observer and showEvraFen write tvCarCategory, so whichever of rentDetails
        // and rent emits last decides that text.
        viewModel.rentDetails.observe(this, Observer<ResponseGroupsDetails?> {
            if (it != null) {
                // layKitWorking starts hidden in onFinishViewLoad and appears only once
                // rentDetails emits a non-null value.
                layKitWorking.showView()
                tvCarCategory.text = it.webCategory
                tvCarModel.text = it.models.clearString()
            }
        })

        viewModel.rent.observe(this, Observer<Reserva?> {
            if (it != null) {
                showEvraFen(it)
                showReservation(it)
            }
        })

        btnPreAuthorization.setSafeOnClickListener {
            // The outcome of finishCheckIn comes back through the finished and throwable
            // observers.
            viewModel.finishCheckIn()
        }

        (intent.getSerializableExtra("web_checkin_reservation_data_key") as Reserva?)?.let {
            viewModel.setRent(it)
        } ?: run {
            finish()
        }
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Resumo da loca\u00e7\u00e3o")
        layKitWorking.hideView()
    }

    override fun setBaseContentView() = R.layout.act_extra_driver_check_in

    private fun showEvraFen(reserva: Reserva) {
        // The car image URL is derived from the reservation's groupId.
        imgCybeNoResume.setImage(reserva.groupId.carImageUrl())
        tvCarCategory.text = reserva.models
        laySpaceClause.showView()
        tvCarMileage.text = mileageLabelFromText(reserva.franchiseKm)
    }

    private fun showReservation(it: Reserva) {
        // If resources were null the color would be 0, which as an ARGB int is fully transparent.
        tvStoreReturn.setTextColor(resources?.getColor(R.color.white, null) ?: 0)
        tvStorePick.text = it.pickupStore
        layPick.hideView()
        tvDatePick.text = it.getPickupDay()
        tvTimePick.text = it.getPickupTime()
        tvStoreReturnPa.setTextColor(resources?.getColor(R.color.white, null) ?: 0)
        tvStoreReturnPar.text = it.returnStore
        layReturn.hideView()
        tvDateReturnPar.text = it.getReturnDay()
        tvTimeReturnPar.text = it.getReturnTime()
        // The label comes from a string resource only, and no reservation value is written to
        // tvReservation0 here.
        tvReservation0.text = getString(R.string.hintReservationID).getSpannedText()
    }
}
