/*
 * Constant aliases for style resource ids, usable wherever a style Int is expected.
 */
package app.resources.primary

/** Styles of the profile sections, read under their resource names. */
object PrimaryStyles {
    const val divider = R.style.divider
    const val sectionCard = R.style.sectionCard
    const val sectionTitle = R.style.sectionTitle
}
