/*
 * Exposes three fixed string keys, each through its own getter; they sit in private vars, but
 * nothing in the object reassigns them.
 */
package confirmation

object ConfirmationKeys {
    private var signinCpf = "confirmation_signin_cpf"
    private var codeTypeRequest = "confirmation_code_type_request"
    private var codeByEmail = "confirmation_code_by_email"

    fun getConfirmationSigninCpf(): String {
        return signinCpf
    }

    fun getConfirmationCodeTypeRequest(): String {
        return codeTypeRequest
    }

    fun getConfirmationCodeByEmail(): String {
        return codeByEmail
    }
}
