// Stands in for the removed kotlin-android-extensions plugin: the views of
// res/layout/item_notification.xml that `import kotlinx.android.synthetic.main.item_notification.view.*`
// reads from a row view, written by hand.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.item_notification.view

import android.view.View
import android.widget.TextView
import velralin.com.baseproject.R

/**
 * Searches only within the receiver view, so call these on a row's item view, not on the activity.
 */
val View.notTitle: TextView get() = findViewById(R.id.notTitle)
val View.notTime: TextView get() = findViewById(R.id.notTime)
/**
 * Each read repeats the search; cache the views in a view holder for recycled rows.
 */
val View.notMsg: TextView get() = findViewById(R.id.notMsg)
