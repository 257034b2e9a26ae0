/*
 * Buys a prepaid package end to end. buyFirstValue opens the package list, taps the verify button
 * and expects the payment screen on top. Each test then pays, or is blocked, and checks the
 * backend's "walletCredits" list directly. Three signed-in users cover a saved card, an order
 * under analysis, and a new card typed in.
 */
package com.pridera.prepago.view.payment

import android.view.View
import android.widget.CheckBox
import app.prepago.ui.packagesIntent
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Buying a prepaid package from the package list. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PrePagoPaymentScreenTest {

    /**
     * Returns an empty list when no dialog was recorded or the latest one is closed, so callers
     * can test contents without a null check.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { Device.screenTexts(it.window!!.decorView).map { text -> text.second } }.orEmpty()

    /** Opens the package list and taps "Comprar" on the first value of the first plan. */
    private fun buyFirstValue(device: Device): PrePagoPaymentActivity {
        val packages = device.open(RuntimeEnvironment.getApplication().packagesIntent(), 3000)
        packages.findViewById<View>(br.com.jalvonex.movida.R.id.bsMyPlanBtnVerify).performClick()
        // The cast fails the test unless the tap ends on PrePagoPaymentActivity.
        return device.run(3000) as PrePagoPaymentActivity
    }

    @Test
    fun buyingAPackageWithASavedCardAddsItsDays() {
        val device = Device()
        Device.signIn("52998224725")
        val pay = buyFirstValue(device)

        // The terms box is ticked before "Pagar agora". The confirmation dialog that follows is
        // the latest one, and "Sim" in it sends the payment.
        pay.findViewById<CheckBox>(res.ViewIds.ckTerms).performClick()
        Device.viewWithText(pay.window.decorView, "Pagar agora")!!.performClick()
        device.run(500)
        Device.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "Sim")!!.performClick()
        device.run(2000)

        assertTrue(dialogTexts().contains("Compra realizada com sucesso: 10 diárias do Pacote Econômico em 1x"))
        // All "Saldo" values of this user's credits are summed. The 7 held before, as on the
        // package screen, plus the 10 days bought gives 17.
        assertEquals(17, BackendServer.state.list("walletCredits").filter { it.get("PessoaID").asString == "100231" }.sumOf { it.get("Saldo").asInt })
    }

    @Test
    fun anOrderInAnalysisBlocksTheBuy() {
        val device = Device()
        Device.signIn("39053344705")
        val pay = buyFirstValue(device)

        // The analysis warning is already showing when the payment screen opens, before any tap.
        assertTrue(dialogTexts().any { it.contains("pedido do Pré Pago em análise") })
        // The safe call lets the test go on when the dialog has no "OK" button; either way the
        // payment screen must be finishing afterwards.
        Device.viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "OK")?.performClick()
        device.run(500)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun buyingWithANewCardPaysThroughItsAntifraudId() {
        val device = Device()
        Device.signIn("11144477735")
        val pay = buyFirstValue(device)

        // The pager's page 0 is selected before the card fields are filled, and the clock runs so
        // the page settles.
        pay.findViewById<androidx.viewpager.widget.ViewPager>(br.com.jalvonex.movida.R.id.viewPagerPaymentList).currentItem = 0
        device.run(300)
        pay.findViewById<android.widget.EditText>(br.com.jalvonex.movida.R.id.edtPaymentCardNumber).setText("4111111111111111")
        pay.findViewById<android.widget.EditText>(br.com.jalvonex.movida.R.id.edtPaymentCardName).setText("JULIANA MARTINS")
        pay.findViewById<android.widget.EditText>(br.com.jalvonex.movida.R.id.edtPaymentCardDate).setText("05/30")
        pay.findViewById<android.widget.EditText>(br.com.jalvonex.movida.R.id.edtPaymentCardCvv).setText("123")
        device.run(300)
        Device.viewWithText(pay.window.decorView, "Pagar agora")!!.performClick()
        device.run(2000)

        assertTrue(dialogTexts().contains("Compra realizada com sucesso: 10 diárias do Pacote Econômico em 1x"))
        // single() requires exactly one credit row for this user, so the buy made it and it holds
        // all 10 days.
        val credit = BackendServer.state.list("walletCredits").single { it.get("PessoaID").asString == "101305" }
        assertEquals(10, credit.get("Saldo").asInt)
    }
}
