/*
 * Turns a PaymentModel into a bottom sheet with pay-now, pay-at-store and points options, each
 * wired to one PaymentOptionListener method. subtractAmounts supplies the discount shown under
 * pay-now. Each button dismisses the sheet before calling its callback, and the sheet is shown
 * only after all views are filled.
 */
package app.rent.nav

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.model3.PaymentModel
import app.resources.R
import velralin.com.baseproject.coreUi.view.bottomSheet.CoreBottomSheet
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

// ── Subtração segura de preços como String ────────────────────────────────
fun subtractAmounts(value1: String, value2: String): String? {
    // Parses both strings as doubles and formats the difference with two decimals, e.g. "150.00"
    // minus "120.50" gives "29.50". A parse failure, such as a blank or non-numeric price, is
    // caught and yields null, while a zero or negative difference is still returned as text.
    return try {
        val decimal1 = value1.toDouble()
        val decimal2 = value2.toDouble()
        val result   = decimal1 - decimal2
        String.format("%.2f", result).ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}

// ── Exibe o BottomSheet de pagamento ──────────────────────────────────────
fun Activity.showPaymentSheet(paymentModel: PaymentModel, callback: PaymentOptionListener) {
    val bottomSheet = CoreBottomSheet.creteBottomSheet(
        this,
        R.layout.core_ui_view_finish_temp_bottom_sheet_now_store
    )

    val difference = subtractAmounts(
        paymentModel.totalPrice,
        paymentModel.totalPriceDiscount
    )

    bottomSheet.findViewById<LinearLayout>(R.id.btnPaymentNow)?.setSafeOnClickListener {
        bottomSheet.dismiss()
        callback.onNowPayment()
    }
    bottomSheet.findViewById<TextView>(R.id.paymentValueNow)?.text = paymentModel.totalPriceDiscount.toMoneyFormat()
    // A null difference only comes from a failed parse and hides the whole discount row; a zero
    // difference is still displayed.
    if (difference == null) {
        bottomSheet.findViewById<LinearLayout>(R.id.linearLayoutDiscount)?.visibility = View.GONE
    } else {
        bottomSheet.findViewById<TextView>(R.id.paymentDifferenceValueNow)?.text = difference.toMoneyFormat()
    }
    bottomSheet.findViewById<LinearLayout>(R.id.btnPaymentStore)?.setSafeOnClickListener {
        bottomSheet.dismiss()
        callback.onStorePayment()
    }
    bottomSheet.findViewById<TextView>(R.id.paymentValueStore)?.text = paymentModel.totalPrice.toMoneyFormat()

    // ── Pontos ─────────────────────────────────────────────────────────────
    val points = paymentModel.points
    // The points card stays visible only when points exist and are allowed; otherwise the card is
    // hidden and its button gets no listener.
    val pointsVisible = points != null && points.allowed
    if (pointsVisible) {
        bottomSheet.findViewById<LinearLayout>(R.id.btnPaymentPoints)?.setSafeOnClickListener {
            bottomSheet.dismiss()
            callback.onPointsPayment()
        }
        bottomSheet.findViewById<TextView>(R.id.paymentValuePoint)?.text =
            points?.balance.toString()
    } else {
        bottomSheet.findViewById<CardView>(R.id.cardLinearLayoutPoint)?.visibility = View.GONE
    }

    bottomSheet.show()
}
