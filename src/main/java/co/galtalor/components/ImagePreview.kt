/*
 * Shows a preview image in a wrap-content view that stretches its drawable over a fixed background
 * drawable. The first image comes from the previewImage XML attribute, read once during
 * construction, and either setPreviewImage overload later replaces it with a bitmap or a drawable.
 */
package co.galtalor.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import resources.R

class ImagePreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.ImagePreview, 0, 0
        )
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // FIT_XY scales width and height independently, so the image fills the view even when
        // their aspect ratios differ.
        scaleType = ImageView.ScaleType.FIT_XY
        background = ContextCompat.getDrawable(context, R.drawable.image_preview_background)

        try {
            // TypedArray.getDrawable returns null when the attribute is not set, which leaves the
            // view without an image. The array is recycled in finally so it is released even if
            // reading fails.
            setImageDrawable(array.getDrawable(R.styleable.ImagePreview_previewImage))
        } finally {
            array.recycle()
        }
    }

    fun setPreviewImage(bitmap: Bitmap) {
        // Wrapping with resources gives the drawable the display density of this view's resources.
        setImageDrawable(BitmapDrawable(resources, bitmap))
    }

    fun setPreviewImage(drawable: Drawable) {
        setImageDrawable(drawable)
    }
}
