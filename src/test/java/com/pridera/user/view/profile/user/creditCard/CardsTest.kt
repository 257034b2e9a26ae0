/*
 * Exercises the card list, the new-card form and the validation-by-debit screen with a signed-in
 * user, checking both the rows shown and the card records in the backend state. openList opens the
 * list screen, rows lays its RecyclerView out so every row has a view, and card reads a card
 * record by id after each action. openValidation starts the validation screen from a bare activity
 * and moves it to its debit step, where the tests type the debited amount, right or wrong.
 */
package com.pridera.user.view.profile.user.creditCard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.club.cardvalidation.openValidateCardActivity
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.user.view.profile.user.creditCard.insert.CreditCardActivityV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card

/** The profile's cards: list, delete, main card, a new card, its validation by the debit, the reload. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CardsTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Looks the record up on every call, so it reflects changes the screen made; first() throws if
     * no card has that id.
     */
    private fun card(id: String) = BackendServer.state.list("cards").first { it.get("CartaoID").asString == id }

    private fun openList(): Activity {
        Device.signIn("52998224725")
        return device.open(Intent(app, CreditCardListActivityV2::class.java), 1500)
    }

    /**
     * Measure and layout make the RecyclerView bind its rows; with a 1080 px width and at most
     * 1920 px of height, a row beyond that height has no holder, and the !! throws.
     */
    private fun Activity.rows(): List<View> {
        val list = findViewById<RecyclerView>(R.id.recyclerCardList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.number() = findViewById<TextView>(R.id.cardNumber).text.toString()

    /**
     * Presses OK on the most recent dialog, then waits 1000 ms.
     */
    private fun confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogDefaultBtnOK).performClick()
        device.run(1000)
    }

    @Test
    fun listShowsTheCardsAndDeletesOne() {
        val screen = openList()
        val rows = screen.rows()
        assertEquals(2, rows.size)
        // Each card shows its expiry.
        assertEquals(setOf("05/28", "11/27"), device.rowTexts(screen.findViewById(R.id.recyclerCardList), R.id.cardValidity).toSet())

        rows.first { it.number().endsWith("4444") }.findViewById<View>(R.id.cardExclude).performClick()
        device.run(300)
        confirmDialog()

        // The deleted card stays in the backend list, flagged Excluido = "1", while the screen
        // drops its row.
        assertEquals("1", card("9002").get("Excluido").asString)
        assertEquals(1, screen.rows().size)
    }

    @Test
    fun validatedCardBecomesTheMainOne() {
        // Card 9002 is marked active before the screen loads, so its favourite button acts on an
        // active card.
        card("9002").addProperty("Ativo", true)
        val screen = openList()

        screen.rows().first { it.number().endsWith("4444") }.findViewById<View>(R.id.cardFavorite).performClick()
        device.run(1000)

        assertTrue(card("9002").get("Favorite").asBoolean)
        // Only one card stays the main one, so 9001 loses the flag.
        assertFalse(card("9001").get("Favorite").asBoolean)
    }

    @Test
    fun newCardIsAddedAndTheListReloads() {
        val list = openList()
        val screen = device.open(Intent(app, CreditCardActivityV2::class.java), 1500)
        val pager = screen.findViewById<ViewPager>(R.id.viewPagerPaymentList)
        // The pager moves to its last page before the card fields are filled.
        pager.currentItem = pager.adapter!!.count - 1
        device.run(300)
        screen.findViewById<EditText>(R.id.edtPaymentCardNumber).setText("5105105105105100")
        screen.findViewById<EditText>(R.id.edtPaymentCardName).setText("ANA P FERREIRA")
        screen.findViewById<EditText>(R.id.edtPaymentCardDate).setText("08/31")
        screen.findViewById<EditText>(R.id.edtPaymentCardCvv).setText("321")
        device.run(500)

        screen.findViewById<Button>(R.id.bsMyPlanBtnVerify).performClick()
        device.run(1500)

        val added = BackendServer.state.list("cards").last()
        // The number is stored masked: of 5105105105105100, only the first six and last four
        // digits remain.
        assertEquals("510510******5100", added.get("Nro").asString)
        assertFalse(added.get("Ativo").asBoolean)
        // "action_reload_card_list" brought the new card to the list
        assertEquals(3, list.rows().size)
    }

    private fun openValidation(): Activity {
        Device.signIn("52998224725")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The extension starts the validation screen from this built activity; the shadow hands
        // its intent over, and the device opens it.
        from.openValidateCardActivity(Card(id = "9002", userId = "100231", flagId = "8", name = "ANA P FERREIRA", number = "555555******4444")
            .apply { bandeira = "Mastercard" })
        val screen = device.open(shadowOf(from).nextStartedActivity, 1000)
        screen.findViewById<Button>(R.id.btnGoValidate).performClick()
        device.run(1000)
        // Pressing go moves the flipper to its second child, where the debited amount is typed.
        assertEquals(1, screen.findViewById<ViewFlipper>(R.id.flipperValidateSteps).displayedChild)
        return screen
    }

    @Test
    fun cardIsValidatedByTheDebitedAmount() {
        val screen = openValidation()
        // The right answer is the amount the backend debited from card 9002, read from its debits
        // list.
        val cents = BackendServer.state.list("debits").first { it.get("CartaoID").asString == "9002" }.get("valor").asInt
        screen.findViewById<EditText>(R.id.editValidateDebit).setText(cents.toString())
        device.run(200)

        screen.findViewById<Button>(R.id.btnValidateDebit).performClick()
        device.run(1000)

        assertTrue(card("9002").get("Ativo").asBoolean)
    }

    @Test
    fun wrongDebitedAmountIsRefused() {
        val screen = openValidation()
        val cents = BackendServer.state.list("debits").first { it.get("CartaoID").asString == "9002" }.get("valor").asInt
        screen.findViewById<EditText>(R.id.editValidateDebit).setText((cents + 1).toString())
        device.run(200)

        screen.findViewById<Button>(R.id.btnValidateDebit).performClick()
        device.run(1000)

        assertFalse(card("9002").get("Ativo").asBoolean)
        // After one wrong amount, the card stays inactive and its attempt counter reads 2.
        assertEquals(2, card("9002").get("tentativas").asInt)
    }
}
