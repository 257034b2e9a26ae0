/*
 * Drives the sign-in screens against the test backend. It covers the CPF and password form,
 * reached from LoginSocialActivity or from the home's profile tab, and the options dialog that
 * sends a code by e-mail or SMS. It also covers the Google and Facebook logins, fed straight into
 * the fragment's view model. Results are checked in the stored session through user and userToken,
 * in the backend's users and messages, and in toasts and finishing screens.
 */
package com.pridera.user.view.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.user.UserSocialData
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.user.view.LoginSocialActivity
import com.pridera.user.view.singUp.SingUpFragmentV2
import com.pridera.user.view.social.LoginSocialFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.userToken

/** The sign-in screens: the choices, the CPF or passport login, and the social login. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openCpfLogin(): Activity {
        // The "loginactivitymode" extra opens the choices screen, and the CPF button swaps the
        // form into the same activity, so the form's fields are found on this screen afterwards.
        val screen = device.open(Intent(app, LoginSocialActivity::class.java).putExtra("loginactivitymode", true))
        screen.findViewById<Button>(R.id.btnLoginCpf).performClick()
        device.run(500)
        return screen
    }

    /**
     * Both fields are set before one run, so whatever reacts to the text has settled before the
     * button is read or clicked.
     */
    private fun Activity.type(cpf: String, password: String) {
        findViewById<EditText>(R.id.edit_login).setText(cpf)
        findViewById<EditText>(R.id.edit_password).setText(password)
        device.run(200)
    }

    @Test
    fun cpfAndPasswordLogIn() {
        val screen = openCpfLogin()
        // The CPF is typed here with dots and a dash, and elsewhere as bare digits; both forms log
        // the same user in.
        screen.type("529.982.247-25", "482915")

        screen.findViewById<Button>(R.id.btn_entrar).performClick()
        device.run(2000)

        assertEquals("Ana Paula Ferreira", app.user()?.nome)
        assertEquals("tk-ana-7f3c9a", app.userToken())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun loginFromTheProfileTabRegistersThePushToken() {
        // The token Firebase Messaging handed to this install
        app.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE).edit()
            .putString("firebase_app_token", "push-ana-device").commit()
        // The same form, opened from the home's profile tab this time, so its ids are looked up on
        // the home activity.
        val home = device.launch()
        home.sendBroadcast(Intent("PERFIL"))
        device.run(1000)
        home.findViewById<Button>(R.id.btnLoginCpf).performClick()
        device.run(500)
        home.type("52998224725", "482915")

        home.findViewById<Button>(R.id.btn_entrar).performClick()
        device.run(2000)

        // The backend's record for this CPF must carry the push token stored in the preferences
        // above.
        val ana = BackendServer.state.user("52998224725")!!
        assertEquals("push-ana-device", ana.get("push_token")?.asString)
        assertEquals("tk-ana-7f3c9a", app.userToken())
    }

    @Test
    fun wrongPasswordIsRefused() {
        val screen = openCpfLogin()
        screen.type("52998224725", "111111")

        screen.findViewById<Button>(R.id.btn_entrar).performClick()
        device.run(1500)

        assertEquals("Usuário ou senha inválidos", ShadowToast.getTextOfLatestToast())
        assertNull(app.user())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun emptyPasswordKeepsTheButtonOff() {
        val screen = openCpfLogin()
        screen.type("52998224725", "")

        // An empty password alone keeps the login button disabled.
        assertFalse(screen.findViewById<Button>(R.id.btn_entrar).isEnabled)
    }

    @Test
    fun loginOptionsSendTheCodeByEmailOrOpenTheSmsRecovery() {
        val screen = openCpfLogin()
        // The options need only the CPF, so the password is left empty.
        screen.type("52998224725", "")
        screen.findViewById<TextView>(R.id.tv_login_options).performClick()
        device.run(300)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonEmail).performClick()
        device.run(1000)
        // The e-mail option's message goes to the address the backend holds for this CPF, read
        // from the newest entry of messages.
        assertEquals("ana.ferreira@exemplo.com.br", BackendServer.state.list("messages").last().get("destino").asString)

        screen.findViewById<TextView>(R.id.tv_login_options).performClick()
        device.run(300)
        // The SMS option records a message on the "sms" channel and brings the code field into the
        // same screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonSms).performClick()
        device.run(1000)
        assertEquals("sms", BackendServer.state.list("messages").last().get("canal").asString)
        assertTrue(screen.findViewById<View>(R.id.edtValidationCode) != null)
    }

    @Test
    fun loginOptionsNeedAValidCpf() {
        val screen = openCpfLogin()
        // This number fails the CPF check, so the options stop at a toast and no message is
        // recorded.
        screen.type("12345678900", "")
        screen.findViewById<TextView>(R.id.tv_login_options).performClick()
        device.run(300)

        assertEquals(screen.getString(R.string.invalid_cpf), ShadowToast.getTextOfLatestToast())
        assertTrue(BackendServer.state.list("messages").isEmpty())
    }

    /**
     * Walks from the activity's fragments to their child fragments to find the NavHostFragment,
     * then takes the host's primary navigation fragment. first() throws when no host is found, and
     * the cast fails if another fragment is showing.
     */
    private fun socialScreen(): Pair<FragmentActivity, LoginSocialFragmentV2> {
        val screen = device.open(Intent(app, LoginSocialActivity::class.java).putExtra("loginactivitymode", true)) as FragmentActivity
        val host = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NavHostFragment>().first()
        return screen to host.childFragmentManager.primaryNavigationFragment as LoginSocialFragmentV2
    }

    @Test
    fun googleAccountLinkedToAUserLogsIn() {
        val (screen, fragment) = socialScreen()
        // What the Google sign-in hands back for Ana's linked account
        fragment.viewModel
            .loginWithGmail(UserSocialData(id = "108234771209384512345", token = "google-id-token", name = "Ana"))
        // Calling the view model directly takes the place of Google's own sign-in screens, and the
        // run lets the login finish.
        device.run(2000)

        assertEquals("tk-ana-7f3c9a", app.userToken())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun unknownFacebookAccountGoesToTheSignUpForm() {
        val (screen, fragment) = socialScreen()
        fragment.viewModel
            .loginWithFacebook(UserSocialData(id = "fb-555", token = "fb-token", name = "Novo Usuário", email = "novo@exemplo.com.br"))
        device.run(1500)

        // An unknown social id stores no session and moves the navigation host on to the sign-up
        // fragment.
        assertNull(app.user())
        val host = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<NavHostFragment>().first()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SingUpFragmentV2)
    }
}
