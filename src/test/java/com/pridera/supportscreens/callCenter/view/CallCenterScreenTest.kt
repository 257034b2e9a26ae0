/*
 * Checks the call center screen for two signed-in users and the new-ticket flow. open signs in
 * with a CPF before starting the activity and waits 4.5 seconds so both tab fragments can load
 * their tickets. list finds a tab's RecyclerView through the attached fragment whose class simple
 * name matches; first and requireView throw if that fragment or its view is missing. The
 * assertions take SecondaryFeedFragment as the open tickets and PrimaryFeedFragment as the closed
 * ones.
 */
package com.pridera.supportscreens.callCenter.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ticket.Ticket
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.tabs.TabLayout
import com.pridera.supportscreens.callCenter.view.ticketDetails.TicketDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.pridera.supportscreens.callCenter.view.openTicket.OpenTicketActivity
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CallCenterScreenTest {

    /** The ticket list of the tab page whose fragment class is named so. */
    private fun list(screen: AppCompatActivity, page: String): RecyclerView =
        screen.supportFragmentManager.fragments.first { it.javaClass.simpleName == page }
            .requireView().findViewById(R.id.callcenter_list)

    /** The call center, opened by the stand-in's user with this CPF. */
    private fun open(device: Device, cpf: String): AppCompatActivity {
        // Each call signs in afresh, which is how one test switches users between screens.
        Device.signIn(cpf)
        return device.open(Intent(RuntimeEnvironment.getApplication(), CallCenterActivity::class.java), 4500) as AppCompatActivity
    }

    @Test
    fun theCallersTicketsFillTheOpenAndClosedTabsAndARowOpensItsDetails() {
        val device = Device()
        // Carlos has no tickets.
        open(device, "39053344705").let { screen ->
            assertEquals(0, list(screen, "SecondaryFeedFragment").adapter!!.itemCount + list(screen, "PrimaryFeedFragment").adapter!!.itemCount)
            screen.finish()
        }
        val screen = open(device, "52998224725")

        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        // Tab titles are read in order and must match exactly, upper case included.
        assertEquals(listOf("EM ABERTO", "FINALIZADO"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val open = list(screen, "SecondaryFeedFragment")
        val closed = list(screen, "PrimaryFeedFragment")
        // The second user has two open tickets and one closed; for the first user the sum of both
        // lists was zero.
        assertEquals(2, open.adapter!!.itemCount)
        assertEquals(1, closed.adapter!!.itemCount)
        val texts = Device.screenTexts(screen).map { it.second }
        // containsAll checks these texts exist somewhere on the screen, not where they appear.
        assertEquals(true, texts.containsAll(listOf("Meus chamados", "20240002", "Avaria na porta traseira")))

        // Position 1 of the open list is the ticket with protocol 20240002. Its select button must
        // open TicketDetailsActivity with that Ticket serialized under data.
        open.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnSelect).performClick()
        val details = device.run(500)!!
        assertEquals(TicketDetailsActivity::class.java, details.javaClass)
        assertEquals("20240002", (details.intent.getSerializableExtra("data") as Ticket).protocol)
    }

    @Test
    fun theMenuOpensANewTicketWhoseCreateButtonConfirmsAndCloses() {
        val device = Device()
        val screen = open(device, "52998224725")

        // clickMenuItem fires the openTicket item, and the new activity is what run hands back.
        shadowOf(screen).clickMenuItem(R.id.openTicket)
        val newTicket = device.run(500)!!
        assertEquals(OpenTicketActivity::class.java, newTicket.javaClass)
        newTicket.findViewById<View>(R.id.btnCreate).performClick()
        // Create shows a default dialog without any run in between. Tapping its OK and running the
        // loop must finish the new-ticket screen.
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals("Sucesso!", dialog.findViewById<TextView>(velralin.com.baseproject.R.id.dialogDefaultTitle).text.toString())
        dialog.findViewById<View>(velralin.com.baseproject.R.id.dialogDefaultBtnOK).performClick()
        device.run(300)
        assertEquals(true, newTicket.isFinishing)
    }
}
