/*
 * Holds a titled group of debug actions, each made of a label and its click listener.
 */
package app.debug

import android.view.View

data class DebugItem(
    val title: String,
    val listItens: MutableList<DebugAction>
) {
    class DebugAction(
        val itemTitle: String,
        val action: View.OnClickListener
    )
}
