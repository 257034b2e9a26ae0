/*
 * Collects the shared steps the rent-flow tests call in sequence. It has two store fixtures,
 * readers for screen texts, dialog texts and the total, tap and store-picker helpers, and the
 * wizard steps: open it, pick dates, book the first group and reach the payment sheet. Each step
 * clicks and then runs the Device clock, so the next step sees the updated screen. Every step
 * assumes the screen it acts on is already on top; for example, pickDates needs the date dialog to
 * be the latest one.
 */
package com.pridera.rac.view.rentFlowV3

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import app.store.model.StoreSimpleItem
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import resources.R
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.DateRangeCalendarView
import java.util.Calendar

/** The steps of the booking wizard as a user takes them, shared by the rent screens' tests. */
internal val paulista = StoreSimpleItem(
    filialId = "102", iata = "SPPAU", name = "São Paulo - Paulista",
    latitude = "-23.5614", longitude = "-46.6559", uf = "SP"
)
/**
 * The second store fixture, passed as store to openAtPaulista when a test needs the airport store.
 */
internal val congonhas = StoreSimpleItem(
    filialId = "101", iata = "CGH", name = "Aeroporto de Congonhas", latitude = "-23.6273", longitude = "-46.6566", uf = "SP"
)

/** The screen's texts, with the money format's no-break spaces as plain ones. */
internal fun texts(device: Device) = Device.screenTexts(device.top()).map { it.second.replace('\u00a0', ' ') }

/** The texts of the dialogs on screen, with plain spaces as texts gives them. */
internal fun dialogTexts() =
    ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { Device.screenTexts(it.window!!.decorView) }.map { it.second.replace('\u00a0', ' ') }

/** The wizard's total in its bottom bar as a user sees it (null where it isn't drawn). */
internal fun total(rent: Activity) = Device.screenTexts(rent).toMap()["totalPriceText"]

/** Taps view as a finger does: the nearest of it and its parents that takes a tap. */
internal fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

/** Chooses the store's row in the store picker on top. */
internal fun choose(device: Device, store: String) {
    // Walks up from the store's text to the view whose parent is the ExpandableListView, which is
    // the list's own row, and clicks it. If the text is not found, the sequence is empty and first
    // throws.
    generateSequence(Device.viewWithText(device.top().window.decorView, store)) { it.parent as? View }
        .first { it.parent is ExpandableListView }.performClick()
    // One second lets the picker close and hand the store to the wizard.
    device.run(1000)
}

/**
 * Clicks the view with this id, then runs the clock, 3 s by default for steps that call the
 * backend.
 */
internal fun click(activity: Activity, id: Int, device: Device, millis: Long = 3000) {
    activity.findViewById<View>(id).performClick()
    device.run(millis)
}

/**
 * Ana, signed in, opens the wizard at the Paulista store (or another; as the stores screen does), picks
 * three days from ten days ahead in the date dialog and asks for the cars.
 */
internal fun openAtPaulista(device: Device, signedIn: Boolean = true, store: StoreSimpleItem = paulista): Activity {
    // A signed-out run just skips signing in, which sends toSummary down the driver-form path.
    if (signedIn) Device.signIn("52998224725")
    // rentStoreKey hands the store in. The wizard then shows the date dialog that pickDates uses
    // next.
    val rent = device.open(
        Intent(RuntimeEnvironment.getApplication(), RentActivityV3::class.java).putExtra("rentStoreKey", store), 2000
    )
    pickDates(device)
    click(rent, R.id.btnCallCarsList, device)
    return rent
}

/**
 * Books the first group with its defaults, and the accessory of that name when given (its select
 * tapped), up to the summary (the driver's data when signed out).
 */
internal fun toSummary(rent: Activity, device: Device, accessory: String? = null) {
    // Row 0 is the first group. Booking it and continuing leads to the options step whose titles
    // are asserted below.
    rent.findViewById<RecyclerView>(R.id.car_categories_list).findViewHolderForAdapterPosition(0)!!
        .itemView.findViewById<View>(R.id.bookButton).performClick()
    device.run(3000)
    click(rent, R.id.continueButton, device)
    assertTrue(texts(device).containsAll(listOf("Opcionais", "básica", "Cadeira de criança")))
    // Each protection and accessory has its select control beside its name.
    for (list in listOf(R.id.listProtections, R.id.listItemsExtra).map { rent.findViewById<RecyclerView>(it) })
        // childCount counts only the rows attached now, so only the laid-out rows of both lists
        // are checked.
        assertTrue((0 until list.childCount).all { Device.drawn(list.getChildAt(it).findViewById(R.id.selectButton)) })
    accessory?.let { name ->
        val extras = rent.findViewById<RecyclerView>(R.id.listItemsExtra)
        // For a name that isn't listed, indexOf gives -1 and the lookup for -1 returns null, so
        // the !! fails the test.
        val position = device.rowTexts(extras, R.id.itemNameText).indexOf(name)
        extras.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.selectButton).performClick()
        device.run(500)
    }
    // This continue leads to the summary, or to the driver form when signed out.
    click(rent, R.id.continueButton, device)
}

/** From the summary, continues to the payment sheet. */
internal fun toPaymentSheet(rent: Activity, device: Device) = click(rent, R.id.continueButton, device)

/** Picks days of rental from ten days ahead in the open date dialog and confirms it. */
internal fun pickDates(device: Device, days: Int = 3) {
    // Must run while the date dialog is the latest dialog shown.
    val dialog = ShadowDialog.getLatestDialog()
    val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 10) }
    // Clones start so that adding days to the end leaves start unchanged. For example, days = 3
    // spans day 10 to day 13 from now.
    val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, days) }
    // Sets the range directly on the calendar view instead of tapping the days.
    dialog.findViewById<DateRangeCalendarView>(R.id.dateRangeCalendar).setSelectedDateRange(start, end)
    dialog.findViewById<View>(R.id.btnSelect).performClick()
    device.run(500)
}
