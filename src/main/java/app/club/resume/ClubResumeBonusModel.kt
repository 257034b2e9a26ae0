/*
 * Holds a bonus entry's main description and its secondary text.
 */
package app.club.resume

data class ClubResumeBonusModel(val desc: String,val subDesc: String)
