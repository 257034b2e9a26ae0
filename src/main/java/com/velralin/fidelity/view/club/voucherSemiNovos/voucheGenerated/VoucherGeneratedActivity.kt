/*
 * Displays a voucher from a ViewState read as the serializable extra keyVoucherSemiNovos. The
 * voucher's description, link and owner fill formatted text fields. Its nested model supplies the
 * store name, address, hours, contact and map coordinates. The activity finishes at once if the
 * extra is null.
 */
package com.velralin.fidelity.view.club.voucherSemiNovos.voucheGenerated

import android.os.Bundle
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.state.ViewState
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.resources.secondary.StringRes2
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.system.openGps
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.view.toCpf
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class VoucherGeneratedActivity : BaseActivity() {
    override fun trackApp(): TrackEvent = createEvent()

    override fun setBaseContentView(): Int = LayoutIds.activityVoucherGenerated
    /**
     * The extra is cast to a nullable ViewState, so a missing extra takes the run branch.
     */
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        (getSerializableExtra("keyVoucherSemiNovos") as ViewState?)
            ?.let { voucher ->
                createBackToolbar("Voucher Seminovos")
                // The description is inserted into the voucherDescription string resource, and the
                // result goes through getSpannedText before display.
                findViewById<TextView>(SecondaryResourceIds.txtVoucherDescription).text = getString(
                    StringRes2.voucherDescription,
                    voucher.description
                ).getSpannedText()
                // model may be null; each field read from it then passes null to setText, which
                // shows empty text.
                val model = voucher.model
                findViewById<TextView>(SecondaryResourceIds.txtStoreName).text = model?.name
                findViewById<TextView>(SecondaryResourceIds.txtStoreAddress).text = model?.fullAddress
                findViewById<TextView>(SecondaryResourceIds.txtBusinessHours).text = model?.businessHoursFormat
                findViewById<TextView>(SecondaryResourceIds.txtStoreContact).text = model?.fullContact
                // Coordinates are read at tap time, with null values replaced by empty strings.
                findViewById<FloatingActionButton>(SecondaryResourceIds.fabOpenGps)?.setSafeOnClickListener {
                    openGps(
                        model?.latitude ?: "",
                        model?.longitude ?: ""
                    )
                }
                findViewById<TextView>(SecondaryResourceIds.txtVoucherImage).text = voucher.image
                // Built as name, a dash, then subtitle formatted by toCpf; a null name or subtitle
                // appears as the literal text null, e.g. "X - null".
                findViewById<TextView>(SecondaryResourceIds.txtVoucherOwner).text =
                    "${voucher.name} - ${voucher.subtitle?.toCpf()}"
                findViewById<TextView>(SecondaryResourceIds.txtVoucherLink).text = getString(
                    StringRes2.voucherLink,
                    voucher.link
                ).getSpannedText()
            } ?: kotlin.run {
            // Reached only when the extra is null; the screen closes instead of showing empty
            // fields.
            finish()
        }
    }
}
