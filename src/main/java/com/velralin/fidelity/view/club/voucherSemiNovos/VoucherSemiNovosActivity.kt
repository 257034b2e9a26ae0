/*
 * Collects a store item and requests a voucher for it. Each store item that openUsedCarsRent
 * delivers to its callback fills the store fields, goes to VoucherViewModel and flips the view to
 * the voucher content. hasStore then drives whether the request button is enabled. Once
 * voucherLiveData emits a model, the generated-voucher screen opens and this activity finishes.
 */
package com.velralin.fidelity.view.club.voucherSemiNovos

import android.os.Bundle
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import app.club.voucher.VoucherViewModel
import app.stores.openUsedCarsRent
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import navigation.ClubNavigator
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

class VoucherSemiNovosActivity() : BaseActivityViewModel<VoucherViewModel>() {

    override fun trackApp(): TrackEvent = createEvent()

    override fun setBaseContentView(): Int = LayoutIds.activityVoucherSemiNovos

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Voucher Seminovos")
        // viewModel is nullable here, so a tap before it is attached does nothing.
        findViewById<ButtonOrange>(SecondaryResourceIds.btnGetVoucher).setSafeOnClickListener {
            viewModel?.generateUserVoucher()
        }
        // Tapping this row runs openUsedCarsRent again, so a new store item replaces both the
        // shown details and the one given to the view model.
        findViewById<TextView>(SecondaryResourceIds.btnSelectStore).setSafeOnClickListener {
            observeVoucher()
        }
    }

    override fun onFinishLoadViewModel(viewModel: VoucherViewModel) {
        viewModel.loading.observe(this, {
            if (it)
                showProgress()
            else
                hideProgress()
        })
        viewModel.throwable.observe(this, {
            it?.let { throwable ->
                toast(throwable)
            }
        })
        // Each non-null hasStore value sets whether the request button is enabled; null values
        // leave the button as it was.
        viewModel.hasStore.observe(this, { it ->
            it?.let { hasStore ->
                findViewById<ButtonOrange>(SecondaryResourceIds.btnGetVoucher).isEnabled = hasStore
            }
        })
        viewModel.voucherLiveData.observe(this, { it ->
            it?.let { model ->
                ClubNavigator.openVoucherGenerated(this, model)
                // Finishing removes this screen from the back stack, so going back from the
                // generated voucher does not return here.
                finish()
            }
        })
        // Calls observeVoucher as soon as the view model is ready, not only after a tap on
        // btnSelectStore.
        observeVoucher()
    }

    private fun observeVoucher() {
        openUsedCarsRent { storeItem ->
            findViewById<TextView>(SecondaryResourceIds.txtStoreName).text = storeItem.name
            findViewById<TextView>(SecondaryResourceIds.txtStoreAddress).text = storeItem.fullAddress
            // Null or empty hours hide the whole hours block rather than showing an empty label.
            if (storeItem.businessHoursFormat.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(SecondaryResourceIds.layoutBusinessHours).hideView()
            } else {
                findViewById<ConstraintLayout>(SecondaryResourceIds.layoutBusinessHours).showView()
                findViewById<TextView>(SecondaryResourceIds.txtBusinessHours).text = storeItem.businessHoursFormat
            }
            findViewById<TextView>(SecondaryResourceIds.txtStoreContact).text = storeItem.fullContact
            viewModel?.setStore(storeItem)
            showVoucherContent()
        }
    }

    private fun showVoucherContent() {
        // ViewFlipper children are zero-indexed, so 1 shows the flipper's second child.
        findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild = 1
    }
}
