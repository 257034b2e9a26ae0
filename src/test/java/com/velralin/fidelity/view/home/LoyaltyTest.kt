/*
 * Drives the loyalty screens under Robolectric: each test signs in one account, opens a screen on
 * the shared Device and checks the texts shown or the class of the screen a click starts. The
 * texts helper joins a screen's texts into one string, and that string is also the message of each
 * assertTrue, so a failing check prints what the screen showed. The three accounts are told apart
 * only by what the assertions expect: one has 1340 points and entries, one gets btnStart and the
 * visible error layout, and one gets zero points with no error.
 */
package com.velralin.fidelity.view.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velralin.fidelity.view.club.history.ClubHistoryActivity
import com.velralin.fidelity.view.fidelity.signature.FidelityActivity
import com.velralin.fidelity.view.fidelity.termsAndConditions.FidelityTermsAndConditionsActivity
import com.velralin.fidelity.view.home.history.FidelityHistoryActivity
import com.velralin.fidelity.view.home.v3.FidelityActivityV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat

/** The loyalty tab, its sign-up page and the points statement, against the backend stand-in. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoyaltyTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh Device and no
     * screens carry over between tests.
     */
    private val device = Device()
    /**
     * A getter, so the application is looked up each time it is used rather than once when the
     * instance is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the given activity with an explicit intent and returns what Device.open gives back.
     * Every screen here is opened with the same second argument, 2500.
     */
    private fun open(type: Class<out Activity>): Activity = device.open(Intent(app, type), 2500)

    /**
     * Keeps only the second element of each pair from screenTexts and puts one text on each line.
     */
    private fun texts(activity: Activity) = Device.screenTexts(activity).joinToString("\n") { it.second }

    @Test
    fun theTabShowsAMembersPointsAndLeadsToTheClub() {
        Device.signIn("52998224725")
        val tab = device.launch()
        // Setting selectedItemId to the id of the fourth menu item (index 3) switches the home's
        // bottom navigation, just as a tap on that item would.
        tab.findViewById<BottomNavigationView>(R.id.bottomNavigation).let { it.selectedItemId = it.menu.getItem(3).itemId }
        device.run(2500)
        // The expected value goes through toPointsFormat, so the check follows whatever format the
        // app gives 1340 instead of a hard-coded string.
        assertTrue(texts(tab), texts(tab).contains(1340.toPointsFormat()))

        tab.findViewById<View>(R.id.btnClub).performClick()
        // run returns a nullable activity, and the !! makes a missing screen fail here instead of
        // in the class comparison.
        assertEquals(ClubHistoryActivity::class.java, device.run(2500)!!.javaClass)
    }

    @Test
    fun theTabIntroducesTheProgrammeToAVisitorWhoGoesOnToItsTiersAndTerms() {
        Device.signIn("39053344705")
        val tab = open(FidelityActivityV3::class.java)
        tab.findViewById<View>(R.id.btnStart).performClick()
        // The screen that btnStart opened; it is checked to be the sign-up activity and to mention
        // the Diamond tier.
        val signUp = device.run(2000)!!
        assertEquals(FidelityActivity::class.java, signUp.javaClass)
        assertTrue(texts(signUp), texts(signUp).contains("Diamond"))

        signUp.findViewById<View>(R.id.fidelitySingupBtn).performClick()
        assertEquals(FidelityTermsAndConditionsActivity::class.java, device.run(2000)!!.javaClass)
    }

    @Test
    fun theStatementListsTheMembersPoints() {
        Device.signIn("52998224725")
        val statement = open(FidelityHistoryActivity::class.java)
        assertTrue(texts(statement), texts(statement).contains(1340.toPointsFormat()))
        assertTrue(texts(statement), texts(statement).contains("Pontos da locação"))
        // Her tier's badge, the points that expire ahead and the reservation that her debit paid for
        assertTrue(statement.findViewById<View>(R.id.txType).isShown)
        // The whole text is compared, so any change to the wording, the amount or the date format
        // of the expiry line fails this check.
        assertEquals("300 pontos vencem em 31/03/2030", statement.findViewById<TextView>(R.id.txExpiration).text.toString())
        assertTrue(texts(statement), texts(statement).contains("Reserva: 10002"))
        assertTrue(texts(statement), texts(statement).contains("01 Dez."))
    }

    @Test
    fun aCreditReversalIsShownAsADebit() {
        Device.signIn("52998224725")
        // Takes the first stored statement response from the backend state and changes its results
        // array in place, so the screen opened afterwards reads the extra row.
        val results = BackendServer.state.list("loyaltyStatements").first().getAsJsonArray("results")
        // Copies the third entry (index 2), so the new row keeps all its other fields, and makes
        // it a credit reversal of -250 points. deepCopy leaves the original entry untouched.
        results.add(results[2].asJsonObject.deepCopy().apply { addProperty("indType", "credito_estorno"); addProperty("pontos", -250) })
        val statement = open(FidelityHistoryActivity::class.java)
        // The negative amount is expected as "- 250 pts", with a space between the sign and the
        // number.
        assertTrue(texts(statement), texts(statement).contains("- 250 pts"))
    }

    @Test
    fun aClubMemberWithoutPointsEntriesSeesAnEmptyStatement() {
        Device.signIn("86288366757")
        val statement = open(FidelityHistoryActivity::class.java)
        // GONE: an empty statement is not treated as an error.
        assertEquals(View.GONE, statement.findViewById<View>(R.id.layoutError).visibility)
        assertEquals(0.toPointsFormat(), statement.findViewById<TextView>(R.id.txPoints).text.toString())
    }

    @Test
    fun theStatementOfSomeoneOutsideTheProgrammeShowsTheError() {
        Device.signIn("39053344705")
        val statement = open(FidelityHistoryActivity::class.java)
        // The same statement screen that a member sees without error shows the error layout for
        // this account.
        assertEquals(View.VISIBLE, statement.findViewById<View>(R.id.layoutError).visibility)
    }
}
