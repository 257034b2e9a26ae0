/*
 * Closes the given date-selection activity after a successful payment or review payment; cancel
 * and fail leave it open.
 */
package com.velralin.fidelity.view.club.selectDate

import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener

class EllaTixFinishListener(private val activity: EllaTixSelectDateActivity) : OnPaymentListener {
    override fun successPayment(msg: String) {
        activity.finish()
    }

    override fun successReviewPayment(msg: String) {
        activity.finish()
    }

    override fun cancel() {
    }

    override fun fail(msg: String) {
    }
}
