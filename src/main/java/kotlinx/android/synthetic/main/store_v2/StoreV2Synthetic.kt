// Stands in for the removed kotlin-android-extensions plugin: the views of res/layout/store_v2.xml
// that `import kotlinx.android.synthetic.main.store_v2.*` reads, written by hand.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.store_v2

import android.view.View
import android.widget.ExpandableListView
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pridera.stores.R
import velralin.com.baseproject.coreUi.view.custom.ErrorMovida
import velralin.com.baseproject.coreUi.view.custom.googleMaps.MovidaMaps
import velralin.com.baseproject.coreUi.view.custom.toolbar.SearchBar

/**
 * Every getter goes through requireView, so it throws IllegalStateException before the fragment's
 * view exists or after it is destroyed.
 */
val Fragment.storeRentList: ExpandableListView get() = requireView().findViewById(R.id.storeRentList)
val Fragment.storesListMapsDetails: RecyclerView get() = requireView().findViewById(R.id.storesListMapsDetails)
/**
 * Named toolbar but typed as SearchBar; reading it where R.id.toolbar is another view type fails
 * the cast.
 */
val Fragment.toolbar: SearchBar get() = requireView().findViewById(R.id.toolbar)
val Fragment.menuBox: View get() = requireView().findViewById(R.id.menuBox)
/**
 * Ids resolve against the stores module's R class, so they match only the store layout.
 */
val Fragment.mapsView: MovidaMaps get() = requireView().findViewById(R.id.mapsView)
val Fragment.errorView: ErrorMovida get() = requireView().findViewById(R.id.errorView)
val Fragment.storeViewFlipper: ViewFlipper get() = requireView().findViewById(R.id.storeViewFlipper)
/**
 * storeListAnimator and storeViewFlipper are two separate ViewFlippers, each looked up again on
 * every read.
 */
val Fragment.storeListAnimator: ViewFlipper get() = requireView().findViewById(R.id.storeListAnimator)
