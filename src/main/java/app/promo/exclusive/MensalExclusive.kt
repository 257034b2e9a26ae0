/*
 * Holds an image resource id with a description and sub-description.
 */
package app.promo.exclusive

data class MensalExclusive(
    val img: Int,
    val desc: String,
    val subDesc: String
)
