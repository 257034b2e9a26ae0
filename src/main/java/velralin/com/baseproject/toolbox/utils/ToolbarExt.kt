/*
 * Installs a Toolbar as the support action bar, either as a plain titled bar or with a left-arrow
 * back button. The back variants for both Activity and Fragment go through toolbarAction; the
 * plain ones apply the title only. Fragment variants first enable the options menu and take the
 * host activity from requireActivity, so they throw if the fragment is not attached. The Activity
 * paths cast hard to AppCompatActivity and throw for other activities. The fragment createToolbar
 * path uses initToolbar, which skips such activities silently.
 */
package velralin.com.baseproject.toolbox.utils

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.vars.toDp

fun createBackToolbar(activity: Activity, toolbar: Toolbar, title: String? = null) {
    toolbarAction(toolbar, activity, null, title)
}

fun createBackToolbarWithCallback(
    activity: Activity,
    toolbar: Toolbar,
    listener: View.OnClickListener?,
    title: String? = null
) {
    toolbarAction(toolbar, activity, listener, title)
}

fun createToolbar(activity: Activity, toolbar: Toolbar, title: String? = null) {
    (activity as AppCompatActivity).let { act ->
        toolbar.visibility = View.VISIBLE
        toolbar.titleMarginStart = 30.toDp
        act.setSupportActionBar(toolbar)
        // With no title, the action bar's title is hidden rather than left at its default.
        act.supportActionBar?.apply {
            title?.let {
                setTitle(it)
            } ?: setDisplayShowTitleEnabled(false)
        }
    }
}

fun createBackToolbar(
    fragment: Fragment,
    toolbar: Toolbar,
    title: String? = null
) {
    fragment.setHasOptionsMenu(true)
    toolbarAction(toolbar, fragment.requireActivity(), null, title)
}

fun createBackToolbarWithCallback(
    fragment: Fragment,
    toolbar: Toolbar,
    listener: View.OnClickListener?,
    title: String? = null
) {
    fragment.setHasOptionsMenu(true)
    toolbarAction(toolbar, fragment.requireActivity(), listener, title)
}

fun createToolbar(
    fragment: Fragment,
    toolbar: Toolbar,
    title: String? = null
) {
    // The apply receiver goes unused; the body asks requireActivity again.
    fragment.requireActivity().apply {
        fragment.setHasOptionsMenu(true)
        initToolbar(fragment.requireActivity(), toolbar, title)
    }
}

private fun toolbarAction(
    toolbar: Toolbar,
    activity: Activity,
    listener: View.OnClickListener?,
    title: String?
) {
    (activity as AppCompatActivity).let { act ->
        toolbar.visibility = View.VISIBLE
        act.setSupportActionBar(toolbar)
        // The Up indicator is turned on only when a title is given. With a null title, only the
        // title is hidden, yet the arrow icon and click handler below are still set.
        act.supportActionBar?.apply {
            title?.let {
                setTitle(it)
                setDisplayHomeAsUpEnabled(true)
            } ?: setDisplayShowTitleEnabled(false)
        }
        // Always set, so the arrow appears even when no title is passed.
        toolbar.navigationIcon = ResourcesCompat.getDrawable(
            act.resources,
            R.drawable.ic_arrow_left,
            null
        )
        // Without a listener, tapping the arrow finishes the activity. A supplied listener
        // replaces that behaviour, so it must close the screen itself if that is wanted.
        listener?.let {
            toolbar.setNavigationOnClickListener(listener)
        } ?: toolbar.setNavigationOnClickListener {
            activity.finish()
        }
    }
}

/**
 * Uses a safe cast, unlike createToolbar and toolbarAction, so a non-AppCompat activity leaves the
 * toolbar untouched without an error.
 */
private fun initToolbar(
    activity: Activity,
    toolbar: Toolbar,
    title: String? = null
) {
    (activity as? AppCompatActivity)?.let { act ->
        toolbar.visibility = View.VISIBLE
        toolbar.titleMarginStart = 30.toDp
        act.setSupportActionBar(toolbar)
        act.supportActionBar?.apply {
            title?.let {
                setTitle(it)
            } ?: setDisplayShowTitleEnabled(false)
        }
    }
}
