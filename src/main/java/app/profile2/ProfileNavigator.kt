/*
 * Navigation shortcuts for profile screens, written as extensions on a nullable Activity or
 * Context. A null receiver makes the call do nothing; otherwise the target activity starts with no
 * extras through Anko's internal helpers. openCnh is the only variant that builds the Intent
 * itself, so it can add a flag before starting.
 */
package app.profile2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pridera.user.view.profile.user.bankSlip.BankSlipActivity
import com.pridera.user.view.profile.user.cnh.CnhActivity
import com.pridera.user.view.profile.user.creditCard.CreditCardListActivityV2
import com.pridera.user.view.profile.user.creditCard.insert.CreditCardActivityV2
import com.pridera.user.view.profile.user.userAddress.AddressActivity
import com.pridera.user.view.profile.user.userData.UserDataActivity
import com.pridera.user.view.profile.user.userPassword.ChangePasswordActivity
import com.pridera.user.view.profile.user.userSocial.UserSocialDataActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The empty Pair array means the started activity gets no intent extras.
 */
fun Activity?.openBankSlip() {
    this?.let { AnkoInternals.internalStartActivity(it, BankSlipActivity::class.java, emptyArray<Pair<String, Any?>>()) }
}

fun Activity?.openAddress() {
    this?.let { AnkoInternals.internalStartActivity(it, AddressActivity::class.java, emptyArray<Pair<String, Any?>>()) }
}

/**
 * This accepts any Context, so FLAG_ACTIVITY_NEW_TASK is added. Android requires that flag when an
 * activity is started from a context that is not an Activity, such as the application context.
 */
fun Context?.openCnh() {
    this?.apply {
        val intent = AnkoInternals.createIntent(this, CnhActivity::class.java, emptyArray<Pair<String, Any?>>())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

fun Activity?.openChangePassword() {
    this?.let { AnkoInternals.internalStartActivity(it, ChangePasswordActivity::class.java, emptyArray<Pair<String, Any?>>()) }
}

fun Activity?.openUserData() {
    this?.let { AnkoInternals.internalStartActivity(it, UserDataActivity::class.java, emptyArray<Pair<String, Any?>>()) }
}

fun Activity?.openCreditCard() {
    this?.let { AnkoInternals.internalStartActivity(it, CreditCardActivityV2::class.java, emptyArray<Pair<String, Any?>>()) }
}

fun Activity?.openCreditCardList() {
    this?.let { AnkoInternals.internalStartActivity(it, CreditCardListActivityV2::class.java, emptyArray<Pair<String, Any?>>()) }
}

fun Activity?.openUserSocialData() {
    this?.let { AnkoInternals.internalStartActivity(it, UserSocialDataActivity::class.java, emptyArray<Pair<String, Any?>>()) }
}
