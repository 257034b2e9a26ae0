/*
 * hide uses GONE, so the view also gives up its space in the layout.
 */
package app.util2

import android.view.View

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}
