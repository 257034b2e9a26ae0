package com.pridera.rac.view.rentFlowV3

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.store.model.StoreSimpleItem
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
import resources.R
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.DateRangeCalendarView
import java.util.Calendar

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentWizardTest {

    private val paulista = StoreSimpleItem(
        filialId = "102", iata = "SPPAU", name = "São Paulo - Paulista",
        latitude = "-23.5649", longitude = "-46.6519", uf = "SP"
    )

    /** The screen's texts, with the money format's no-break spaces as plain ones. */
    private fun texts(device: Device) = Device.screenTexts(device.top()).map { it.second.replace('\u00a0', ' ') }

    /** The texts of the dialogs on screen. */
    private fun dialogTexts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { walk(it.window!!.decorView) }
        return out
    }

    private fun click(activity: Activity, id: Int, device: Device, millis: Long = 3000) {
        activity.findViewById<View>(id).performClick()
        device.run(millis)
    }

    /**
     * Ana, signed in, opens the wizard at the Paulista store (as the stores screen does), picks
     * three days from ten days ahead in the date dialog and asks for the cars.
     */
    private fun openAtPaulista(device: Device): Activity {
        RuntimeEnvironment.getApplication().registerSession(Usuario().apply {
            id = "100231"; cpf = "52998224725"; nome = "Ana Paula Ferreira"
            email = "ana.ferreira@exemplo.com.br"; celular = "11987654321"; token = "tk-ana-7f3c9a"
        })
        val rent = device.open(
            Intent(RuntimeEnvironment.getApplication(), RentActivityV3::class.java).putExtra("rentStoreKey", paulista), 2000
        )
        val dialog = ShadowDialog.getLatestDialog()
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 10) }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 3) }
        dialog.findViewById<DateRangeCalendarView>(R.id.dateRangeCalendar).setSelectedDateRange(start, end)
        dialog.findViewById<View>(R.id.btnSelect).performClick()
        device.run(500)
        click(rent, R.id.btnCallCarsList, device)
        return rent
    }

    /** Books the first group with its defaults, up to the summary. */
    private fun toSummary(rent: Activity, device: Device) {
        rent.findViewById<RecyclerView>(R.id.car_categories_list).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.bookButton).performClick()
        device.run(3000)
        click(rent, R.id.continueButton, device)
        assertTrue(texts(device).containsAll(listOf("Opcionais", "básica", "Cadeira de criança")))
        click(rent, R.id.continueButton, device)
    }

    @Test
    fun booksTheFirstGroupAndPaysAtTheStore() {
        val device = Device()
        val rent = openAtPaulista(device)
        assertTrue(texts(device).containsAll(listOf("Grupo B - Compacto", "Grupo C - Econômico", "Reservar")))

        toSummary(rent, device)
        // 3 days of R$ 119,90, the basic protection (3 x R$ 29,90) and the store's fee of 12%.
        val summary = texts(device)
        assertTrue(summary.containsAll(listOf("Resumo da reserva", "Ana Paula Ferreira", "3x R$ 119,90", "R$ 53,93")))
        assertEquals("503,33", rent.findViewById<TextView>(R.id.totalPriceText).text.toString())

        click(rent, R.id.continueButton, device)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPaymentStore).performClick()
        device.run(3000)

        val made = BackendServer.state.list("reservations").last()
        assertEquals("52998224725", made.get("cpf").asString)
        assertEquals("Grupo B - Compacto", made.getAsJsonObject("grupo").get("descricao").asString)
        assertEquals(503.33, made.getAsJsonObject("totais").get("totalComDesconto").asDouble, 0.001)
        assertTrue(made.getAsJsonObject("status").get("aberto").asBoolean)
        click(rent, R.id.continueButton, device)
        assertTrue(rent.isFinishing)
    }

    @Test
    fun aRefusedCouponShowsItsMessageAndAValidOneLowersThePrice() {
        val device = Device()
        val rent = openAtPaulista(device)
        toSummary(rent, device)

        rent.findViewById<EditText>(R.id.ticketInput).setText("VERAO2020")
        click(rent, R.id.ticketApply, device)
        assertTrue(dialogTexts().contains("Cupom inválido ou expirado"))
        assertEquals("503,33", rent.findViewById<TextView>(R.id.totalPriceText).text.toString())

        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        rent.findViewById<EditText>(R.id.ticketInput).setText("BEMVINDO10")
        click(rent, R.id.ticketApply, device)
        // 10% off the daily rate: 3 x R$ 107,91 and the basic protection, plus the 12% fee.
        assertEquals("463,04", rent.findViewById<TextView>(R.id.totalPriceText).text.toString())
    }

    @Test
    fun datesWithNoCarFreeShowTheRefusal() {
        val device = Device()
        BackendServer.state.list("groups").forEach { it.addProperty("frota", 0) }
        openAtPaulista(device)
        assertTrue(dialogTexts().contains("Não há carros disponíveis nesta loja para as datas escolhidas"))
        assertTrue(texts(device).contains("Ver carros"))
    }
}
