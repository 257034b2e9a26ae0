/*
 * Lets the user pay part or all of a reservation with loyalty points, choosing the share with a
 * percentage seek bar while the remaining amount updates live. The reservation and the points data
 * arrive as serializable intent extras. From them the screen derives how many points can be used
 * and the seek bar's upper limit, then builds the totals and the bottom sheet. The pay button is
 * enabled only while the terms box is checked and a non-zero share is chosen, and confirming sends
 * the reservation and the current percentage to the view model. A callback kept in the companion
 * object is started after a successful payment and cancelled when the user backs out.
 */
package com.pridera.rac.view.rentFlowV3.payment.points

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.rent.model.RentPaymentWithPointsModel
import app.rent.nav.showConfirmRedeem
import points2.CancellableTask
import points2.RentPaymentWithPointsViewModel
import points.ResponsePoints
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.view.custom.ImageViewSwipe
import velralin.com.baseproject.coreUi.view.custom.MSeekBar
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.warningToast
import velralin.com.baseproject.toolbox.extentions.vars.floatToInt
import velralin.com.baseproject.toolbox.extentions.vars.getPercentageByInt
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import velralin.com.baseproject.toolbox.extentions.view.createTermsOfUsePrePago
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.resources.StringResources

class RentPaymentWithPointsActivity : BaseActivityViewModel<RentPaymentWithPointsViewModel>() {

    companion object {
        /**
         * Lives in the companion object, so every instance shares it, and it must be set before
         * this screen finishes a payment or handles a back press. A null callback is skipped.
         */
        private var paymentCallback: CancellableTask? = null
        fun setCallback(callback: CancellableTask) {
            paymentCallback = callback
        }
    }

    private lateinit var dataReservation: RentPaymentWithPointsModel
    private var responsePoints: ResponsePoints? = null
    private var totalValue: Float = 0F
    private var points: Int = 0
    private var balance: Int = 0
    private var usablePoints: Int = 0
    private var factor: Int = 0
    /**
     * Last percentage reported by the seek bar, from 0 to 100, and the value sent with the
     * payment.
     */
    private var progress: Int = 0
    private var checkboxChecked: Boolean = false
    private var pointsSelected: Boolean = false

    /**
     * Upper limit for the seek bar, capped at 100.
     */
    private var maxPercentage: Int = 0

    /**
     * Builds the lower part of the screen: the reservation total, the bottom sheet with its swipe
     * indicator, the remaining value, the pay button and the terms checkbox. The total passed in
     * already includes the administrative fee.
     */
    private fun showTotal(dataReservation: RentPaymentWithPointsModel, total: Double) {
        findViewById<TextView>(ResourceIdsBlockA.reservationTotal).apply {
            visibility = View.VISIBLE
            text = "Total da reserva: " + total.toString().toMoneyFormat()
        }

        val bottomSheetBehavior: BottomSheetBehavior<LinearLayout> =
            BottomSheetBehavior.from(findViewById<LinearLayout>(ResourceIdsBlockA.bottomSheet))
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            // The indicator becomes a line when the sheet is expanded or hidden and an arrow when
            // it is collapsed. Other states leave it unchanged.
            override fun onStateChanged(bottomView: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> findViewById<ImageViewSwipe>(ResourceIdsBlockA.swipeIndicator).toLine()
                    BottomSheetBehavior.STATE_HIDDEN -> findViewById<ImageViewSwipe>(ResourceIdsBlockA.swipeIndicator).toLine()
                    BottomSheetBehavior.STATE_COLLAPSED -> findViewById<ImageViewSwipe>(ResourceIdsBlockA.swipeIndicator).toArrow()
                }
            }

