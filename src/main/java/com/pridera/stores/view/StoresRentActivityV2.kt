/*
 * Hosts the default stores fragment and blocks Firebase in-app messages from view load until the
 * activity is destroyed. The companion keeps two callbacks, one for a chosen store and one for the
 * loaded store list. Callers set them and other code reads them through the getters.
 */
package com.pridera.stores.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.stores.newDefaultStoresFragment
import app.store.model.StoreSimpleItem
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment
import velralin.com.baseproject.toolbox.libs.firebase.blockInAppMessage
import velralin.com.baseproject.toolbox.libs.firebase.unlockInAppMessage

class StoresRentActivityV2 : BaseActivityForFragment() {

    companion object {
        /**
         * Static, so it outlives the activity and stays set until a caller passes null; the list
         * listener below behaves the same way.
         */
        private var storeSelectedListener: ((store: StoreSimpleItem) -> Unit)? = null
        fun getStoreSelectedListener() = storeSelectedListener
        fun setStoreSelectedListener(f: ((store: StoreSimpleItem) -> Unit)?) {
            storeSelectedListener = f
        }

        private var storesListListener: ((stores: List<StoreSimpleItem>) -> Unit)? = null
        fun getStoresListListener() = storesListListener
        fun setStoresListListener(f: ((stores: List<StoreSimpleItem>) -> Unit)?) {
            storesListListener = f
        }
    }

    override fun setBaseFragmentView(): Fragment {
        return newDefaultStoresFragment()
    }

    override fun onFinishViewLoad(bundle: Bundle?) {
        // Paired with unlockInAppMessage in onDestroy; without that call, messages would stay
        // blocked after the screen closes.
        blockInAppMessage() // Block app message
    }

    override fun onDestroy() {
        super.onDestroy()
        unlockInAppMessage() // Unlock app message
    }
}
