/*
 * Calls PaymentApi directly against BackendServer, without any screen. The tests cover looking up
 * a card's brand from its number, listing and deleting a saved card, and a debit confirmation that
 * succeeds only with the amount the server recorded. Each test body runs in runBlocking, so any
 * suspending calls finish before the assertions.
 */
package velralin.com.baseproject.coreUi.view.generics.payment

import br.com.jalvonex.movida.support.Device
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import br.com.jalvonex.movida.support.AppTestRunner
import org.robolectric.RuntimeEnvironment
import velralin.com.baseproject.coreUi.view.generics.payment.repository.PaymentApi

@RunWith(AppTestRunner::class)
class PaymentApiTest {
    private val context = RuntimeEnvironment.getApplication()
    private val api by lazy { PaymentApi(context) }

    @Before
    fun signedIn() {
        // start keeps an already running server, and reset restores the seed, so each test sees
        // the seeded cards even after another test deleted one.
        BackendServer.start()
        BackendServer.reset()
        Device.signIn("52998224725")
    }

    @Test
    fun cardBrandComesFromTheNumber() = runBlocking {
        // The second element of the returned pair is the brand name; a number that matches no
        // brand gives null.
        assertEquals("American Express", api.getCardFlagData("378282246310005")?.second)
        assertNull(api.getCardFlagData("0000000000000000"))
    }

    @Test
    fun listThenDeleteACard() = runBlocking {
        // The second element is the card list. Cards with excluido "1" are filtered out because
        // deleted cards stay in the list.
        val cards = api.getCreditCardList()!!.second!!.filter { it.excluido != "1" }
        assertTrue(cards.any { it.cartaoId == "9001" })

        // The first element of the pair reports success.
        assertTrue(api.deleteCreditCard("9001").first)
        val left = api.getCreditCardList()!!.second!!.filter { it.excluido != "1" }
        assertFalse(left.any { it.cartaoId == "9001" })
    }

    @Test
    fun debitIsConfirmedOnlyWithItsValue() = runBlocking {
        assertTrue(api.insertCreditCardDebit("9002").first)
        // The amount of the new debit, in cents, is read back from the last entry under "debits".
        val cents = BackendServer.state.list("debits").last().get("valor").asInt
        val wrong = api.confirmCreditCardDebit("9002", "0,01")
        assertFalse(wrong.first)
        // A wrong amount must fail, with a message that mentions tentativas.
        assertTrue(wrong.second.contains("tentativas"))
        // Formats cents as a comma-decimal amount: 137 gives 137/100 = 1 and 137%100 = 37, so
        // "1,37"; 5 gives "0,05".
        assertTrue(api.confirmCreditCardDebit("9002", "%d,%02d".format(cents / 100, cents % 100)).first)
    }
}