            override fun onSlide(bottomView: View, slideOffset: Float) {
            }
        })
        findViewById<TextView>(ResourceIdsBlockA.remainingLabel)?.apply {
            text = "Valor remanescente"
        }
        findViewById<TextView>(ResourceIdsBlockA.remainingValue)?.apply {
            text = total.toString().toMoneyFormatClean()
        }
        findViewById<Button>(ResourceIdsBlockA.usePointsButton)?.apply {
            text = "Utilizar pontos"
            // Payment starts only after the user confirms the redemption, and it uses the
            // percentage current at that moment.
            setSafeOnClickListener {
                this@RentPaymentWithPointsActivity.showConfirmRedeem {
                    viewModel?.onPayWithPoints(dataReservation, progress)
                }
            }
        }

        findViewById<TextView>(ResourceIdsBlockA.reservationTitle)?.let { eview -> eview.text = dataReservation.title }
        findViewById<TextView>(ResourceIdsBlockA.reservationDescription)?.let { dview -> dview.text = dataReservation.description }

        // The listener is attached before the box is checked, so checking it runs the listener and
        // sets checkboxChecked to true. The button stays disabled until a non-zero share is also
        // chosen.
        findViewById<CheckBox>(ResourceIdsBlockA.termsCheckbox)?.apply {
            setOnCheckedChangeListener { _, isChecked ->
                checkboxChecked = isChecked
                this@RentPaymentWithPointsActivity.findViewById<Button>(ResourceIdsBlockA.usePointsButton).isEnabled = isPaymentEnabled()
            }
        }?.isChecked = true

        findViewById<TextView>(ResourceIdsBlockA.termsOfUse)?.createTermsOfUsePrePago(baseContext)
    }


    private fun isPaymentEnabled(): Boolean {
        return checkboxChecked && pointsSelected
    }

    override fun onFinishLoadViewModel(viewModel: RentPaymentWithPointsViewModel) {
        viewModel.loading.observe(this,  Observer { loading ->
            loading?.apply {
                // Child 1 of the flipper shows while loading, and child 0 shows otherwise.
                findViewById<ViewFlipper>(ResourceIdsBlockA.loadingFlipper).displayedChild = if (this) 1 else 0
            }
        })
        viewModel.throwable.observe(this,  Observer { it ->
            it?.let { dialogError(it) }
        })
        // Only a true value starts the stored callback and closes the screen. A false value is
        // ignored.
        viewModel.paymentSuccess.observe(this,  Observer {
            it?.let { success ->
                if (success) {
                    paymentCallback?.start()
                    finish()
                }
            }
        })
    }

    /**
     * Leaving with back cancels the stored callback instead of starting it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
        paymentCallback?.cancel()
    }

    override fun setBaseContentView(): Int = LayoutIds.rentPaymentWithPoints

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Métodos de pagamento")

        // Both extras are required, because a missing or wrongly typed value makes the cast throw.
        dataReservation = intent?.getSerializableExtra("activity_payment_reservation") as RentPaymentWithPointsModel
        responsePoints = intent?.getSerializableExtra("activity_payment_points_reservation") as ResponsePoints
        responsePoints?.let {
            factor = it.factor
            points = it.points
            balance = it.balance
            // usablePoints ends up as the smaller of points and balance. For example, 800 points
            // against a balance of 500 gives 500, while 300 points against 500 gives 300.
            usablePoints = balance
            val allPointsUsable = points <= balance
            if (allPointsUsable) {
                // coleta soh o maximo possivel dos pontos
                usablePoints = points
            }
            totalValue = dataReservation.valueTotal.toFloat()

            // The limit is derived from points and usablePoints and then capped at 100. A result
            // of zero shows a warning and closes the screen.
            maxPercentage = getPercentageByInt(points.toDouble(), usablePoints.toDouble()).floatToInt()
            if (maxPercentage > 100) {
                maxPercentage = 100
            }
            if (maxPercentage == 0) {
                warningToast("Não é possível pagar com pontos")
                finish()
            }

            findViewById<TextView>(ResourceIdsBlockA.pointsUsageText).let {
                val pointsTxt = points.toPointsFormat()
                // The flag overload of fromHtml exists only from Android N, so older versions use
                // the deprecated single-argument form.
                it.text = Build.VERSION.SDK_INT.let { SDK_INT ->
                    if (SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(BaseApplication.context.getString(StringResources.pointsUsage, pointsTxt), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        @Suppress("DEPRECATION") Html.fromHtml(BaseApplication.context.getString(StringResources.pointsUsage, pointsTxt))
                    }
                }
            }
            findViewById<TextView>(ResourceIdsBlockA.pointsBalance).text = balance.toPointsFormat()
            findViewById<MSeekBar>(ResourceIdsBlockA.pointsSeekBar).let {
                it.setLimitSeekBarPercentage(maxPercentage)
                it.setOnMSeekBarListener(object:
                    MSeekBar.OnMSeekBarCallback {
                    override fun seekbarStatus(touch: Boolean) {

                    }

                    // Recomputes the amount left to pay on each move. For example, points 1000,
                    // progress 50, factor 2 and total 200 give 500 used points. That makes a
                    // discount of 500 × 2 / 100 = 10.0 and use = 190.0. In the middle range 0.01
                    // is subtracted, giving 189.99, and the administrative fee is added
                    // afterwards.
                    override fun seekbarProgress(progr: Int) {
                        progress = progr
                        val usedPoints = (points * (progr.toFloat() / 100)).toInt()
                        val calc = usedPoints.toDouble() * (factor.toDouble() / 100)
                        val use = this@RentPaymentWithPointsActivity.totalValue.toDouble() - calc
                        // A zero share disables the pay button even when the terms are accepted.
                        pointsSelected = progr != 0
                        findViewById<Button>(ResourceIdsBlockA.usePointsButton).isEnabled = isPaymentEnabled()

                        // At 0 the full total is kept. At 100 the amount is zero when all points
                        // fit within the balance, and otherwise it is the computed remainder.
                        val totalWithoutTxAdm = when (progr) {
                            0 -> this@RentPaymentWithPointsActivity.totalValue.toString()
                            100 -> if (allPointsUsable) {
                                "00.00"
                            } else {
                                use.toString()
                            }
                            else -> (use - 0.01).toString()
                        }
                        // The administrative fee is never paid with points, so it is added back to
                        // every branch before display.
                        val total = totalWithoutTxAdm.toFloat() + dataReservation.taxaAdm.toFloat()
                        val totalText = total.toString().toMoneyFormatClean()
                        findViewById<TextView>(ResourceIdsBlockA.selectedPoints).text = usedPoints.toPointsFormat()
                        findViewById<TextView>(ResourceIdsBlockA.selectedTotal).text = totalText
                        findViewById<TextView>(ResourceIdsBlockA.remainingValue).text = totalText

                    }

                })
            }

            // The starting total is the reservation value plus the administrative fee, which
            // matches what a zero share shows.
            showTotal(dataReservation, this.totalValue.toDouble() + dataReservation.taxaAdm.toDouble())
        } ?: finish()
    }

    override fun trackApp(): TrackEvent = createEvent()
}
