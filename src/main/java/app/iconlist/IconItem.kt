/*
 * Holds one IconAdapter row: a drawable id plus an optional title and subtitle.
 */
package app.iconlist

import androidx.annotation.DrawableRes

class IconItem(
    @DrawableRes  val iconRes: Int,
    val title : String?,
    val subtitle: String?,
)
