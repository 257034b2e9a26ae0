/*
 * Immutable row data for ItemListAdapter: an icon resource id plus an optional title and subtitle.
 */
package list

class ListItem(
    val iconRes: Int,
    val title: String?,
    val subtitle: String?
)
