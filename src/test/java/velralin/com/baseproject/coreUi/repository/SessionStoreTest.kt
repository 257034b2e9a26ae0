/*
 * Saves a user with registerSession and reads it back through the user, userToken and userID
 * extensions on the application. It then checks that logout clears the session and that a user
 * without a token is refused and ends the session. registerSession and session report through
 * callbacks, and the tests read the captured value right after the call, so they expect the
 * callback to have run by then.
 */
package velralin.com.baseproject.coreUi.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import br.com.jalvonex.movida.support.AppTestRunner
import org.robolectric.RuntimeEnvironment
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

@RunWith(AppTestRunner::class)
class SessionStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds the same id, cpf and name every time; only the token differs between calls.
     */
    private fun user(token: String?) = Usuario().apply {
        id = "100231"
        cpf = "52998224725"
        nome = "Ana Paula Ferreira"
        this.token = token
    }

    @Test
    fun savedUserIsReadBackUntilLogout() {
        // Stays null until the callback runs, so asserting true tells "never called" apart from
        // "called with false".
        var saved: Boolean? = null
        context.registerSession(user("tk-ana-7f3c9a")) { saved = it }

        assertEquals(true, saved)
        assertEquals("52998224725", context.user()?.cpf)
        assertEquals("tk-ana-7f3c9a", context.userToken())
        assertEquals("100231", context.userID())

        context.logout()
        assertNull(context.user())
        assertNull(context.userToken())
    }

    @Test
    fun userWithoutTokenIsNotSavedAndEndsTheSession() {
        // A first save gives a session to lose, so the null-token call is seen to end an existing
        // session.
        context.registerSession(user("tk-ana-7f3c9a"))
        var saved: Boolean? = null
        context.registerSession(user(null)) { saved = it }

        assertFalse(saved!!)
        assertNull(context.user())
        var hasSession: Boolean? = null
        context.session { hasSession = it }
        // Compared with false, so a callback that never ran, leaving null, also fails.
        assertTrue(hasSession == false)
    }
}
