/*
 * Sets a back toolbar titled with the address string once the view loads, and supplies the base
 * activity with a new address-update fragment.
 */
package com.pridera.user.view.profile.user.userAddress

import android.os.Bundle
import androidx.fragment.app.Fragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import app.resources.primary.StringRes2
import update.address.UpdateAddressFragment

class AddressActivity: BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(StringRes2.addressTitle))
    }

    override fun setBaseFragmentView(): Fragment = UpdateAddressFragment().apply {
        // The bundle is empty, so the fragment gets non-null arguments holding no values.
        arguments = Bundle()
    }
}
