/*
 * Collects the string resource ids used by contact, complaint, category and mode screens as
 * compile-time constants, each named after its resource so call sites read as they would with
 * R.string.
 */
package navigation

import br.com.jalvonex.movida.R

/** String resources read by the app under their resource names. */
object ContactStrings {
    /**
     * Like the other single-letter constants here, the name is exactly the resource name.
     */
    const val a = R.string.a
    const val brasileiras = R.string.brasileiras
    const val conditions_title = R.string.conditions_title
    const val contactTitle = R.string.contactTitle
    const val default_mode_label = R.string.default_mode_label
    const val denunciasTitle = R.string.denunciasTitle
    /**
     * The text is kept as a string resource, so the link is changed in resources, not in code.
     */
    const val denuncias_url = R.string.denuncias_url
    const val f = R.string.f
    const val h = R.string.h
    const val hotels = R.string.hotels
    const val mode_one_label = R.string.mode_one_label
    const val mode_two_label = R.string.mode_two_label
    const val restaurants = R.string.restaurants
    const val rockInRio = R.string.rockInRio
    const val sertanejo = R.string.sertanejo
    const val top100 = R.string.top100
    const val what_todo_question = R.string.what_todo_question
}
