// Stands in for the removed kotlin-android-extensions plugin: the views of
// res/layout/act_extra_driver_check_in.xml that `import kotlinx.android.synthetic.main.act_extra_driver_check_in.*`
// reads, written by hand.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.act_extra_driver_check_in

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import br.com.jalvonex.movida.R

/**
 * Each getter below calls findViewById again on every read, without caching, so read a view once
 * into a local inside loops.
 */
val Activity.btnPreAuthorization: View get() = findViewById(R.id.btnPreAuthorization)
/**
 * Throws when the current layout has no such id; a view of another type fails the cast.
 */
val Activity.imgCybeNoResume: ImageView get() = findViewById(R.id.imgCybeNoResume)
val Activity.layKitWorking: View get() = findViewById(R.id.layKitWorking)
val Activity.layPick: View get() = findViewById(R.id.layPick)
val Activity.layReturn: View get() = findViewById(R.id.layReturn)
val Activity.laySpaceClause: View get() = findViewById(R.id.laySpaceClause)
/**
 * Ids resolve against the app module's R class, so this layout must be the one set on the
 * activity.
 */
val Activity.tvCarCategory: TextView get() = findViewById(R.id.tvCarCategory)
val Activity.tvCarMileage: TextView get() = findViewById(R.id.tvCarMileage)
val Activity.tvCarModel: TextView get() = findViewById(R.id.tvCarModel)
val Activity.tvDatePick: TextView get() = findViewById(R.id.tvDatePick)
val Activity.tvDateReturnPar: TextView get() = findViewById(R.id.tvDateReturnPar)
val Activity.tvReservation0: TextView get() = findViewById(R.id.tvReservation0)
val Activity.tvStorePick: TextView get() = findViewById(R.id.tvStorePick)
val Activity.tvStoreReturn: TextView get() = findViewById(R.id.tvStoreReturn)
val Activity.tvStoreReturnPa: TextView get() = findViewById(R.id.tvStoreReturnPa)
/**
 * tvStoreReturnPa and tvStoreReturnPar are separate properties, each bound to its own id.
 */
val Activity.tvStoreReturnPar: TextView get() = findViewById(R.id.tvStoreReturnPar)
val Activity.tvTimePick: TextView get() = findViewById(R.id.tvTimePick)
val Activity.tvTimeReturnPar: TextView get() = findViewById(R.id.tvTimeReturnPar)
/**
 * The loading flipper, found the same way on every access.
 */
val Activity.vfLoading: ViewFlipper get() = findViewById(R.id.vfLoading)
