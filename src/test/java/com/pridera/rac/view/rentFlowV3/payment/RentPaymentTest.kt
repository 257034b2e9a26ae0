/*
 * Covers the pay-now and points branches of the summary's payment sheet. Each test reaches the
 * sheet through openAtPaulista, toSummary and toPaymentSheet, and picks a branch button on the
 * latest dialog. It fills in the payment activity, then reads prePagamento or pagamentoPontos from
 * the last stored reservation and checks that the wizard is back on top. Every amount starts from
 * the default booking's total of 503,33.
 */
package com.pridera.rac.view.rentFlowV3.payment

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import com.pridera.rac.view.rentFlowV3.dialogTexts
import com.pridera.rac.view.rentFlowV3.openAtPaulista
import com.pridera.rac.view.rentFlowV3.payment.points.RentPaymentWithPointsActivity
import com.pridera.rac.view.rentFlowV3.payment.prePayment.RentPaymentActivity
import com.pridera.rac.view.rentFlowV3.texts
import com.pridera.rac.view.rentFlowV3.toPaymentSheet
import com.pridera.rac.view.rentFlowV3.toSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import resources.R

/** The payment sheet of the wizard's summary: pay now by card, or with points. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentPaymentTest {
    /**
     * JUnit creates a fresh instance for each test, so each test gets its own Device.
     */
    private val device = Device()

    private fun openCardPayment(): RentPaymentActivity {
        val rent = openAtPaulista(device)
        toSummary(rent, device)
        toPaymentSheet(rent, device)
        // Paying now saves 5% of R$ 503,33.
        assertTrue(dialogTexts().containsAll(listOf("R$ 478,16", "R$ 25,17")))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPaymentNow).performClick()
        device.run(3000)
        // The cast fails the test if paying now opened any other screen.
        return device.top() as RentPaymentActivity
    }

    /**
     * The most recently stored reservation, the one this test's payment changes.
     */
    private fun made() = BackendServer.state.list("reservations").last()

    @Test
    fun paysNowWithTheSavedCard() {
        val pay = openCardPayment()
        // The instalments are of the prepaid price.
        assertTrue(texts(device).containsAll(listOf("Pagar agora", "1x de R$ 478,16")))
        // Page 0 is the saved card.
        pay.findViewById<ViewPager>(R.id.viewPagerPaymentList).currentItem = 0
        pay.findViewById<CheckBox>(R.id.ckTerms).isChecked = true
        device.run(300)
        pay.findViewById<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(3000)

        // The prepaid price: 5% off the total of R$ 503,33, charged to Ana's saved card.
        val paid = made().getAsJsonObject("prePagamento")
        // 9001 is the saved card's id in the backend data.
        assertEquals("9001", paid.get("CartaoID").asString)
        assertEquals(478.16, paid.get("valor").asDouble, 0.001)
        assertTrue(device.top() is RentActivityV3)
    }

    @Test
    fun aNewCardOfAnotherHolderLeavesThePaymentInReview() {
        val pay = openCardPayment()
        val pages = pay.findViewById<ViewPager>(R.id.viewPagerPaymentList)
        // The last page is the form for a new card.
        pages.currentItem = pages.adapter!!.count - 1
        device.run(300)
        pay.findViewById<EditText>(R.id.edtPaymentCardNumber).setText("4111111111111111")
        pay.findViewById<EditText>(R.id.edtPaymentCardName).setText("CARLOS E SOUZA")
        pay.findViewById<EditText>(R.id.edtPaymentCardDate).setText("05/30")
        pay.findViewById<EditText>(R.id.edtPaymentCardCvv).setText("123")
        pay.findViewById<CheckBox>(R.id.ckTerms).isChecked = true
        device.run(300)
        pay.findViewById<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(3000)

        // A card whose holder name differs from the account's leaves the prepayment with status
        // EM_ANALISE.
        assertEquals("EM_ANALISE", made().getAsJsonObject("prePagamento").get("status").asString)
        assertTrue(device.top() is RentActivityV3)
    }

    @Test
    fun paysPartOfTheRentalWithPoints() {
        val rent = openAtPaulista(device)
        toSummary(rent, device)
        toPaymentSheet(rent, device)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPaymentPoints).performClick()
        device.run(3000)
        val points = device.top() as RentPaymentWithPointsActivity

        // Ana's 1250 points, at 2 cents each, cover at most 4% of R$ 503,33.
        points.findViewById<SeekBar>(R.id.MSeekBarID).progress = 100
        device.run(300)
        assertTrue(texts(device).contains("4%"))
        // The balance, the points used and the totals show beside their labels.
        assertTrue(listOf(R.id.pointsBalance, R.id.selectedPoints, R.id.selectedTotal, R.id.remainingValue).all { Device.drawn(points.findViewById(it)) })
        points.findViewById<View>(R.id.usePointsButton).performClick()
        // Confirms using the points in the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogDefaultBtnOK).performClick()
        device.run(3000)

        // Trace: 4% of 503,33 is 20,1332. At 0,02 per point that is 1006,66, rounded up to 1007
        // points.
        assertEquals(1007, made().getAsJsonObject("pagamentoPontos").get("pontos").asInt)
        // 1250 - 1007 leaves 243, kept as a string in the user's club data.
        assertEquals("243", BackendServer.state.user("52998224725")!!.getAsJsonObject("clubeMovida").get("Pontuacao").asString)
        assertTrue(device.top() is RentActivityV3)
    }
}
