/*
 * Base for store fragments that move between destinations of the store nav host through
 * goNavigationFragment.
 */
package app.store2

import android.os.Bundle
import app.store.model.StoreSimpleItem
import app.store.navigation.ResourceIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentNavigationV2
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class StoreNavigationFragment<T : BaseViewModel> :
    BaseFragmentNavigationV2<T>(false) {

    /**
     * storeDetail may be null and is stored as a Serializable under store_detail, next to
     * status_screen, for the detail destination to read.
     */
    fun openStoreDetail(storeDetail: StoreSimpleItem?, statusScreen: Boolean) {
        val bundle = Bundle().apply {
            putSerializable("store_detail", storeDetail)
            putBoolean("status_screen", statusScreen)
        }
        return goNavigationFragment(
            ResourceIds.storeNavHost,
            ResourceIds.storeDetailAction,
            bundle
        )
    }

    /**
     * Navigates with the default action and passes no bundle.
     */
    fun openDefault() {
        return goNavigationFragment(
            ResourceIds.storeNavHost,
            ResourceIds.defaultAction
        )
    }
}
