/*
 * Carries one driver's document, name, email, CPF-mode flag and completion flag.
 */
package driver.form

data class EvraFenData(
    val doc: String? = null,
    val name: String? = null,
    val email: String? = null,
    var docIsBr: Boolean = false,
    var complete: Boolean = false,
)
