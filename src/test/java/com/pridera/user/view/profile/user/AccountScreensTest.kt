/*
 * Checks the account screens reached from the profile: address lookup by postcode and saving,
 * personal data, password change, and linking social accounts. Each screen opens after
 * Device.signIn with the seeded CPF. Changes are checked in the backend record, which ana re-reads
 * on every access, and sometimes in the stored session or the latest dialog. Edits go through the
 * edit helper, so each text change gets a short run before the next step.
 */
package com.pridera.user.view.profile.user

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.loginmethods.UserSocialDataViewModelV2
import app.user.UserSocialData
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.user.view.profile.user.userAddress.AddressActivity
import com.pridera.user.view.profile.user.userData.UserDataActivity
import com.pridera.user.view.profile.user.userPassword.ChangePasswordActivity
import com.pridera.user.view.profile.user.userSocial.UserSocialDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.coreUi.repository.user

/** The profile's account screens: address, personal data, password and social links. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountScreensTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()
    private val ana get() = BackendServer.state.user("52998224725")!!

    /**
     * Signing in before the screen opens lets it load the user's current data on start.
     */
    private fun open(type: Class<out Activity>): Activity {
        Device.signIn("52998224725")
        return device.open(Intent(app, type), 1500)
    }

    private fun Activity.edit(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        device.run(100)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun addressIsLookedUpByPostcodeAndSaved() {
        val screen = open(AddressActivity::class.java)
        // Before any change, the street comes from the backend record.
        assertEquals("Rua das Acácias", screen.text(R.id.update_address))

        // Typing the postcode starts a lookup. The neighbourhood appears after the run, and the
        // street is replaced, as the saved values show.
        screen.edit(R.id.update_address_post_code, "01310100")
        device.run(1000)
        assertEquals("Bela Vista", screen.text(R.id.update_address_neighborhood))
        screen.edit(R.id.update_address_number, "1578")
        screen.findViewById<TextView>(R.id.btn_update_address).performClick()
        device.run(1000)

        assertEquals("Avenida Paulista", ana.get("endereco_logradouro").asString)
        assertEquals("01310100", ana.get("endereco_cep").asString)
        // The number is typed as text but stored by the backend as a number.
        assertEquals(1578, ana.get("endereco_numero").asInt)
        // The session's address is updated as well as the backend's.
        assertEquals("Avenida Paulista", app.user()?.endereco)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun addressWithoutNumberIsNotSaved() {
        val screen = open(AddressActivity::class.java)
        // An empty number blocks the save even though the street changed, so the backend keeps the
        // old street.
        screen.edit(R.id.update_address_number, "")
        screen.edit(R.id.update_address, "Rua Nova")
        screen.findViewById<TextView>(R.id.btn_update_address).performClick()
        device.run(1000)

        assertEquals("Rua das Acácias", ana.get("endereco_logradouro").asString)
    }

    @Test
    fun personalDataShowsTheUserAndSavesTheCellphone() {
        val screen = open(UserDataActivity::class.java)
        assertEquals("Ana Paula Ferreira", screen.text(R.id.edit_name))
        // The e-mail can't be edited, and the save leaves it unchanged on the backend.
        assertFalse(screen.findViewById<EditText>(R.id.edit_email).isEnabled)

        screen.edit(R.id.edit_cellphone, "11955554444")
        screen.findViewById<TextView>(R.id.btn_update_data).performClick()
        device.run(1000)

        assertEquals("11955554444", ana.get("celular").asString)
        assertEquals("ana.ferreira@exemplo.com.br", ana.get("email").asString)
    }

    @Test
    fun passwordIsChangedOnTheServer() {
        val screen = open(ChangePasswordActivity::class.java)
        // The current password typed is the one the backend holds.
        screen.edit(R.id.currentPasswordInput, "482915")
        screen.edit(R.id.newPasswordInput, "654321")
        screen.edit(R.id.repeatPasswordInput, "654321")

        screen.findViewById<TextView>(R.id.btnUpdatePassword).performClick()
        device.run(1000)

        assertEquals("654321", ana.get("senha").asString)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun passwordOfWrongLengthOrUnchangedIsRefused() {
        val screen = open(ChangePasswordActivity::class.java)
        val button = screen.findViewById<TextView>(R.id.btnUpdatePassword)
        screen.edit(R.id.currentPasswordInput, "482915")
        // Five digits is the wrong length, so the button stays disabled.
        screen.edit(R.id.newPasswordInput, "12345")
        screen.edit(R.id.repeatPasswordInput, "12345")
        assertFalse(button.isEnabled)

        // A new password equal to the current one also keeps the button disabled.
        screen.edit(R.id.newPasswordInput, "482915")
        screen.edit(R.id.repeatPasswordInput, "482915")
        assertFalse(button.isEnabled)
    }

    @Test
    fun socialAccountsAreDisconnectedAndConnected() {
        val screen = open(UserSocialDataActivity::class.java) as FragmentActivity
        // The seeded user starts with Google linked, so the button offers to disconnect.
        assertEquals(screen.getString(R.string.socialDisconnect), screen.text(R.id.googleButton))

        screen.findViewById<TextView>(R.id.googleButton).performClick()
        device.run(1000)
        // Disconnecting removes idGoogle from the record, and JsonObject.get gives null for a
        // missing member.
        assertNull(ana.get("idGoogle"))
        assertEquals(screen.getString(R.string.socialConnect), screen.text(R.id.googleButton))

        // What the Facebook sign-in hands back
        ViewModelProvider(screen)[UserSocialDataViewModelV2::class.java]
            .loginWithFacebook(UserSocialData(id = "fb-100231", token = "fb-token"))
        // The view model fed above is the activity-scoped one from ViewModelProvider(screen).
        // After the run, the backend record and the button must both show the Facebook link.
        device.run(1000)
        assertEquals("fb-100231", ana.get("idFacebook").asString)
        assertEquals(screen.getString(R.string.socialDisconnect), screen.text(R.id.facebookButton))
    }
}
