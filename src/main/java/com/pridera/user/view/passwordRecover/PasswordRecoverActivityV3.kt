/*
 * Hosts RecoverPasswordFragment with no extra intent handling and does nothing once the view
 * loads.
 */
package com.pridera.user.view.passwordRecover

import android.os.Bundle
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import app.recovery.RecoverPasswordFragment

class PasswordRecoverActivityV3 : BaseActivityForFragment() {

    override fun setBaseFragmentView() = RecoverPasswordFragment()

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }

}
