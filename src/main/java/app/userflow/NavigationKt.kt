/*
 * Starts the social-login, sign-up and password-recovery screens, passing their arguments as
 * intent extras built by Anko's createIntent.
 */
package app.userflow

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.user.UserSocialData
import com.pridera.user.view.LoginSocialActivity
import com.pridera.user.view.passwordRecover.PasswordRecoverActivityV3
import com.pridera.user.view.singUp.SignUpActivity
import org.jetbrains.anko.internals.AnkoInternals

fun Application.startLoginSocial() {
    startActivity(
        AnkoInternals.createIntent(this, LoginSocialActivity::class.java, arrayOf("loginactivitymode" to true))
            .apply {
                // This starts from an Application context, which has no task of its own, so
                // NEW_TASK is required for startActivity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    )
}

fun Activity.startSignUp(userSocialTag: UserSocialData? = null) =
    startActivity(
        AnkoInternals.createIntent(this, SignUpActivity::class.java, arrayOf("userSocialTag" to userSocialTag))
    )

/**
 * The receiving screen reads these two keys; cnpj may be null.
 */
fun Activity.startPasswordRecover(code: Int, cnpj: String?) =
    startActivity(
        AnkoInternals.createIntent(
            this,
            PasswordRecoverActivityV3::class.java,
            arrayOf(
                "recover_intent_key_code" to code,
                "recover_intent_key_cnpj" to cnpj
            )
        )
    )
