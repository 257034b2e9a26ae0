/*
 * Shows a rental summary for a check-in flow, driven by a string extra from the launching intent
 * that is passed to the view model's loadRentDetails. All observers are registered before that
 * call, so each emission lands in a live view: loading switches a ViewFlipper, errors open a
 * dialog, rentDetails reveals the group details card, and rent fills the resume card and the
 * pickup and return store cards. The orange button calls finishCheckIn, and a true finished value
 * shows a success dialog whose callback closes the flow with closeCybeNo.
 */
package com.pridera.rac.view.cybeno.evraFen.evraFenCheckIn

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import app.booking.model.Store
import app.rent.dialogs.closeCybeNo
import app.rent.dialogs.showCybeNoSuccess
import evraFen.EvraFenViewModelV2
import app.rent.nav.mileageLabel
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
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
import app.rental.RentDetail
import app.resources.ColorResources
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.resources.StringResources

class EvraFenActivityV2 : BaseActivityViewModel<EvraFenViewModelV2>() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(
            toolbarTitle = "Resumo da locação",
        )

        // The details group stays hidden until rentDetails emits a non-null value, which shows it
        // again, so an empty card is not visible while data loads.
        findViewById<LinearLayout>(ResourceIdsBlockA.groupDetailsLayout).hideView()
    }

    override fun onFinishLoadViewModel(viewModel: EvraFenViewModelV2) {
        // Inside apply the receiver is the extra string, which is why the lifecycle owner is
        // written as this@EvraFenActivityV2. Without the extra, the activity finishes and no
        // observer is registered.
        intent.getStringExtra("intent_data_key")?.apply {
            viewModel.loading.observe(this@EvraFenActivityV2) { aBoolean ->
                aBoolean?.let {
                    // Child 0 is shown while loading is true and child 1 otherwise; a null value
                    // leaves the current child in place.
                    findViewById<ViewFlipper>(ResourceIdsBlockA.loadingFlipper).displayedChild = if (it) 0 else 1
                }
            }

            // Every non-null emission opens its own error dialog.
            viewModel.throwable.observe(this@EvraFenActivityV2) { aBoolean ->
                aBoolean?.let { dialogError(it) }
            }
            viewModel.finished.observe(this@EvraFenActivityV2) { aBoolean ->
                aBoolean?.let {
                    // Only a true value opens the success dialog, and closing it runs closeCybeNo.
                    if (it)
                        showCybeNoSuccess {
                            closeCybeNo()
                        }
                }
            }

            viewModel.rentDetails.observe(this@EvraFenActivityV2) {
                it?.let {
                    findViewById<LinearLayout>(ResourceIdsBlockA.groupDetailsLayout).showView()

                    // groupName is also written by bindResumeCard from group.description, so
                    // whichever of rentDetails or rent emits last decides the text shown.
                    findViewById<TextView>(ResourceIdsBlockA.groupName).text = it.webCategory
                    findViewById<TextView>(ResourceIdsBlockA.modelsText).text = it.models.clearString()
                }
            }

            viewModel.rent.observe(this@EvraFenActivityV2) { rentDetail ->
                rentDetail?.let {
                    bindResumeCard(it)

                    // The stores come from the rent periods; either may be null, and then that
                    // card's text fields are set to null and show as empty.
                    bindDriverCards(it.periods.getPickupStore(), it.periods.getReturnStore())
                }
            }

            findViewById<ButtonOrange>(ResourceIdsBlockA.btnPreAuthorization).setSafeOnClickListener {
                viewModel.finishCheckIn()
            }

            // Here this is the intent extra string, not the activity, because the call runs inside
            // apply.
            viewModel.loadRentDetails(this)
        } ?: finish()
    }

    override fun setBaseContentView(): Int = LayoutIds.rentSummary


    override fun trackApp(): TrackEvent = createEvent()

    /*
     * -----------------------------------------------------------------------------------
     * Bind Views private functions
     * -----------------------------------------------------------------------------------
     */

    private fun bindDriverCards(pickup: Store?, dropOff: Store?) {
        findViewById<TextView>(ResourceIdsBlockA.pickupTitle).apply {
            // The title colour falls back to 0 when resources is null.
            setTextColor(this@EvraFenActivityV2.resources?.getColor(ColorResources.textColor, null) ?: 0)
        }
        findViewById<TextView>(ResourceIdsBlockA.pickupCity).text = pickup?.getCity()
        findViewById<TextView>(ResourceIdsBlockA.pickupAddress).text = pickup?.getAddress()
        findViewById<TextView>(ResourceIdsBlockA.pickupDate).text = pickup?.getDate()
        findViewById<TextView>(ResourceIdsBlockA.pickupTime).text = pickup?.getTime()

        findViewById<TextView>(ResourceIdsBlockA.dropOffTitle).apply {
            setTextColor(this@EvraFenActivityV2.resources?.getColor(ColorResources.textColor, null) ?: 0)
        }
        findViewById<TextView>(ResourceIdsBlockA.dropOffCity).text = dropOff?.getCity()
        findViewById<TextView>(ResourceIdsBlockA.dropOffAddress).text = dropOff?.getAddress()
        findViewById<TextView>(ResourceIdsBlockA.dropOffDate).text = dropOff?.getDate()
        findViewById<TextView>(ResourceIdsBlockA.dropOffTime).text = dropOff?.getTime()

        // The note string is converted to spanned text so that any markup in the resource is
        // rendered.
        findViewById<TextView>(ResourceIdsBlockA.checkInNoteText)
            .text = getString(StringResources.checkInNote).getSpannedText()
    }

    private fun bindResumeCard(rentDetail: RentDetail) {
        findViewById<ImageView>(ResourceIdsBlockA.imgCybeNoResume).setImage(rentDetail.group.image)

        findViewById<TextView>(ResourceIdsBlockA.groupName).text = rentDetail.group.description
        // The mileage row becomes visible only once a rent arrives, and mileageLabel formats the
        // group's freeKm for display.
        findViewById<LinearLayout>(ResourceIdsBlockA.mileageLayout).showView()
        findViewById<TextView>(ResourceIdsBlockA.mileageText).text = mileageLabel(rentDetail.group.freeKm)
    }
}
