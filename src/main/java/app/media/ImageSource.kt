package app.media

/**
 * What the web view shows when a page fails to load: the error's name and description for its
 * code, and the network error with its kind and message for the user. Any of them may be null.
 */
class ImageSource(
    val title: String?,
    val description: String?,
    val type: Int?,
    val netError: String?,
    val message: String?
)
