/*
 * Hosts LoginSocialFragmentControl as its only fragment and does no extra setup after the view
 * loads, adding no toolbar.
 */
package com.pridera.user.view

import android.os.Bundle

import androidx.fragment.app.Fragment

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class LoginSocialActivity : BaseActivityForFragment() {
    override fun setBaseFragmentView(): Fragment = LoginSocialFragmentControl()

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    }
}
