/*
 * Reads back the UserSocialData that goToSocialDataForm stores in fragment arguments.
 */
package app.base

import androidx.fragment.app.Fragment
import app.user.UserSocialData

val Fragment.userSocialData
    get() = arguments?.getSerializable("userSocialTag") as UserSocialData?
