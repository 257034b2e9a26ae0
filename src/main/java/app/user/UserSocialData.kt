/*
 * Serializable record of identity fields; each one defaults to an empty string.
 */
package app.user

import java.io.Serializable

data class UserSocialData (
    val id: String? = "",
    val token: String? = "",
    val name: String? = "",
    val email: String? = "",
    val image: String? = "",
    var type: String = "") : Serializable
