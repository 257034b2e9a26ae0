/*
 * Installs a Toolbar as an AppCompatActivity's action bar, with an optional title and either the
 * default or the back navigation icon. Both public functions bind the title first. That step calls
 * setSupportActionBar, and the navigation step then reads supportActionBar. On an Activity that
 * isn't an AppCompatActivity, both steps do nothing.
 */
package app.util2

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import app.movida.DrawableIds

fun Activity.setupToolbar(
    toolbar: Toolbar,
    title: String?,
    listener: View.OnClickListener?
) {
    bindToolbarTitle(toolbar, title)
    setNavigationBack(toolbar, listener, DrawableIds.navIconDefault)
}

fun Activity.setupToolbarWithBack(
    toolbar: Toolbar,
    title: String?,
    listener: View.OnClickListener?
) {
    bindToolbarTitle(toolbar, title)
    setNavigationBack(toolbar, listener, DrawableIds.navIconBack)
}

private fun Activity.bindToolbarTitle(
    toolbar: Toolbar,
    title: String?
) {
    if (this is AppCompatActivity) {
        toolbar.show()
        setSupportActionBar(toolbar)
        val support = supportActionBar
        // An empty string is still non-null, so it is set as the title. Only null hides the title,
        // because the let block yields Unit and run is reached only when title is null.
        title?.let {
            support?.title = title
        } ?: run {
            support?.setDisplayShowTitleEnabled(false)
        }
    }
}

private fun Activity.setNavigationBack(
    toolbar: Toolbar,
    listener: View.OnClickListener?,
    iconRes: Int
) {
    if (this is AppCompatActivity) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.navigationIcon = ResourcesCompat.getDrawable(resources, iconRes, null)
        // When the listener is null, tapping the navigation icon finishes the activity instead.
        listener?.let { navigation ->
            toolbar.setNavigationOnClickListener(navigation)
        } ?: run {
            toolbar.setNavigationOnClickListener { finish() }
        }
    }
}
