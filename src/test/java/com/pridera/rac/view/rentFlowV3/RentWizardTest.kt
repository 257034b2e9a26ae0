/*
 * Runs the standard rent wizard from a store to the end and checks prices, the group filter,
 * coupons and refusals. Each test opens at a store through openAtPaulista and goes on with
 * toSummary and the payment sheet. It then compares the bottom-bar total and the last reservation
 * stored in BackendServer. The totals all follow one rule: the daily rate times the days, plus
 * protection and accessories, with the store's fee taken on that sum. For example, 3 x 119,90 + 3
 * x 29,90 = 449,40, and times 1.12 that is 503,33.
 */
package com.pridera.rac.view.rentFlowV3

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import resources.R

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentWizardTest {

    @Test
    fun booksTheFirstGroupAndPaysAtTheStore() {
        val device = Device()
        val rent = openAtPaulista(device)
        assertTrue(texts(device).containsAll(listOf("Grupo B - Compacto", "Grupo C - Econômico", "Reservar")))
        // Each group shows its daily price, and its details toggle opens the details.
        val groups = rent.findViewById<RecyclerView>(R.id.car_categories_list)
        // The daily prices in adapter order, which also fixes the order of the groups.
        assertEquals(listOf("119,90", "139,90", "249,90"), device.rowTexts(groups, R.id.priceText))
        // Scrolls back to the top and lets layout run, so row 0 has a view holder.
        groups.scrollToPosition(0)
        device.run(100)
        val first = groups.findViewHolderForAdapterPosition(0)!!.itemView
        first.findViewById<View>(R.id.infoToggle).also { assertTrue(Device.drawn(it)) }.performClick()
        device.run(100)
        assertTrue(Device.drawn(first.findViewById(R.id.absText)))

        // Selecting GPS on the options step adds 3 x 18,00.
        toSummary(rent, device, accessory = "GPS")
        // 3 days of R$ 119,90, the basic protection (3 x R$ 29,90), the GPS (3 x R$ 18,00) and the
        // store's fee of 12%.
        val summary = texts(device)
        // Each amount, the km limit and the hours show beside their labels.
        assertTrue(summary.containsAll(listOf("Resumo da reserva", "Ana Paula Ferreira", "3x R$ 119,90", "GPS", "3x R$ 18,00", "R$ 54,00", "R$ 60,41", "Não disponível", "R$ 563,81")))
        // Keyed by view name, so the pickup and return hour views must be present.
        assertTrue(Device.screenTexts(rent).toMap().keys.containsAll(listOf("pickupHour", "returnHour")))
        // Trace: 3 x 119,90 = 359,70. Adding 89,70 protection and 54,00 GPS gives 503,40. The 12%
        // fee adds 60,41, for 563,81.
        assertEquals("563,81", total(rent))

        click(rent, R.id.continueButton, device)
        // Paying at the store creates the reservation, and the 3 s run lets it reach the backend.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPaymentStore).performClick()
        device.run(3000)

        // last() is the entry stored most recently, the one this booking made.
        val made = BackendServer.state.list("reservations").last()
        assertEquals("52998224725", made.get("cpf").asString)
        assertEquals("Grupo B - Compacto", made.getAsJsonObject("grupo").get("descricao").asString)
        assertEquals(563.81, made.getAsJsonObject("totais").get("totalComDesconto").asDouble, 0.001)
        assertTrue(made.getAsJsonObject("status").get("aberto").asBoolean)
        // One more continue after paying closes the wizard.
        click(rent, R.id.continueButton, device)
        assertTrue(rent.isFinishing)
    }

    @Test
    fun theGroupFilterKeepsTheAutomaticGroups() {
        val device = Device()
        val rent = openAtPaulista(device)
        // Opens the group filter from the options menu; the filter is then the latest dialog.
        shadowOf(rent).clickMenuItem(R.id.menuGroupFilter)
        val filter = ShadowDialog.getLatestDialog()
        // Ticks the automatic box and then applies the filter, so only the automatic group is left
        // in the list.
        filter.findViewById<View>(R.id.cbAutomatico).performClick()
        filter.findViewById<View>(R.id.cellGroupFilter).performClick()
        device.run(1000)

        assertEquals(1, rent.findViewById<RecyclerView>(R.id.car_categories_list).adapter!!.itemCount)
        assertTrue(texts(device).contains("Grupo F - SUV Automático"))
        assertFalse(texts(device).contains("Grupo B - Compacto"))
    }

    @Test
    fun aDriverWithoutSessionBooksWithTheFormData() {
        val device = Device()
        // Not signed in, so toSummary stops at the driver form instead of the summary.
        val rent = openAtPaulista(device, signedIn = false)
        toSummary(rent, device)
        assertTrue(texts(device).containsAll(listOf("Dados do condutor", "Já tem cadastro? Entrar")))
        rent.findViewById<EditText>(R.id.edit_name).setText("Juliana Martins")
        rent.findViewById<EditText>(R.id.edit_cpf).setText("11144477735")
        rent.findViewById<EditText>(R.id.edit_cellphone).setText("11912345678")
        rent.findViewById<EditText>(R.id.edit_email).setText("juliana.martins@exemplo.com.br")
        device.run(500)
        click(rent, R.id.continueButton, device)
        // The summary shows the CPF formatted, while the backend stores it as plain digits.
        assertTrue(texts(device).containsAll(listOf("Resumo da reserva", "Juliana Martins", "111.444.777-35")))
        toPaymentSheet(rent, device)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPaymentStore).performClick()
        device.run(3000)
        val made = BackendServer.state.list("reservations").last()
        assertEquals("11144477735", made.get("cpf").asString)
        assertEquals("Juliana Martins", made.getAsJsonObject("pedido").get("nome").asString)
    }

    @Test
    fun aRefusedCouponShowsItsMessageAndAValidOneLowersThePrice() {
        val device = Device()
        val rent = openAtPaulista(device)
        toSummary(rent, device)

        // The backend refuses VERAO2020, so the total stays at 503,33.
        rent.findViewById<EditText>(R.id.ticketInput).setText("VERAO2020")
        click(rent, R.id.ticketApply, device)
        assertTrue(dialogTexts().contains("Cupom inválido ou expirado"))
        assertEquals("503,33", total(rent))

        // Closes every shown dialog so the refusal no longer sits over the screen before the next
        // coupon is applied.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        rent.findViewById<EditText>(R.id.ticketInput).setText("BEMVINDO10")
        // Trace: 10% off 119,90 is 107,91, and 3 x 107,91 = 323,73. Adding 89,70 gives 413,43, and
        // times 1.12 that is 463,0416, shown as 463,04.
        click(rent, R.id.ticketApply, device)
        // 10% off the daily rate: 3 x R$ 107,91 and the basic protection, plus the 12% fee.
        assertEquals("463,04", total(rent))
    }

    @Test
    fun theGpsThatCongonhasPromotesIsAddedFree() {
        val device = Device()
        val rent = openAtPaulista(device, store = congonhas)
        toSummary(rent, device)
        // The store's promotion adds the GPS at no charge: 3 days of R$ 119,90 and the basic
        // protection, plus Congonhas' fee of 15%.
        assertTrue(texts(device).containsAll(listOf("Grupo B - Compacto", "GPS", "3x R$ 0,00")))
        // Trace: 449,40 with the GPS at 0,00, times 1.15, is 516,81.
        assertEquals("516,81", total(rent))
    }

    @Test
    fun datesWithNoCarFreeShowTheRefusal() {
        val device = Device()
        // Setting the fleet to zero for every group leaves no car free on any date.
        BackendServer.state.list("groups").forEach { it.addProperty("frota", 0) }
        openAtPaulista(device)
        assertTrue(dialogTexts().contains("Não há carros disponíveis nesta loja para as datas escolhidas"))
        // The wizard stays on its period step, with its Ver carros button showing.
        assertTrue(texts(device).contains("Ver carros"))
    }
}
