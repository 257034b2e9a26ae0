/*
 * Hosts the password recovery fragment and, when opened from a view deep link, puts the emailed
 * code and CPF from the URI into the intent extras under the keys the fragment reads as its
 * arguments.
 */
package com.pridera.user.view.passwordRecover

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import confirmation.ConfirmationKeys
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class PasswordRecoverActivity : BaseActivityForFragment() {

    override fun setBaseFragmentView(): Fragment {

        if (intent.action != null && intent.action == Intent.ACTION_VIEW) {
            intent.data?.apply {
                // Deep link ends with /forgotPassword/<code>/<cpf>
                val pathParts = this.toString().split("/forgotPassword/")
                // The URI must contain the marker followed by two segments, or the index lookups
                // throw; a URI ending in /forgotPassword/1234/5678 gives codeParts ["1234",
                // "5678"], so 1234 becomes the code and 5678 the CPF.
                val codeParts = pathParts[1].split("/")
                intent?.putExtra(ConfirmationKeys.getConfirmationSigninCpf(), codeParts[1])
                intent?.putExtra(
                    ConfirmationKeys.getConfirmationCodeTypeRequest(),
                    "have_code_from_email"
                )
                intent?.putExtra(ConfirmationKeys.getConfirmationCodeByEmail(), codeParts[0])
            }
        }
        return PasswordRecoverFragmentV2()
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }
}
