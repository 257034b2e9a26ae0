/*
 * Walks the club screens with signed-in users in different club states, checking what each screen
 * shows and how the user's club object in the backend changes. The visitor, member,
 * suspended-member and incomplete-registration cases each use their own user. open starts an
 * activity with serializable extras and waits. texts flattens a screen's visible text for contains
 * checks and also serves as the failure message. member reads the club object. When a click moves
 * to a new screen, the activity that device.run returns is taken as the one the click led to.
 */
package com.velralin.fidelity.view.club

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.club3.ClubPlans
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.velralin.fidelity.view.club.history.ClubHistoryActivity
import com.velralin.fidelity.view.club.termsAndConditions.ClubTermsAndConditionsActivity
import com.velralin.fidelity.view.club.history.details.ClubHistoryDetailsActivity
import com.velralin.fidelity.view.club.partners.ClubPartnersActivity
import com.velralin.fidelity.view.club.payment.regularize.RegularizeClubActivity
import com.velralin.fidelity.view.club.payment.signPlan.EllaTixActivity
import com.velralin.fidelity.view.club.selectDate.EllaTixSelectDateActivity
import org.junit.Assert.assertEquals
import route.RouteDetail
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import android.widget.ListView
import app.store.model.StoreSimpleItem
import com.pridera.stores.view.StoresRentActivityV2
import com.velralin.fidelity.view.club.changePlan.ChangeClubPlanActivity
import com.velralin.fidelity.view.club.payment.changeMethodPay.ChangeCardClubActivity
import com.velralin.fidelity.view.club.voucherSemiNovos.VoucherSemiNovosActivity
import com.velralin.fidelity.view.club.voucherSemiNovos.voucheGenerated.VoucherGeneratedActivity

