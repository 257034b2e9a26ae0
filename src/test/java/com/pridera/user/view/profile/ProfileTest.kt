/*
 * Checks the profile menu, opened directly with a local session or with none. The tests look at
 * the formatted CPF, the name, the verification status, the menu entries, the version and the
 * logout confirmation. Texts come as pairs from Device.screenTexts. They are turned into a map
 * keyed by each pair's first element, so single fields can be found by the names the asserts use.
 */
package com.pridera.user.view.profile

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession
import velralin.com.baseproject.coreUi.repository.user

/** The profile menu: the user, the verification status, the menus, the version and the logout. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): Activity = device.open(Intent(app, ProfileActivity::class.java), 2000)

    /**
     * Stores a local session with only a short name; the later checks show the screen replaces it
     * with the server's record.
     */
    private fun loginAna() =
        app.registerSession(Usuario().apply { id = "1"; cpf = "52998224725"; nome = "Ana"; token = "tk-ana-7f3c9a" })

    @Test
    fun showsTheUserFromTheServerWithMenusAndVersion() {
        loginAna()
        val screen = open()
        // toMap keeps the last pair when a key repeats.
        val texts = Device.screenTexts(screen).toMap()

        assertEquals("529.982.247-25", texts["tvUserCPF"])
        // startsWith, since the screen shows the longer name the server holds.
        assertTrue(texts["tvUserName"]!!.startsWith("Ana"))
        assertTrue(texts["tvVersionPerfil"]!!.isNotBlank())
        val all = Device.screenTexts(screen).map { it.second }
        assertTrue(all.toString(), "Alterar senha" in all && "Cartão de crédito" in all)
        // The session now holds what the server keeps for Ana
        assertEquals("Ana Paula Ferreira", app.user()?.nome)
    }

    @Test
    fun logoutAsksThenEndsTheSession() {
        loginAna()
        val screen = open()

        // btHome is the logout entry here. A click only asks for confirmation, and the session
        // must survive until OK is pressed.
        screen.findViewById<Button>(R.id.btHome).performClick()
        device.run(300)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Ana Paula Ferreira", app.user()?.nome)
        dialog.findViewById<TextView>(R.id.dialogDefaultBtnOK).performClick()
        device.run(500)

        assertNull(app.user())
    }

    @Test
    fun nobodyLoggedInIsAnError() {
        // With no session the screen shows a dash for the name and an error as the status.
        val screen = open()
        val texts = Device.screenTexts(screen).toMap()

        assertEquals("-", texts["tvUserName"])
        assertEquals("Erro ao verificar os dados do usuário", texts["tvUserStatus"])
    }
}
