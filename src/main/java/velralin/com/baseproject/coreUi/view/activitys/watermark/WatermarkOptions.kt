package velralin.com.baseproject.coreUi.view.activitys.watermark

import android.graphics.Color
import android.graphics.Typeface

/** How the watermark text is drawn: colour, size in dp and an optional typeface. */
data class WatermarkOptions(
    val textColor: Int = Color.BLACK,
    val textSizeToWidthRatio: Int = 14,
    val typeface: Typeface? = null
)
