/*
 * Fills the sign-up screen field by field and checks both the screen and the backend users. edit
 * focuses a field before typing, so focus leaves the previous field, and that change is what
 * starts lookups such as the CPF check. A full form moves the flipper to the code step, and the
 * code stored for the new CPF logs the user in. An empty form or a registered CPF stops the flow
 * earlier.
 */
package com.pridera.user.view.singUp

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ViewFlipper
import backend.BackendServer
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
import org.robolectric.shadows.ShadowToast
import velralin.com.baseproject.coreUi.repository.user

/** Sign-up: the form with its postcode lookup, the e-mail activation code and the loyalty opt-in. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignUpTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): Activity = device.open(Intent(app, SignUpActivity::class.java))

    private fun Activity.edit(id: Int, text: String) {
        // The order is focus, then text, then a 100 ms run, so any lookup started by the focus
        // change can finish.
        findViewById<EditText>(id).apply { requestFocus(); setText(text) }
        device.run(100)
    }

    @Test
    fun newUserSignsUpWithTheEmailedCodeAndIsLoggedIn() {
        val screen = open()
        screen.findViewById<RadioButton>(R.id.radioTypeCpf).isChecked = true
        screen.edit(R.id.edit_cpf, "12345678909")
        screen.edit(R.id.edit_name, "Marina Lopes")
        screen.findViewById<TextView>(R.id.edit_date_birth).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so 2 is March.
            updateDate(1990, 2, 14)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        screen.findViewById<RadioButton>(R.id.radioSexoFemale).isChecked = true
        screen.edit(R.id.edit_email, "marina.lopes@exemplo.com.br")
        screen.edit(R.id.edit_cellphone, "11976543210")
        screen.edit(R.id.update_address_post_code, "01310100")
        // The longer wait lets the postcode lookup fill in the address.
        device.run(1000)
        // The postcode lookup filled the address
        assertEquals("Avenida Paulista", screen.findViewById<EditText>(R.id.update_address).text.toString())
        screen.edit(R.id.update_address_number, "1000")
        screen.edit(R.id.edit_new_password, "246810")
        screen.edit(R.id.edit_confirm_password, "246810")
        screen.findViewById<CheckBox>(R.id.ckTerms1).isChecked = true
        screen.findViewById<CheckBox>(R.id.ckTerms2).isChecked = true

        screen.findViewById<TextView>(R.id.btn_concluir_cadastro).performClick()
        device.run(1500)

        // Child 1 of the flipper is the code step; the new record already holds the district from
        // the lookup and a loyalty entry.
        assertEquals(1, screen.findViewById<ViewFlipper>(R.id.viewFlipperSignUp).displayedChild)
        val marina = BackendServer.state.user("12345678909")!!
        assertEquals("Bela Vista", marina.get("endereco_bairro").asString)
        assertTrue(marina.has("fidelidade"))
        // The code from the e-mail the server sent
        val code = BackendServer.state.list("codes").first { it.get("cpf").asString == "12345678909" }.get("codigo").asString
        screen.edit(R.id.editCode, code)
        screen.findViewById<TextView>(R.id.btnSendCode).performClick()
        device.run(2500)

        // The user signed in to the app now carries the backend's name and token.
        assertEquals("Marina Lopes", app.user()?.nome)
        assertEquals(marina.get("token").asString, app.user()?.token)
    }

    @Test
    fun emptyFormIsNotSent() {
        val screen = open()
        // The user count is taken before the click, to show that none was created.
        val users = BackendServer.state.users.size

        screen.findViewById<TextView>(R.id.btn_concluir_cadastro).performClick()
        device.run(500)

        // With every field empty, the toast asks for the birth date and the flipper stays on the
        // form.
        assertEquals("Adicione sua data de aniversário", ShadowToast.getTextOfLatestToast())
        assertEquals(0, screen.findViewById<ViewFlipper>(R.id.viewFlipperSignUp).displayedChild)
        assertEquals(users, BackendServer.state.users.size)
        assertNull(app.user())
    }

    @Test
    fun registeredCpfIsRefused() {
        val screen = open()
        screen.findViewById<RadioButton>(R.id.radioTypeCpf).isChecked = true
        screen.edit(R.id.edit_cpf, "52998224725")
        // Leaving the field looks the CPF up
        screen.findViewById<EditText>(R.id.edit_name).requestFocus()
        device.run(1000)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog stays up, and the registered CPF is cleared from its field.
        assertEquals("", screen.findViewById<EditText>(R.id.edit_cpf).text.toString())
    }
}
