/*
 * Serializable settings for a web screen: a required url, an optional title, and defaults for the
 * colors and both flags.
 */
package app.web

import java.io.Serializable

data class WebViewModel(
        val url: String,
        val title: String?,
        val colorPrimary: String = "#FF7300",
        private val colorPrimaryDark: String = "#FF7300",
        private val colorAccent: String = "#FF9800",
        val closeToolbar: Boolean = false,
        private val newActivity: Boolean = false
) : Serializable
