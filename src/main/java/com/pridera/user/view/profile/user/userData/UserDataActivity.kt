/*
 * Sets a back toolbar titled with the user-data string once the view loads, and supplies the base
 * activity with a new data-update fragment.
 */
package com.pridera.user.view.profile.user.userData

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.profile.UpdateDataFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import app.resources.primary.StringRes2

class UserDataActivity: BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(StringRes2.userDataTitle))
    }

    override fun setBaseFragmentView(): Fragment = UpdateDataFragment().apply {
        // The arguments bundle is empty: non-null, but holding no values.
        arguments = Bundle()
    }
}
