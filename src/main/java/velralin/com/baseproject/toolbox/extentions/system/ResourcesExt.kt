package velralin.com.baseproject.toolbox.extentions.system

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import java.io.IOException

/**
 * Get color resource
 */
@ColorInt
fun getColor(context: Context?, @ColorRes integer: Int?): Int {
    // A null context, resources or id returns 0. The id is checked only after resources are found.
    return context?.resources?.getColor(integer ?: return 0, null) ?: 0
}

/**
 * Get string resource
 */
fun getString(context: Context?, @StringRes integer: Int?): String {
    return context?.resources?.getString(integer ?: return "") ?: ""
}

/**
 * Get resource raw
 *
 * @return the raw resource as text, one "\n" after each line, or null on read error
 */
fun Context.getStringFromRawRes(@RawRes rawRes: Int): String? {
    // The stream opens outside the try. A missing id throws Resources.NotFoundException to the
    // caller instead of returning null.
    val rawResource = resources.openRawResource(rawRes)
    val builder = StringBuilder()
    try {
        // use closes the reader and the raw stream even when reading throws.
        rawResource.bufferedReader().use { reader ->
            reader.lineSequence().forEach {
                builder.append(it)
                // Every line gets a trailing newline, the last one included, so a file "a\nb"
                // comes back as "a\nb\n".
                builder.append("\n")
            }
        }
        return builder.toString()
    } catch (ignored: IOException) {
        ignored.printStackTrace()
    }

    return null
}

/**
 * Get color resource from fragment
 */
@ColorInt
fun getColor(fragment: Fragment?, @ColorRes integer: Int?): Int {
    fragment?.apply {
        val context = this.context ?: return 0
        return getColor(context, integer)
    }
    return 0
}

/**
 * Get string resource from fragment
 */
fun getString(fragment: Fragment?, @StringRes integer: Int?): String {
    fragment?.apply {
        val context = this.context ?: return ""
        return getString(context, integer)
    }
    return ""
}
