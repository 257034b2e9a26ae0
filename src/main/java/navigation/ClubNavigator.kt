/*
 * Wraps each club screen launch in one call so that callers never build intents themselves.
 * Fragment entry points go through the fragment's activity and do nothing when it is detached.
 * Payment entry points must hand their listener to the target activity's static setter before
 * starting it, so the listener is already registered when that screen reports back.
 */
package navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import app.club3.ChartItem
import app.club3.ClubHistory
import app.state.ViewState
import com.velralin.fidelity.view.club.ClubActivity
import com.velralin.fidelity.view.club.changePlan.ChangeClubPlanActivity
import com.velralin.fidelity.view.club.history.ClubHistoryActivity
import com.velralin.fidelity.view.club.history.details.ClubHistoryDetailsActivity
import com.velralin.fidelity.view.club.partners.ClubPartnersActivity
import com.velralin.fidelity.view.club.payment.changeMethodPay.ChangeCardClubActivity
import com.velralin.fidelity.view.club.payment.regularize.RegularizeClubActivity
import com.velralin.fidelity.view.club.payment.signPlan.EllaTixActivity
import com.velralin.fidelity.view.club.termsAndConditions.ClubTermsAndConditionsActivity
import com.velralin.fidelity.view.club.voucherSemiNovos.voucheGenerated.VoucherGeneratedActivity
import org.jetbrains.anko.startActivity
import route.RouteDetail
import route.RouteSummary
import velralin.com.baseproject.coreUi.repository.isCyveRel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener

/**
 * Opens the club screens. Each screen reads what it is given under the "data" extra, except the
 * generated voucher, which reads "keyVoucherSemiNovos". Payment screens report their outcome to
 * the listener handed in here.
 */
object ClubNavigator {

    /**
     * Members go to their club page; everyone else to the club presentation with its plans.
     */
    fun openClub(fragment: Fragment) {
        // activity is null once the fragment is detached, and then nothing opens.
        fragment.activity?.let {
            // Only the isCyveRel flag on the activity decides between the two screens.
            if (it.isCyveRel) it.startActivity<ClubHistoryActivity>()
            else it.startActivity<ClubActivity>()
        }
    }

    fun openTerms(fragment: Fragment) {
        fragment.activity?.startActivity<ClubTermsAndConditionsActivity>()
    }

    /**
     * A null list lets the partners screen load the partners itself.
     */
    fun openPartners(fragment: Fragment, items: List<ChartItem>?) {
        // The list is copied into an ArrayList, a Serializable type the intent extras accept,
        // while a null list is sent as a null extra.
        fragment.activity?.startActivity<ClubPartnersActivity>(
            "data" to items?.let { ArrayList(it) }
        )
    }

    /**
     * Club sign-up payment for the plan described by routeDetail.
     */
    fun openPayment(activity: Activity, routeDetail: RouteDetail, feedback: OnPaymentListener) {
        // The listener is registered before the start so the payment screen finds it as soon as it
        // runs.
        EllaTixActivity.registerPaymentListener(feedback)
        activity.startActivity<EllaTixActivity>("data" to routeDetail)
    }

    /**
     * Same payment screen, reached from the plan summary with the chosen billing day.
     */
    fun startEllaTix(activity: Activity, routeDetail: RouteDetail, feedback: OnPaymentListener) =
        openPayment(activity, routeDetail, feedback)

    fun openEditCardPayment(activity: Activity, summary: RouteSummary, feedback: OnPaymentListener) {
        // The same order as openPayment: register the listener first, then start the screen.
        ChangeCardClubActivity.setPaymentListener(feedback)
        activity.startActivity<ChangeCardClubActivity>("data" to summary)
    }

    fun openPendingPayment(activity: Activity, summary: RouteSummary, feedback: OnPaymentListener) {
        // Registers the listener before the screen starts so the regularize result has a receiver.
        RegularizeClubActivity.setPaymentListener(feedback)
        activity.startActivity<RegularizeClubActivity>("data" to summary)
    }

    fun openPlanHistory(activity: Activity, history: ClubHistory) {
        // The history goes as a single extra under "data"; no listener is involved.
        activity.startActivity<ClubHistoryDetailsActivity>("data" to history)
    }

    /**
     * The current plan id goes as an Int; without one the plan screen closes with an error.
     */
    fun openPlanEdit(activity: Activity, planId: Int?) {
        // A missing planId is sent as -1, so the plan screen always gets an Int, e.g. a null
        // planId arrives as -1.
        activity.startActivity<ChangeClubPlanActivity>("data" to (planId ?: -1))
    }

    fun openVoucherGenerated(activity: Activity, voucher: ViewState) {
        // The one screen keyed differently; reading it under "data" would find nothing.
        activity.startActivity<VoucherGeneratedActivity>("keyVoucherSemiNovos" to voucher)
    }
}
