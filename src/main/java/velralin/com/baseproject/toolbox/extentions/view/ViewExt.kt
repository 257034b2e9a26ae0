/*
 * Stateless view helpers: parentless inflation, visibility toggles with null-tolerant versions for
 * Java callers, a click debounce, RecyclerView layout managers, scrolling a NestedScrollView to a
 * list row, and a label showing the configured API base URL.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.toolbox.extentions.vars.unmask

/**
 * Context.inflate compiles to the same JVM signature, inflate(Context, int), hence the rename.
 * With a null root, no layout params are made from the layout root's layout_ attributes.
 */
@JvmName("inflateOf")
fun inflate(context: Context, @LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, null, false)

fun Context.inflate(@LayoutRes layoutRes: Int): View = inflate(this, layoutRes)

fun Int?.inflate(context: Context): View? = this?.let { inflate(context, it) }

fun View.showView() {
    visibility = View.VISIBLE
}

/**
 * Shown when [show] is true, gone otherwise.
 */
fun View.showView(show: Boolean) {
    if (show) showView() else hideView()
}

fun View.hideView() {
    visibility = View.GONE
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

/**
 * showView(View?) and View.showView() share a JVM signature, hence the rename; the same holds for
 * hideView.
 */
@JvmName("showViewOf")
fun showView(view: View?) {
    view?.showView()
}

@JvmName("hideViewOf")
fun hideView(view: View?) {
    view?.hideView()
}

/**
 * A click within a second of the last accepted one is dropped, so a double tap runs once.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Each listener keeps its own time, and a dropped click doesn't move it: accepted at 5000 ms,
    // dropped at 5600, accepted again at 6000.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 1000) {
            lastClick = now
            onSafeClick(it)
        }
    }
}

fun RecyclerView.setVerticalLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

fun RecyclerView.setHorizontalLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.setGridLayout(spanCount: Int = 2) {
    layoutManager = GridLayoutManager(context, spanCount)
}

fun unmaskString(s: String): String = s.unmask()

/** Scrolls so that the row at position of list, inside this scroll view, comes to the top. */
fun NestedScrollView.toItemInRecyclerView(list: RecyclerView, position: Int) {
    // Without a laid-out row at position, nothing scrolls. list.top plus row.top is the row's
    // offset in the scroll content while the list sits directly in it.
    val row = list.layoutManager?.findViewByPosition(position) ?: list.getChildAt(position) ?: return
    smoothScrollTo(0, list.top + row.top)
}

/** The debug label: the address of the API that this build talks to. */
fun TextView.setApiLinkView() {
    text = MovidaApiConfig(context).baseUrl
}
