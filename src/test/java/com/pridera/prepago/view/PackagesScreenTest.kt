/*
 * Drives the prepaid packages screen for a signed-in user and a signed-out one. Texts come from
 * Device.screenTexts as pairs of view id name and text, filtered by id name. showTab switches tabs
 * by tapping a title's parent. shown collects the drawn views with a given id, so an index picks a
 * visible row. Dialog contents are read from the latest dialog Robolectric recorded.
 */
package com.pridera.prepago.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.prepago.ui.packagesIntent
import br.com.jalvonex.movida.R
import org.robolectric.shadows.ShadowDialog
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** The prepaid packages: credit summary, plans and statement. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PackagesScreenTest {

    /**
     * Keeps the pairs whose first part equals the id name. Non-breaking spaces become plain spaces
     * so the expected "R$ 690,00" strings, written with ordinary spaces, compare equal.
     */
    private fun texts(activity: Activity, id: String) =
        Device.screenTexts(activity).filter { it.first == id }.map { it.second.replace('\u00a0', ' ') }

    @Test
    fun packagesShowTheCreditsThePlansAndTheStatement() {
        val device = Device()
        Device.signIn("52998224725")
        val screen = device.open(RuntimeEnvironment.getApplication().packagesIntent(), 3000)

        // The summary shows a total of 7 credits for this user, a single value.
        assertEquals(listOf("7"), texts(screen, "creditsTotal"))
        assertEquals("Pacote Econômico", texts(screen, "planName").first())
        // Only the first two values of the plans are compared, in display order.
        assertEquals(listOf("R$ 690,00", "R$ 1.290,00"), texts(screen, "planTotalValue").take(2))
        showTab(device, screen, "Extrato")
        assertEquals(listOf("MV70012345BR", "Pacote Econômico"), texts(screen, "historyDescription"))
    }

    @Test
    fun loggedOutShowsTheLoginPrompt() {
        val device = Device()
        val screen = device.open(RuntimeEnvironment.getApplication().packagesIntent(), 2000)
        // With no one signed in, the screen shows the account entry button instead of credits and
        // plans.
        assertTrue(screen.findViewById<View>(res.ViewIds.btn_enter_account).isShown)
    }

    /** Taps the tab with this title. */
    private fun showTab(device: Device, screen: Activity, title: String) {
        (Device.viewWithText(screen.window.decorView, title)!!.parent as View).performClick()
        device.run(1000)
    }

    private fun dialogTexts() = Device.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).map { it.second.replace('\u00a0', ' ') }

    private fun shown(root: View, id: Int): List<View> = mutableListOf<View>().also { out ->
        fun walk(v: View) {
            // A view that is not drawn is skipped along with its whole subtree, so rows of a
            // hidden tab never count toward the indexes used by callers.
            if (!Device.drawn(v)) return
            if (v.id == id) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    @Test
    fun dialogsShowACreditsDetailAndAPlansCarGroups() {
        val device = Device()
        Device.signIn("52998224725")
        val screen = device.open(RuntimeEnvironment.getApplication().packagesIntent(), 3000)

        // The statement's second row is the credit bought in October.
        showTab(device, screen, "Extrato")
        // Index 1 is the second visible details button, the statement row whose dialog shows "R$
        // 690,00".
        shown(screen.window.decorView, R.id.historyDetailsButton)[1].performClick()
        device.run(500)
        assertTrue(dialogTexts().contains("R$ 690,00"))

        showTab(device, screen, "Planos")
        // first() takes the first visible plan's groups button; its dialog lists each car group
        // with example models.
        shown(screen.window.decorView, R.id.plansGroupsButton).first().performClick()
        device.run(1500)
        assertTrue(dialogTexts().containsAll(listOf("Compacto", "Fiat Mobi, Renault Kwid ou similar")))
    }
}
