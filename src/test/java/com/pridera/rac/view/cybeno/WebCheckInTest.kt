/*
 * Walks web check-in for the seeded reservation "MV00010001BR". A reservation's check-in button
 * opens the check-in screen, where one of the yard's cars is chosen. The backend then blocks that
 * car for the user and payment follows. Tests read the backend's "fleetBlocks", "contracts" and
 * reservation status directly. Other cases cover a blocked user who only gets a dialog, the older
 * home's reservations tab leading to CybeNoActivityV2 and a cancel, and a reservation without
 * automatic pre-authorisation.
 */
package com.pridera.rac.view.cybeno

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIdsBlockA
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.rac.view.cybeno.payment.PreAuthorizationActivity
import app.resources.ViewIds
import br.com.jalvonex.movida.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.coreUi.repository.user

/** Web check-in: load the reservation, choose a car of the yard, block it, then pre-authorise. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebCheckInTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own Device.
     */
    private val device = Device()

    /**
     * Signs in and returns the application, so callers can use it as a context.
     */
    private fun login() = RuntimeEnvironment.getApplication().also { Device.signIn("52998224725") }

    /**
     * first() fails the test when no reservation has the code.
     */
    private fun reservation(code: String) = BackendServer.state.list("reservations").first { it.get("reserva").asString == code }

    @Test
    fun checkInBlocksTheChosenCarAndPreAuthorisesOnASavedCard() {
        login()
        val home = device.launch()
        // Selecting item id 1 brings up the reservations pager read below.
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(navigation.ViewIds.bottomNavigation).selectedItemId = 1
        device.run(2000)
        // The pager's first page holds the reservation list, and the first row's check-in button
        // is tapped.
        home.findViewById<ViewPager>(R.id.view_pager_reservas).getChildAt(0).findViewById<RecyclerView>(ResourceIdsBlockA.reservations_list)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ResourceIdsBlockA.checkInButton).performClick()
        val screen = device.run(3000)!!
        assertTrue(screen is CybeNoActivityV3)
        val cars = screen.findViewById<RecyclerView>(R.id.webCheckInCars)
        // the yard's two cars of the reservation's group at the pickup store
        assertEquals(2, cars.adapter!!.itemCount)

        // Position 1, the second car, is the one whose fleet id "4402" and plate end up in the
        // block and the summary.
        cars.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen.findViewById<View>(R.id.btnWebCheckInContinue).performClick()
        device.run(2000)
        // single() requires exactly one block after continuing.
        val block = BackendServer.state.list("fleetBlocks").single()
        assertEquals("4402", block.get("FrotaID").asString)
        // blocked for the signed-in user
        assertEquals(RuntimeEnvironment.getApplication().user()!!.id, block.get("UsuarioID").asString)
        assertTrue(screen.findViewById<TextView>(R.id.tvWebCheckInPlate).text.contains("GHT5C67"))
        assertEquals("Total da locação: R$ 461,70", screen.findViewById<TextView>(R.id.tvWebCheckInTotal).text.toString())
        assertEquals("Valor da pré-autorização: 700,00", screen.findViewById<TextView>(R.id.tvWebCheckInDeposit).text.toString())

        screen.findViewById<View>(R.id.btnWebCheckInPay).performClick()
        val pay = device.run(2000)
        assertTrue(pay is PreAuthorizationActivity)
        assertEquals("Total da locação: R$ 461,70", pay!!.findViewById<TextView>(R.id.txtPlaca3).text.toString())
        // Page 0 of the payment pager is selected before confirming. The saved card "9001" then
        // appears as the contract's "CartaoPreA".
        pay.findViewById<ViewPager>(R.id.viewPagerPaymentList).currentItem = 0
        device.run(300)
        pay.findViewById<View>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(2000)

        // The contract is signed for reservation "10001", and the reservation's check-in is marked
        // as done.
        val contract = BackendServer.state.list("contracts").single()
        assertEquals("10001", contract.get("ReservaID").asString)
        assertEquals("9001", contract.get("CartaoPreA").asString)
        assertTrue(contract.get("assinado").asBoolean)
        assertTrue(reservation("MV00010001BR").getAsJsonObject("cybeNo").get("realizado").asBoolean)
    }

    @Test
    fun aBlockedUserIsToldWhyAndCheckInDoesNotOpen() {
        // The user record is changed before signing in, so the blocked flag and its message are in
        // place when the app loads the user.
        BackendServer.state.user("52998224725")!!.apply {
            addProperty("bloqueado", true)
            addProperty("obsBloqueio", "Cadastro bloqueado: procure a loja")
        }
        login()
        val home = device.launch()
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(navigation.ViewIds.bottomNavigation).selectedItemId = 1
        device.run(2000)
        val list = home.findViewById<ViewPager>(R.id.view_pager_reservas).getChildAt(0)
            .findViewById<RecyclerView>(ResourceIdsBlockA.reservations_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ResourceIdsBlockA.checkInButton).performClick()
        device.run(2000)

        assertTrue(Device.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.second.contains("Cadastro bloqueado") })
        // Only the dialog appears; the check-in screen never comes to the top.
        assertTrue(device.top() !is CybeNoActivityV3)
    }

    @Test
    fun checkInFromTheReservationsTabBlocksACarOrRejectsTheReservation() {
        val app = login()
        // The extra 1 opens the older home on its reservations tab, whose list and button ids
        // differ from those of the new home.
        val home = device.open(Intent(app, MainActivity::class.java).putExtra("keyDeeplinkInHome", 1), 3000)
        val list = home.findViewById<ViewPager>(ViewIds.viewPagerReservas).getChildAt(0)
            .findViewById<RecyclerView>(ResourceIdsBlockA.g6)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ResourceIdsBlockA.actionButton).performClick()
        val screen = device.run(3000)
        assertTrue(screen is CybeNoActivityV2)
        val cars = screen!!.findViewById<RecyclerView>(R.id.webCheckInCars)
        assertEquals(2, cars.adapter!!.itemCount)

        // Position 0 is the car with fleet id "4401".
        cars.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.findViewById<View>(R.id.btnWebCheckInContinue).performClick()
        device.run(2000)
        assertEquals("4401", BackendServer.state.list("fleetBlocks").single().get("FrotaID").asString)
        assertTrue(screen.findViewById<View>(R.id.webCheckInSummary).isShown)

        // Cancelling after the block leaves the reservation with "statusRS" 0.
        screen.findViewById<View>(R.id.btnWebCheckInCancel).performClick()
        device.run(2000)
        assertEquals(0, reservation("MV00010001BR").getAsJsonObject("status").get("statusRS").asInt)
    }

    @Test
    fun withoutAutomaticPreAuthorisationTheContractIsMadeAndSignedAtOnce() {
        // Pre-authorisation is turned off in the seeded reservation's check-in data before signing
        // in.
        reservation("MV00010001BR").getAsJsonObject("cybeNo").getAsJsonObject("dadosAdicionais")
            .getAsJsonObject("respPreA").addProperty("isPreAutoriza", false)
        val app = login()
        // The check-in screen is opened directly with the reservation code as its extra, skipping
        // the home.
        val screen = device.open(Intent(app, CybeNoActivityV3::class.java).putExtra("intent_data_key", "MV00010001BR"), 3000)
        screen.findViewById<RecyclerView>(R.id.webCheckInCars).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.findViewById<View>(R.id.btnWebCheckInContinue).performClick()
        device.run(2000)
        screen.findViewById<View>(R.id.btnWebCheckInPay).performClick()
        device.run(2000)

        assertTrue(device.top() !is PreAuthorizationActivity)
        val contract = BackendServer.state.list("contracts").single()
        assertEquals("4401", contract.get("FrotaID").asString)
        assertTrue(contract.get("assinado").asBoolean)
        // Paying without pre-authorisation signs the contract at once and leaves "statusRS" at 3,
        // against 0 after a cancel.
        assertEquals(3, reservation("MV00010001BR").getAsJsonObject("status").get("statusRS").asInt)
    }
}
