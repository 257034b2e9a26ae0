package velralin.com.baseproject.coreUi.view.custom.googleMaps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Returns null when the drawable resource can't be loaded. Otherwise the bitmap has the drawable's
 * intrinsic width and height.
 */
fun toBitmap(@DrawableRes resId: Int, context: Context, @ColorRes colorRes: Int? = null): Bitmap? {
    ContextCompat.getDrawable(context, resId)?.also { drawable ->
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap: Bitmap =
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        // The tint is set before drawing so the bitmap shows the tinted colour.
        colorRes?.also {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, it))
        }
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    } ?: return null
}

fun toBitmapDescriptor(
    @DrawableRes resId: Int,
    context: Context,
    @ColorRes colorRes: Int? = null
): BitmapDescriptor? {
    return toBitmap(resId, context, colorRes)?.let {
        BitmapDescriptorFactory.fromBitmap(it)
    }
}

/**
 * Accepts a comma as the decimal separator and strips apostrophes, so " -23,55' " gives -23.55.
 * Null gives 0.0, and text that is still not a number throws NumberFormatException.
 */
fun String?.toLatLang(): Double {
    return this?.replace(",", ".")
        ?.replace("\'", "")
        ?.trim()
        ?.toDouble() ?: 0.0
}
