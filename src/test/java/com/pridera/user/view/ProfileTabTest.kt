/*
 * Launches the home, switches it to the profile tab with the "PERFIL" broadcast and reads every
 * text shown, once signed out and once signed in.
 */
package com.pridera.user.view

import android.content.Intent
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** The home's profile tab (LoginSocialFragmentControl): sign-in choices, or the profile once logged in. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileTabTest {
    private val device = Device()

    private fun profileTabTexts(): List<String> {
        val home = device.launch()
        home.sendBroadcast(Intent("PERFIL"))
        device.run(1500)
        return Device.screenTexts(home).map { it.second }
    }

    @Test
    fun nobodyLoggedInSeesTheLoginOptions() {
        val texts = profileTabTexts()
        // The whole text list is the failure message, so a failed check shows what the tab did
        // display.
        assertTrue(texts.toString(), "Entrar com CPF ou documento" in texts)
        assertTrue("Criar conta" in texts)
    }

    @Test
    fun loggedInUserSeesTheProfile() {
        // The sign-in comes before profileTabTexts launches the home, so the tab is read in its
        // signed-in state.
        Device.signIn("52998224725")
        val texts = profileTabTexts()
        assertTrue(texts.toString(), "Minha Conta" in texts)
        assertTrue("Entrar com CPF ou documento" !in texts)
    }
}
