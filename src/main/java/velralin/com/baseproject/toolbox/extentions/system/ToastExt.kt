/*
 * Shows messages as toasts from an Activity, a Fragment or a Context. The colored variants
 * (default, warning, error, success) resolve a Context, taking the Activity's application context
 * or the Fragment's context, then pass it to the Context overload, which builds an inflated toast
 * through createCustomToast with the matching color resource. The plain toast overloads use the
 * system toast with the file-level duration temp, and the number overloads turn their value into
 * text and pass it to the String overload. A null receiver, a null message or a detached Fragment
 * shows nothing.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import velralin.com.baseproject.R

/**
 * Toast exception message
 */
fun Activity?.toast(e: Throwable?) {
    this?.apply {
        // apply is inline, so this return leaves toast itself and nothing is shown for a null
        // exception; a null message inside a non-null exception is still passed on.
        if (e == null) return
        Toast.makeText(this, e.message, temp).show()
    }
}

/**
 * Toast exception message from fragment
 */
fun Fragment?.toast(e: Throwable?) {
    this?.apply {
        if (e == null) return
        // requireActivity throws IllegalStateException when the Fragment is not attached, unlike
        // the colored variants, which just return.
        Toast.makeText(requireActivity(), e.message, temp).show()
    }
}

/**
 * Create custom toast
 */
private fun createCustomToast(context: Context, sequence: CharSequence, @ColorInt color: Int) {
    // Inflated with no parent, so the layout is not attached to any view and becomes the toast's
    // own view below.
    val layout: View = LayoutInflater.from(context)
        .inflate(R.layout.toast_layout, null)

    val custom_text = layout.findViewById<TextView>(R.id.toastMsg)
    custom_text?.text = sequence
    layout.findViewById<LinearLayout>(R.id.toastLayoutColor).setBackgroundColor(color)

    val toast = Toast(context)
    toast.apply {
        // Pins the toast to the bottom edge and stretches it across the full width, with offsets
        // of 50 on x and 0 on y.
        setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 50, 0)
        duration = Toast.LENGTH_LONG
        view = layout
        show()
    }
}

/**
 * Custom toast from activity
 */
fun Activity?.defaultToast(sequence: CharSequence?) {
    this?.applicationContext?.apply {
        // Inside apply the receiver is the application Context, so this resolves to the Context
        // overload rather than calling the Activity one again.
        defaultToast(sequence ?: return)
    }
}

/**
 * Custom toast from fragment
 */
fun Fragment?.defaultToast(sequence: CharSequence?) {
    // A Fragment has no context once detached; returning here skips the toast instead of passing
    // null on.
    this?.apply {
        (context ?: return).defaultToast(sequence)
    }
}

/**
 * Custom toast
 */
fun Context?.defaultToast(sequence: CharSequence?) {
    this?.apply {
        // Each colored variant differs only in the color resource it reads here; the theme
        // argument is null.
        createCustomToast(this, sequence ?: return, resources.getColor(R.color.default_color, null))
    }
}

/**
 * Warning toast from fragment
 */
fun Fragment?.warningToast(sequence: String?) {
    this?.apply {
        (context ?: return).warningToast(sequence)
    }
}

/**
 * Warning toast from activity
 */
fun Activity?.warningToast(sequence: String?) {
    this?.applicationContext?.apply {
        warningToast(sequence ?: return)
    }
}

/**
 * Warning toast
 */
fun Context?.warningToast(sequence: String?) {
    this?.apply {
        createCustomToast(this, sequence ?: return, resources.getColor(R.color.yellow_gold, null))
    }
}

/**
 * Error toast from activity
 */
fun Activity?.errorToast(sequence: String?) {
    this?.applicationContext?.apply {
        errorToast(sequence ?: return)
    }
}

/**
 * Error toast from fragment
 */
fun Fragment?.errorToast(sequence: String?) {
    this?.apply {
        (context ?: return).errorToast(sequence)
    }
}

/**
 * Error toast
 */
fun Context?.errorToast(sequence: String?) {
    this?.apply {
        createCustomToast(this, sequence ?: return, resources.getColor(R.color.red_error, null))
    }
}

/**
 * Success toast from fragment
 */
fun Fragment?.successToast(sequence: String?) {
    this?.apply {
        (context ?: return).successToast(sequence)
    }
}

/**
 * Success toast from activity
 */
fun Activity?.successToast(sequence: String?) {
    this?.applicationContext?.apply {
        successToast(sequence ?: return)
    }
}

/**
 * Success toast
 */
fun Context?.successToast(sequence: String?) {
    this?.apply {
        createCustomToast(this, sequence ?: return, resources.getColor(R.color.green_success, null))
    }
}

/**
 * Debug toast from activity (does nothing in this build)
 */
fun Activity?.debugToast(sequence: String?) {
}

/**
 * Debug toast from fragment (does nothing in this build)
 */
fun Fragment?.debugToast(sequence: String?) {
}

/**
 * Toast from activity
 */
fun Activity?.toast(sequence: String?) {
    this?.apply {
        if (sequence == null) return
        Toast.makeText(this, sequence, temp).show()
    }
}

/**
 * Toast from fragment
 */
fun Fragment?.toast(sequence: String?) {
    this?.apply {
        if (sequence == null) return
        Toast.makeText(this.requireActivity(), sequence, temp).show()
    }
}

/**
 * Toast from activity
 */
fun Activity?.toast(sequence: Int?) {
    this?.apply {
        // Turns the number into text, for example 5 becomes "5", then reuses the String overload
        // with the same null checks.
        val s = sequence?.toString() ?: return
        toast(s)
    }
}

/**
 * Toast from fragment
 */
fun Fragment?.toast(sequence: Int?) {
    this?.apply {
        val s = sequence?.toString() ?: return
        this.toast(s)
    }
}

/**
 * Toast from activity
 */
fun Activity?.toast(sequence: Double?) {
    this?.apply {
        val s = sequence?.toString() ?: return
        toast(s)
    }
}

/**
 * Toast from fragment
 */
fun Fragment?.toast(sequence: Double?) {
    this?.apply {
        // Double text keeps its decimal part, so 2.0 is shown as "2.0", not "2".
        val s = sequence?.toString() ?: return
        this.toast(s)
    }
}

/**
 * Toast from activity
 */
fun Activity?.toast(sequence: Float?) {
    this?.apply {
        val s = sequence?.toString() ?: return
        toast(s)
    }
}

/**
 * Toast from fragment
 */
fun Fragment?.toast(sequence: Float?) {
    this?.apply {
        val s = sequence?.toString() ?: return
        this.toast(s)
    }
}

/**
 * The one duration read by every plain toast in this file; it is private and nothing here changes
 * it.
 */
private var temp = Toast.LENGTH_SHORT
