/*
 * Constant aliases for colour resource ids, each equal to its R.color field. The three status_
 * colours share their suffixes with the profile_status_ strings in the StringRes2 object of this
 * package.
 */
package app.resources.primary

/** Colours read by the profile screens under their resource names. */
object CnhColors {
    const val activeTint = R.color.activeTint
    const val closedStatusColor = R.color.closedStatusColor
    const val inactiveTint = R.color.inactiveTint
    const val openStatusColor = R.color.openStatusColor
    const val primary = R.color.primary
    const val status_checking = R.color.status_checking
    const val status_pending = R.color.status_pending
    const val status_verified = R.color.status_verified
    const val swipeRefreshColor = R.color.swipeRefreshColor
}
