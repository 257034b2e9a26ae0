// Stands in for the removed kotlin-android-extensions plugin: the views of
// res/layout/activity_base_list.xml that `import kotlinx.android.synthetic.main.activity_base_list.*`
// reads, written by hand.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_base_list

import android.app.Activity
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velralin.com.baseproject.R

/**
 * These ids come from the base project's R, so the activity must show that module's list layout.
 */
val Activity.recyclerList: RecyclerView get() = findViewById(R.id.recyclerList)
/**
 * Looked up on every read; keep a reference if it is used often.
 */
val Activity.refreshLayout: SwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.flipperListLoading: ViewFlipper get() = findViewById(R.id.flipperListLoading)
/**
 * flipperList and flipperListLoading are two different ViewFlippers with their own ids.
 */
val Activity.flipperList: ViewFlipper get() = findViewById(R.id.flipperList)
