package com.pridera.user.view

import android.content.Intent
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession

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
        assertTrue(texts.toString(), "Entrar com CPF ou documento" in texts)
        assertTrue("Criar conta" in texts)
    }

    @Test
    fun loggedInUserSeesTheProfile() {
        RuntimeEnvironment.getApplication()
            .registerSession(Usuario().apply { id = "1"; cpf = "52998224725"; nome = "Ana Paula Ferreira"; token = "tk-ana-7f3c9a" })
        val texts = profileTabTexts()
        assertTrue(texts.toString(), "Minha Conta" in texts)
        assertTrue("Entrar com CPF ou documento" !in texts)
    }
}
