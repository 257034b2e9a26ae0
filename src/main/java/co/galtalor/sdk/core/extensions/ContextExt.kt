/*
 * Loads a drawable by resource id and never returns null. Below Lollipop it tries the vector
 * compat loader first and falls back to ContextCompat if the resource is not found; a null result
 * throws NullPointerException.
 */
package co.galtalor.sdk.core.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

fun Context.getCompatDrawable(id: Int) : Drawable? {
    val drawable: Drawable? = when{
        Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP -> try {
            VectorDrawableCompat.create(this.resources, id, this.theme)
        } catch (e : Resources.NotFoundException){
            ContextCompat.getDrawable(this, id)
        }
        else -> ContextCompat.getDrawable(this, id)
    }
    return drawable ?: throw NullPointerException()
}
