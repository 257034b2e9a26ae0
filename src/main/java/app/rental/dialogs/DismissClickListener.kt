/*
 * Click listener that keeps a dialog, a u_2 state, a y_2 counter, an items list and four more
 * lists, captured at construction.
 */
package app.rental.dialogs

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.y_2

class DismissClickListener(
    @JvmField val state: u_2,
    @JvmField val dialog: Dialog,
    @JvmField val listA: ArrayList<*>,
    @JvmField val counter: y_2,
    @JvmField val items: List<*>,
    @JvmField val listB: ArrayList<*>,
    @JvmField val listC: ArrayList<*>,
    @JvmField val listD: ArrayList<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each click passes every held value plus the clicked view to handleAutoClick.
        handleAutoClick(state, dialog, listA, counter, items, listB, listC, listD, view)
    }
}
