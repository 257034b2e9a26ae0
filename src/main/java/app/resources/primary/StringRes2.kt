/*
 * Constant aliases for string resource ids, each equal to its R.string field. Most are camelCase,
 * while error_update_password, menu_social_data and the profile_status_ names keep snake_case.
 */
package app.resources.primary

/** Strings read by the sign-in and profile screens under their resource names. */
object StringRes2 {
    const val accountAlreadyExistsMessage = R.string.accountAlreadyExistsMessage
    const val accountAlreadyExistsTitle = R.string.accountAlreadyExistsTitle
    const val addressTitle = R.string.addressTitle
    const val changePasswordTitle = R.string.changePasswordTitle
    /**
     * confirmButton here is a string id, while ViewIds.confirmButton is a view id; the shared name
     * does not make them interchangeable.
     */
    const val confirmButton = R.string.confirmButton
    const val error_update_password = R.string.error_update_password
    const val menu_social_data = R.string.menu_social_data
    /**
     * The three profile_status_ strings (checking, pending and verified) share their suffixes with
     * the status_ colours in CnhColors.
     */
    const val profile_status_checking = R.string.profile_status_checking
    const val profile_status_pending = R.string.profile_status_pending
    const val profile_status_verified = R.string.profile_status_verified
    const val socialConnect = R.string.socialConnect
    const val socialConnected = R.string.socialConnected
    const val socialDisconnect = R.string.socialDisconnect
    const val socialNotConnected = R.string.socialNotConnected
    const val stringResIHaveCode = R.string.stringResIHaveCode
    const val stringResInsertValidationCode = R.string.stringResInsertValidationCode
    const val userDataTitle = R.string.userDataTitle
    const val userSocialDataTitle = R.string.userSocialDataTitle
}
