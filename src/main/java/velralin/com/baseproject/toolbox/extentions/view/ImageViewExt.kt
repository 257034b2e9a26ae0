/*
 * Tints an ImageView's drawable with a color resource, where SRC_IN keeps only the drawable's
 * shape in the new color.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * ImageView
 */
fun ImageView.setSvgTint(@ColorRes color: Int) {
    setColorFilter(ContextCompat.getColor(this.context, color), PorterDuff.Mode.SRC_IN)
}
