/*
 * Builds reservation details fragments and starts the detail activities. Each fragment factory
 * puts its inputs as extras into a fresh Intent that is never started and only reaches the
 * fragment through withIntent, after a chain of mode setters and configure flags. The open*
 * functions start activities directly. The screens that take a whole Reserva share the
 * "reservation_details_key" extra, which ReservationDetailActivity2 reads back.
 */
package app.reservation.navigation

import android.content.Context
import android.content.Intent
import app.booking2.Reserva
import app.booking2.ReservationDetailResponse
import app.reservation3.ReservationDetailsFragment
import com.pridera.rac.view.rentList.details.legacy.ReservationDetailActivity
import com.pridera.rac.view.rentList.details.legacy.ReservationDetailAnualActivity
import com.pridera.rac.view.rentList.details.legacy.ReservationDetailFinishActivity
import com.pridera.rac.view.rentList.details.legacy.ReservationDetailMensalFlexActivity
import com.pridera.rac.view.rentList.details.legacy.ReservationDetailResumeActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Builds the reservation details fragments and opens the reservation detail screens.
 */
object ReservationNavigator {

    fun createConfiguredFragment(reserva: Reserva?): ReservationDetailsFragment {
        // This Intent has no target component and serves only to carry the extra into the
        // fragment.
        val intent = Intent()
        intent.putExtra("reservation_details_key", reserva)
        return ReservationDetailsFragment().configure(true, false, true, false)
            .setStandardMode(false).setConfiguredMode(true).withIntent(intent)
    }

    fun createDefaultFragment(reserva: Reserva?): ReservationDetailsFragment {
        val intent = Intent()
        intent.putExtra("reservation_details_key", reserva)
        return ReservationDetailsFragment().configure(false, false, false, false).withIntent(intent)
    }

    fun createDetailsFragment(reserva: Reserva?): ReservationDetailsFragment {
        val intent = Intent()
        intent.putExtra("reservation_details_key", reserva)
        // A null reserva, or one without full details, takes the second configuration, which
        // differs only in the first two flags.
        return if (reserva != null && reserva.hasFullDetails())
            ReservationDetailsFragment().configure(true, true, true, false, true).withIntent(intent)
        else
            ReservationDetailsFragment().configure(false, false, true, false, true).withIntent(intent)
    }

    fun createChargesFragment(reserva: Reserva?): ReservationDetailsFragment {
        val intent = Intent()
        intent.putExtra("reservation_details_key", reserva)
        return ReservationDetailsFragment().configure(true, false, true, false)
            .setStandardMode(false).setChargesMode(true).withIntent(intent)
    }

    fun createDetailedPricingFragment(reserva: Reserva?): ReservationDetailsFragment {
        val intent = Intent()
        intent.putExtra("reservation_details_key", reserva)
        return ReservationDetailsFragment().configure(true, false, true, false).withIntent(intent)
    }

    fun createResumeFragment(response: ReservationDetailResponse?, email: String, cel: String): ReservationDetailsFragment {
        val intent = Intent()
        // A ReservationDetailResponse goes here rather than a Reserva, under a different key from
        // the other fragment factories.
        intent.putExtra("reservation_data_key", response)
        intent.putExtra("reservation_data_key_email", email)
        intent.putExtra("reservation_data_key_cel", cel)
        return ReservationDetailsFragment().setResumeMode(true).setSummaryMode(true).setDefaultMode(false)
            .setStandardMode(false).setResumeOptions(true, false)
            .configure(false, false, false, false).withIntent(intent)
    }

    /**
     * Returns a fragment, not an Intent. The reservation is known only by its ID, and
     * isRequiredReservationUpdate goes to the second argument of setResumeOptions, which
     * createResumeFragment fixes at false.
     */
    fun buildResumeByIdIntent(
        reservaID: String,
        email: String,
        cel: String,
        isRequiredReservationUpdate: Boolean
    ): ReservationDetailsFragment {
        val intent = Intent()
        intent.putExtra("reservation_details_key_by_id", reservaID)
        intent.putExtra("reservation_data_key_email", email)
        intent.putExtra("reservation_data_key_cel", cel)
        return ReservationDetailsFragment().setResumeMode(true).setSummaryMode(true).setDefaultMode(false)
            .setStandardMode(false).setResumeOptions(true, isRequiredReservationUpdate)
            .configure(false, false, false, false).withIntent(intent)
    }

    fun createShortcutIntent(context: Context?, reservaID: String): Intent =
        Intent(context, ReservationDetailActivity::class.java).apply {
            // The custom action "short" and the shortcut key, which carries only an ID, separate
            // this launch from openDetailActivity, which passes a whole Reserva.
            action = "short"
            putExtra("reservation_details_key_shortcut", reservaID)
        }

    /**
     * These are extension members of the object, callable on any Context where
     * ReservationNavigator's members are in scope or imported. AnkoInternals.createIntent builds
     * an explicit intent with the pairs as extras.
     */
    fun Context.openDetailActivity(reserva: Reserva) {
        startActivity(
            AnkoInternals.createIntent(
                this,
                ReservationDetailActivity::class.java,
                arrayOf("reservation_details_key" to reserva)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun Context.openAnnualActivity(reserva: Reserva) {
        startActivity(
            AnkoInternals.createIntent(
                this,
                ReservationDetailAnualActivity::class.java,
                arrayOf("reservation_details_key" to reserva)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun Context.openFinishActivity(reserva: Reserva) {
        startActivity(
            AnkoInternals.createIntent(
                this,
                ReservationDetailFinishActivity::class.java,
                arrayOf("reservation_details_key" to reserva)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun Context.openMensalFlexActivity(reserva: Reserva) {
        startActivity(
            AnkoInternals.createIntent(
                this,
                ReservationDetailMensalFlexActivity::class.java,
                arrayOf("reservation_details_key" to reserva)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Same as openDetailActivity but targets ReservationDetailActivity2, which shows the detailed
     * pricing fragment.
     */
    fun Context.openDetailActivity2(reserva: Reserva) {
        startActivity(
            AnkoInternals.createIntent(
                this,
                ReservationDetailActivity2::class.java,
                arrayOf("reservation_details_key" to reserva)
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Activity counterpart of createResumeFragment, using the same three extra keys. The resume
     * screen can therefore receive either the full response or, through openResumeByIdActivity,
     * only an ID.
     */
    fun openResumeActivity(
        activity: Context,
        response: ReservationDetailResponse?,
        email: String,
        cel: String
    ) {
        val intent = Intent(activity, ReservationDetailResumeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("reservation_data_key", response)
        intent.putExtra("reservation_data_key_email", email)
        intent.putExtra("reservation_data_key_cel", cel)
        activity.startActivity(intent)
    }

    fun openResumeByIdActivity(
        activity: Context,
        reservaID: String,
        email: String,
        cel: String,
        isRequiredReservationUpdate: Boolean = false
    ) {
        val intent = Intent(activity, ReservationDetailResumeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("reservation_details_key_by_id", reservaID)
        intent.putExtra("reservation_data_key_email", email)
        intent.putExtra("reservation_data_key_cel", cel)
        // buildResumeByIdIntent hands this flag to setResumeOptions, but the activity path sends
        // it as an extra under "reservation_data_key_review".
        intent.putExtra(
            "reservation_data_key_review",
            isRequiredReservationUpdate
        )
        activity.startActivity(intent)
    }
}
