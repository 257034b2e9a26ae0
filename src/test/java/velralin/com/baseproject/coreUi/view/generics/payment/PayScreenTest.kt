/*
 * Tests the payment base screen through ChangeCardClubActivity, which open() starts after
 * Device.signIn with a RouteSummary plan passed under "data". Saved cards fill the first pages of
 * viewPagerPaymentList and the last page adds a new card. Deleting the shown card via the toolbar
 * menu and the confirm dialog must remove one page and mark that card as deleted on the server.
 * The new-card button must stay disabled until the card number is complete.
 */
package velralin.com.baseproject.coreUi.view.generics.payment

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.velralin.fidelity.view.club.payment.changeMethodPay.ChangeCardClubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import route.RouteSummary
import velralin.com.baseproject.R

/** The payment base screen, through the club's change-of-card screen (BasePayActivity). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PayScreenTest {
    /**
     * A new test instance is built per test method, so each test gets a fresh Device.
     */
    private val device = Device()

    private fun open(): ChangeCardClubActivity {
        val app = RuntimeEnvironment.getApplication()
        // Sign-in happens before the screen opens, so the card list loaded at start belongs to
        // this account.
        Device.signIn("52998224725")
        val intent = Intent(app, ChangeCardClubActivity::class.java)
            .putExtra("data", RouteSummary().apply { name = "Plano Smart"; distance = 49.9; description = "Mensal" })
        // The 1500 passed with the intent precedes the cast; the cast fails the test if the opened
        // screen is of another type.
        return device.open(intent, 1500) as ChangeCardClubActivity
    }

    /**
     * The page count is the pager adapter's count: saved cards plus the new-card page.
     */
    private fun ChangeCardClubActivity.pages() = findViewById<ViewPager>(R.id.viewPagerPaymentList).adapter!!.count

    @Test
    fun savedCardsComeBeforeTheNewCardPage() {
        val screen = open()
        // Ana's two saved cards, then the page to add one
        assertEquals(3, screen.pages())
    }

    @Test
    fun deletingACardRemovesItHereAndOnTheServer() {
        val screen = open()
        // Page 0 shows the first saved card, which the server check below expects to be card 9001.
        screen.findViewById<ViewPager>(R.id.viewPagerPaymentList).currentItem = 0
        device.run(300)

        // clickMenuItem fires the actior_trash toolbar item, which must show a confirm dialog that
        // then becomes the latest dialog.
        shadowOf(screen).clickMenuItem(R.id.actior_trash)
        // The deletion goes through the OK button of that latest dialog.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialogDefaultBtnOK).performClick()
        device.run(1000)

        // Three pages become two: one saved card plus the new-card page.
        assertEquals(2, screen.pages())
        // The server keeps the card in its list with Excluido "1", so the check looks for that
        // flag on CartaoID 9001 rather than for the card's absence.
        assertTrue(BackendServer.state.list("cards").any { it.get("CartaoID").asString == "9001" && it.get("Excluido").asString == "1" })
    }

    @Test
    fun newCardButtonWaitsForAValidCard() {
        val screen = open()
        // Page 2 is the last page, the form for a new card.
        screen.findViewById<ViewPager>(R.id.viewPagerPaymentList).currentItem = 2
        device.run(300)
        val pay = screen.findViewById<Button>(R.id.bsMyPlanBtnVerify)

        // Only eight digits, while name, date and cvv are filled, so a disabled button here comes
        // from the number alone.
        screen.findViewById<EditText>(R.id.edtPaymentCardNumber).setText("4111 1111")
        screen.findViewById<EditText>(R.id.edtPaymentCardName).setText("ANA P FERREIRA")
        screen.findViewById<EditText>(R.id.edtPaymentCardDate).setText("05/30")
        screen.findViewById<EditText>(R.id.edtPaymentCardCvv).setText("123")
        device.run(300)
        assertFalse(pay.isEnabled)

        // The same form with a full 16-digit number must enable the button, and no other field
        // changes.
        screen.findViewById<EditText>(R.id.edtPaymentCardNumber).setText("4111111111111111")
        device.run(300)
        assertTrue(pay.isEnabled)
    }
}
