/*
 * Constant aliases for layout resource ids, each equal to the R.layout field it names. Most are
 * camelCase forms of snake_case names, while fragment_callcenter_list keeps its snake_case name.
 */
package app.resources.primary

/** Layouts read under their resource names. */
object LayoutRes2 {
    const val cardItem = R.layout.card_item
    const val changePassword = R.layout.change_password
    const val creditCardList = R.layout.credit_card_list
    const val customDialog = R.layout.custom_dialog
    /**
     * dialogCnhAlert, dialogCnhChoice and dialogCnhConfirm are three separate dialog layouts.
     * recoverPassword and recoverPasswordLayout also name different resources.
     */
    const val dialogCnhAlert = R.layout.dialog_cnh_alert
    const val dialogCnhChoice = R.layout.dialog_cnh_choice
    const val dialogCnhConfirm = R.layout.dialog_cnh_confirm
    const val digitalCnh = R.layout.digital_cnh
    const val fragment_callcenter_list = R.layout.fragment_callcenter_list
    const val fragmentDebts = R.layout.fragment_debts
    const val fragmentLoginSocial = R.layout.fragment_login_social
    const val itemBankSlip = R.layout.item_bank_slip
    const val loginOptionsLayout = R.layout.login_options_layout
    const val recoverPassword = R.layout.recover_password
    const val recoverPasswordLayout = R.layout.recover_password_layout
    const val sectionFragment = R.layout.section_fragment
    const val sectionRow = R.layout.section_row
}