/** The club screens, each as a user reaches it, against the backend stand-in. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ClubTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes a Serializable extra, and the screen gets 2500 ms to settle.
     */
    private fun open(type: Class<out Activity>, vararg extras: Pair<String, java.io.Serializable>): Activity =
        device.open(Intent(app, type).apply { extras.forEach { putExtra(it.first, it.second) } }, 2500)

    /**
     * Joins the text part of each pair from screenTexts, one per line.
     */
    private fun texts(activity: Activity) = Device.screenTexts(activity).joinToString("\n") { it.second }

    /**
     * Returns the user's club object; the !! throws if the CPF has no user, and a missing club
     * object comes back as null.
     */
    private fun member(cpf: String) = BackendServer.state.user(cpf)!!.getAsJsonObject("clubeMovida")

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * measure(0, 0) passes unspecified specs; the layout at 1080 by 1920 then makes the list bind
     * its rows, and a row outside that area has no holder, so the !! throws.
     */
    private fun RecyclerView.clickRow(index: Int) {
        measure(0, 0); layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun aVisitorPicksAPlanAndGoesOnToPayIt() {
        Device.signIn("39053344705")
        val club = open(ClubActivity::class.java)
        assertTrue(texts(club), texts(club).contains("19,90"))

        club.view<ViewPager>(R.id.view_pager).let { pager ->
            pager.currentItem = 1
            // The page views are searched by price rather than by index, and the one showing 39,90
            // is chosen.
            device.run(300)
            (0 until pager.childCount).map { pager.getChildAt(it) }
                .first { it.findViewById<android.widget.TextView>(R.id.txtPlanPrice).text.contains("39,90") }
                .findViewById<View>(R.id.btnGoPlan).performClick()
        }
        val pay = device.run(2000)!!
        assertEquals(EllaTixActivity::class.java, pay.javaClass)
        // The payment screen's title carries the plan's points in the app's points format.
        assertTrue(texts(pay), texts(pay).contains("CLUBE ${1000.toPointsFormat()} - MENSAL"))
    }

    @Test
    fun theClubTermsOpenFromTheLanding() {
        Device.signIn("39053344705")
        open(ClubActivity::class.java).view<View>(R.id.btnTerms).performClick()
        val terms = device.run(1500)!!
        assertEquals(ClubTermsAndConditionsActivity::class.java, terms.javaClass)
        assertTrue(texts(terms), texts(terms).contains("Termos e condições"))
    }

    @Test
    fun aVisitorWithAnIncompleteRegistrationIsNotLetIn() {
        Device.signIn("11144477735")
        val club = open(ClubActivity::class.java)
        club.view<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<View>(R.id.btnGoPlan).performClick()
        device.run(2000)
        // The visitor stays on the landing screen while a dialog asks them to complete the
        // registration.
        assertEquals(club, device.top())
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(dialogTexts(dialog).contains("Complete seu cadastro"))
    }

    private fun dialogTexts(root: View) = Device.screenTexts(root).joinToString("\n") { it.second }

    @Test
    fun partnersAreSearchedByNameAndOpenTheirLink() {
        Device.signIn("52998224725")
        val partners = open(ClubPartnersActivity::class.java)
        val list = partners.view<RecyclerView>(R.id.recycler)
        // Four partners show before filtering; the search text goes into the first EditText
        // directly under the search bar.
        assertEquals(4, list.adapter!!.itemCount)

        (partners.view<View>(R.id.searchBar) as android.view.ViewGroup).let { bar ->
            (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<EditText>().first().setText("hotel")
        }
        device.run(300)
        // "hotel" leaves one partner, and its row opens a screen whose intent carries the
        // partner's link.
        assertEquals(1, list.adapter!!.itemCount)

        list.clickRow(0)
        val page = device.run(1500)!!
        assertTrue(page.intent.toUri(0), page.intent.toUri(0).contains("vista-mar"))
    }

    @Test
    fun aSuspendedMemberPaysThePendingFeeWithAnotherSavedCard() {
        Device.signIn("86288366757")
        val history = open(ClubHistoryActivity::class.java)
        assertTrue(texts(history), texts(history).contains("Você possui 1 pendência(s)"))

        history.view<View>(R.id.btnPayPending).performClick()
        val pay = device.run(2500) as RegularizeClubActivity
        // Page 1 of the payment pager is another saved card; Verify pays the pending fee with it,
        // and the member becomes active with the card ending 1000.
        pay.view<ViewPager>(R.id.viewPagerPaymentList).currentItem = 1
        device.run(300)
        pay.view<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(2500)

        assertEquals("Ativo", member("86288366757").get("Status").asString)
        assertEquals("1000", member("86288366757").get("FinalCartao").asString)
    }

    @Test
    fun theMembersTimelineOpensFromTheHistory() {
        Device.signIn("52998224725")
        val history = open(ClubHistoryActivity::class.java)
        assertTrue(texts(history), texts(history).contains("Meu histórico de pagamento"))

        history.view<View>(R.id.btnPlanHistory).performClick()
        val timeline = device.run(2500)!!
        assertEquals(ClubHistoryDetailsActivity::class.java, timeline.javaClass)
        assertTrue(texts(timeline), texts(timeline).contains("Pagamento no cartão final 1111"))
    }

    @Test
    fun aVisitorPicksTheBillingDayAndSignsWithASavedCard() {
        Device.signIn("39053344705")
        // The plan reaches the date screen as the Serializable data extra, and the second listed
        // day is picked.
        val plan = ClubPlans(id = 3, title = "2500", points = "2500", percentage = "15%", bonusSemiNovos = "R$ 2.000,00", price = "R$ 79,90")
        val summary = open(EllaTixSelectDateActivity::class.java, "data" to plan)
        summary.view<RecyclerView>(R.id.listDays).clickRow(1)
        summary.view<View>(R.id.btnPayPlan).performClick()
        val pay = device.run(2500) as EllaTixActivity
        pay.view<CheckBox>(R.id.ckTerms).isChecked = true
        pay.view<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(2500)

        assertEquals("Clube Diamante", member("39053344705").get("PlanoTitulo").asString)
        assertEquals("7013", member("39053344705").get("FinalCartao").asString)
        // Once the plan is signed, the date summary finishes, and the club object records the plan
        // and the card ending 7013.
        assertTrue(summary.isFinishing)
    }

    /**
     * Fills the new-card page of the payment screen with the given expiry, accepts the terms and
     * pays; the caller checks the outcome.
     */
    private fun signWithNewCard(date: String): Activity {
        Device.signIn("39053344705")
        // The plan reaches the screen as a RouteDetail with its name, distance and description
        // set.
        val plan = RouteDetail().apply { name = "1"; distance = 19.9; description = "CLUBE 500 - MENSAL" }
        val pay = open(EllaTixActivity::class.java, "data" to plan)
        pay.view<ViewPager>(R.id.viewPagerPaymentList).currentItem = 1
        device.run(300)
        pay.view<EditText>(R.id.edtPaymentCardNumber).setText("5105105105105100")
        pay.view<EditText>(R.id.edtPaymentCardName).setText("CARLOS E SOUZA")
        pay.view<EditText>(R.id.edtPaymentCardDate).setText(date)
        pay.view<EditText>(R.id.edtPaymentCardCvv).setText("321")
        pay.view<CheckBox>(R.id.ckTerms).isChecked = true
        device.run(300)
        pay.view<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(2500)
        return pay
    }

    @Test
    fun aVisitorSignsWithANewCardThatIsSavedToTheirCards() {
        signWithNewCard("05/30")
        assertEquals("Clube Prata", member("39053344705").get("PlanoTitulo").asString)
        // The new card also appears among the saved cards, found by owner id and last digits.
        assertTrue(BackendServer.state.list("cards").any { it.get("PessoaID").asString == "100872" && it.get("Nro").asString.endsWith("5100") })
    }

    @Test
    fun anExpiredNewCardSignsNothing() {
        val pay = signWithNewCard("01/20")
        // An expired card leaves the user with no club object and the payment screen still on top.
        assertEquals(null, BackendServer.state.user("39053344705")!!.get("clubeMovida"))
        assertEquals(pay, device.top())
    }

    @Test
    fun aMemberChangesTheCardThatPaysThePlan() {
        Device.signIn("52998224725")
        val history = open(ClubHistoryActivity::class.java)
        history.view<View>(R.id.editCard).performClick()
        val pay = device.run(2500) as ChangeCardClubActivity
        // Choosing page 1 switches the plan's card to the one ending 4444.
        pay.view<ViewPager>(R.id.viewPagerPaymentList).currentItem = 1
        device.run(300)
        pay.view<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(2500)

        assertEquals("4444", member("52998224725").get("FinalCartao").asString)
    }

    @Test
    fun aMemberMovesToAnotherPlanThroughItsSummaryAndPayment() {
        Device.signIn("52998224725")
        val plans = open(ChangeClubPlanActivity::class.java, "data" to 2)
        // The third plan is selected and the summary shows its points; paying on the payment
        // screen in change mode then moves the member to that plan.
        plans.view<ViewPager>(R.id.view_pager).currentItem = 2
        device.run(300)
        plans.view<ViewPager>(R.id.view_pager).getChildAt(2).findViewById<View>(R.id.btnSelectPlan).performClick()
        device.run(300)
        assertTrue(texts(plans), texts(plans).contains("${2500.toPointsFormat()} pontos/mês"))

        plans.view<View>(R.id.btnPayPlan).performClick()
        val pay = device.run(2500) as EllaTixActivity
        assertTrue(texts(pay), texts(pay).contains("Alterar plano"))
        pay.view<CheckBox>(R.id.ckTerms).isChecked = true
        pay.view<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(2500)

        assertEquals("Clube Diamante", member("52998224725").get("PlanoTitulo").asString)
    }

    @Test
    fun aMemberCancelsAfterTheRetentionOffersGivingAReason() {
        Device.signIn("52998224725")
        val history = open(ClubHistoryActivity::class.java)
        // Cancelling is a chain of dialogs: a confirmation, then retention offers dismissed with
        // their OK button, then a list of reasons.
        shadowOf(history).clickMenuItem(R.id.actionCancelPlan)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogDefaultBtnOK).performClick()
        device.run(2000)
        val offers = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts(offers.window!!.decorView).contains("pontos por mês"))
        offers.findViewById<View>(R.id.dialogDefaultBtnOK).performClick()
        device.run(300)

        val reasons = ShadowDialog.getLatestDialog()
        val list = reasons.findViewById<ListView>(R.id.listCancel)
        // The ListView has row views only after layout; row 3 is the fourth reason, stored word
        // for word as the cancellation reason.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(3).findViewById<View>(R.id.checkText).performClick()
        device.run(300)
        reasons.findViewById<View>(R.id.btnOKList).performClick()
        device.run(2000)

        assertEquals("Cancelado", member("52998224725").get("Status").asString)
        assertEquals("Tive problemas técnicos", member("52998224725").get("MotivoCancelamento").asString)
    }

    @Test
    fun aMemberGetsAUsedCarVoucherForTheStorePickedAndOpensTheWay() {
        Device.signIn("52998224725")
        // The screen opens the stores picker, which hands back the store the user chose.
        val picker = open(VoucherSemiNovosActivity::class.java)
        // The listener the picker exposes is invoked with the chosen store, and finishing the
        // picker then leaves the voucher screen on top.
        StoresRentActivityV2.getStoreSelectedListener()!!(
            StoreSimpleItem(filialId = "314", name = "Seminovos Morumbi", latitude = "-23.6", longitude = "-46.7")
        )
        picker.finish()
        val voucher = device.run(300)!!
        assertEquals(VoucherSemiNovosActivity::class.java, voucher.javaClass)
        voucher.view<View>(R.id.btnGetVoucher).performClick()
        val generated = device.run(2500)!!
        assertEquals(VoucherGeneratedActivity::class.java, generated.javaClass)
        assertTrue(texts(generated), texts(generated).contains("Seminovos Morumbi"))
        assertTrue(texts(generated), texts(generated).contains("Clube Ouro"))
        // One voucher is stored, for the chosen store's branch id.
        assertEquals("314", BackendServer.state.list("clubVouchers").single().get("FilialID").asString)

        generated.view<View>(R.id.fabOpenGps).performClick()
        // The map button starts a geo intent that queries the store's latitude and longitude.
        assertEquals("geo:0,0?q=-23.6,-46.7", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aSuspendedMemberGetsNoVoucher() {
        Device.signIn("86288366757")
        val picker = open(VoucherSemiNovosActivity::class.java)
        StoresRentActivityV2.getStoreSelectedListener()!!(StoreSimpleItem(filialId = "314", name = "Seminovos Morumbi"))
        picker.finish()
        val voucher = device.run(300)!!
        voucher.view<View>(R.id.btnGetVoucher).performClick()
        device.run(2500)
        assertEquals(voucher, device.top())
        // A suspended member stays on the voucher screen, and a toast asks them to regularise the
        // plan.
        assertEquals("Regularize seu plano para gerar o voucher", ShadowToast.getTextOfLatestToast())
    }
}
