/*
 * Menu entry holding a screen, a description and an image resource.
 */
package menu

data class MenuItem2(
    val screen: String,
    val description: String,
    val imageSource: Int,
) {
    override fun toString(): String =
        "Item(screen=$screen, description=$description, imageSource=$imageSource)"
}
