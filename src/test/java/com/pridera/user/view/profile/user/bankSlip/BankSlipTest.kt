/*
 * Checks the bank-slip screen for the signed-in user. It finds the two slip lists by id and lays
 * each one out to get its rows, then checks their contract numbers and status. Last, it clicks a
 * row's contract button and inspects the view intent that click starts.
 */
package com.pridera.user.view.profile.user.bankSlip

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Bank slips: the user's slips in the open and other tabs; a row opens its contract. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BankSlipTest {
    private val device = Device()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Walks the view tree depth-first and returns, in tree order, every RecyclerView with the
     * callcenter_list id; the test destructures the first two, so fewer than two throws
     * IndexOutOfBoundsException.
     */
    private fun lists(root: View): List<RecyclerView> =
        if (root is RecyclerView && root.id == R.id.callcenter_list) listOf(root)
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lists(group.getChildAt(it)) } }.orEmpty()

    /**
     * Measuring at 1080 px wide and at most 1920 px high, then laying out, makes the list bind its
     * rows; a position that falls outside that height has no holder, and the !! throws.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun slipsAreSplitInTwoTabsAndARowOpensItsContract() {
        Device.signIn("52998224725")
        val screen = device.open(Intent(app, BankSlipActivity::class.java), 2000)
        val (open, others) = lists(screen.window.decorView)

        val openRows = open.rows()
        assertEquals(2, openRows.size)
        assertEquals(listOf("4410923", "4418810"), openRows.map { it.findViewById<TextView>(R.id.txtContracts).text.toString() })
        // The other tab holds exactly one slip, and its status reads as paid.
        assertEquals("Paga", others.rows().single().findViewById<TextView>(R.id.txtStatus).text.toString())

        openRows[0].findViewById<View>(R.id.btnShowContract).performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertTrue(viewer.dataString!!.contains("key=a7f3c91e"))
    }
}
