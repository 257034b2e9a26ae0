/*
 * Pairs a day number with a mutable flag for whether it is selected.
 */
package app.club.resume

data class ClubResumeDayModel(val day: Int, var selected: Boolean = false)
