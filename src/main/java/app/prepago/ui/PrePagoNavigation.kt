package app.prepago.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pridera.prepago.view.PackagesActivity
import com.pridera.prepago.view.payment.PrePagoPaymentActivity
import com.pridera.prepago.view.reservationV2.ReservationActivityV2
import org.jetbrains.anko.intentFor
import plans.PlanOption

/**
 * Navigates to the PrePagoPaymentActivity with the given plan option.
 */
fun Context.startPrePagoPayment(model: PlanOption) {
    // The payment screen reads the plan back under this key, so the two must stay in sync.
    val intent = intentFor<PrePagoPaymentActivity>(
        "activity_payment_key" to model
    ).apply {
        // Needed because the receiver may be a non-Activity Context, which can only start an
        // activity in a new task.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * Creates an Intent to open the Packages activity.
 */
fun Context.packagesIntent(): Intent = intentFor<PackagesActivity>()

/**
 * Opens the Packages activity in a new task.
 */
fun Context.openPackages() {
    val intent = intentFor<PackagesActivity>().apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * Opens the reservation screen with the given number of dailies,
 * optionally finishing the current activity.
 */
fun Activity.openReservation(finishCurrent: Boolean, numberDaily: Int) {
    val intent = Intent(this, ReservationActivityV2::class.java)
    // The reservation screen reads the count under this key.
    intent.putExtra("reservation_activity_number_daily_key", numberDaily)
    startActivity(intent)
    // Finishing after startActivity removes this screen from the back stack once the reservation
    // opens.
    if (finishCurrent) finish()
}
