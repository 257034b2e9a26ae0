/*
 * Hosts a PlansFragment through the base fragment activity and, once the view has loaded, shows a
 * back toolbar titled Pre-pago.
 */
package com.pridera.prepago.view

import android.os.Bundle
import plans2.PlansFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class PackagesActivity : BaseActivityForFragment() {
	override fun setBaseFragmentView(): PlansFragment = PlansFragment()
	override fun onFinishViewLoad(bundle: Bundle?) {
		createBackToolbar("Pre-pago")
	}
}
