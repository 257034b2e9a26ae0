/*
 * Holds the string ids of the invalid_cpf and invalid_document messages.
 */
package resources

/** Strings read by the sign-in screens under their resource names. */
object StringResources {
    const val invalid_cpf = R.string.invalid_cpf
    const val invalid_document = R.string.invalid_document
}
