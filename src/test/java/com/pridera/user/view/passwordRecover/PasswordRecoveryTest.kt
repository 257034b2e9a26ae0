/*
 * Checks both password recovery flows against the test backend. openBySms opens the screen with
 * the CPF and the "sms" code type, and expects a message to the user's cellphone at once.
 * openFromLink has a plain activity call startPasswordRecover and then opens the intent it
 * started. The tests read codes and the stored password from BackendServer.state, and they check
 * the flipper's current step, toasts and the session.
 */
package com.pridera.user.view.passwordRecover

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import app.userflow.startPasswordRecover
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.google.gson.JsonObject
import confirmation.ConfirmationKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import velralin.com.baseproject.coreUi.repository.user

/** Both recovery flows: the code sent by SMS or e-mail, and the code and CPF of the e-mail's link. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PasswordRecoveryTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * ana is a getter, so each read fetches the backend's current record and sees changes the
     * screen made.
     */
    private val ana get() = BackendServer.state.user("52998224725")!!

    private fun Activity.edit(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        device.run(100)
    }

    /** As the login screen's SMS option hands the CPF on. */
    private fun openBySms(): Activity {
        val screen = device.open(
            Intent(app, PasswordRecoverActivity::class.java)
                .putExtra(ConfirmationKeys.getConfirmationSigninCpf(), "52998224725")
                .putExtra(ConfirmationKeys.getConfirmationCodeTypeRequest(), "sms"), 1500
        )
        // Opening the screen alone must have sent the code, so the newest message goes to the
        // number on record.
        val sms = BackendServer.state.list("messages").last()
        assertEquals("11987654321", sms.get("destino").asString)
        return screen
    }

    @Test
    fun smsCodeLetsTheUserSetANewPassword() {
        val screen = openBySms()
        // The code is read from the backend's codes for this CPF; first throws if no code was
        // issued.
        val code = BackendServer.state.list("codes").first { it.get("cpf").asString == "52998224725" }.get("codigo").asString
        screen.edit(R.id.edtValidationCode, code)
        screen.findViewById<TextView>(R.id.btnSendCode).performClick()
        device.run(1500)
        // Child 2 of the steps flipper is the new-password form; a refused code stays on child 1,
        // as the next test shows.
        assertEquals(2, screen.findViewById<ViewFlipper>(R.id.flipperRecoverSteps).displayedChild)

        screen.edit(R.id.edtNewPassword, "135790")
        screen.edit(R.id.edtConfirmPassword, "135790")
        screen.findViewById<TextView>(R.id.btnRecoverPassword).performClick()
        device.run(1500)

        assertEquals("135790", ana.get("senha").asString)
        // A completed recovery also stores a session that carries the user's token.
        assertEquals("tk-ana-7f3c9a", app.user()?.token)
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val screen = openBySms()
        screen.edit(R.id.edtValidationCode, "000000")
        screen.findViewById<TextView>(R.id.btnSendCode).performClick()
        device.run(1500)

        assertEquals("Código inválido ou expirado", ShadowToast.getTextOfLatestToast())
        assertEquals(1, screen.findViewById<ViewFlipper>(R.id.flipperRecoverSteps).displayedChild)
        assertEquals("482915", ana.get("senha").asString)
    }

    /** The e-mail's link, as the deep-link router hands its code and CPF on. */
    private fun openFromLink(code: Int): Activity {
        // A plain activity calls startPasswordRecover, and the intent it started is taken from its
        // shadow and opened through the device.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.startPasswordRecover(code, "52998224725")
        return device.open(shadowOf(from).nextStartedActivity, 1500)
    }

    @Test
    fun linkCodeLetsTheUserSetANewPassword() {
        // This flow sends no message, so the code the link will carry is first added to the
        // backend's codes by hand.
        BackendServer.state.list("codes").add(JsonObject().apply {
            addProperty("cpf", "52998224725"); addProperty("codigo", "482013"); addProperty("tipo", "email")
        })
        val screen = openFromLink(482013)
        // This flow's fields use the editNewPassword ids, not the SMS flow's edtNewPassword ones.
        screen.edit(R.id.editNewPassword, "975310")
        screen.edit(R.id.editConfirmPassword, "975310")
        screen.findViewById<TextView>(R.id.btnRecoverPassword).performClick()
        device.run(1500)

        assertEquals("975310", ana.get("senha").asString)
        assertEquals("Senha redefinida com sucesso.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun usedOrWrongLinkCodeOffersANewOne() {
        // 111111 is not among the backend's codes, so opening with it must show the dialog and
        // change nothing.
        val screen = openFromLink(111111)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("482915", ana.get("senha").asString)
        assertNull(app.user())
        // Cancelled, the screen leaves its loading child for the form.
        dialog.findViewById<TextView>(R.id.dialogDefaultBtnCancel).performClick()
        device.run(100)
        // This is flipperRecoverPassword, the link flow's own flipper, not the SMS flow's
        // flipperRecoverSteps.
        assertEquals(1, screen.findViewById<ViewFlipper>(R.id.flipperRecoverPassword).displayedChild)
    }
}
