/*
 * Returns a new bitmap holding the receiver with a grey band added below it and semi-transparent,
 * centred text drawn near the bottom. The canvas is filled grey and the source is drawn unscaled
 * at the origin. The text is then drawn line by line with a paint built from options, and the
 * receiver itself is not modified.
 */
package velralin.com.baseproject.coreUi.view.activitys.watermark.extentions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import velralin.com.baseproject.coreUi.view.activitys.watermark.WatermarkOptions
import velralin.com.baseproject.toolbox.extentions.vars.toDp

fun Bitmap.addMessageWatermark(
    watermarkText: String,
    options: WatermarkOptions = WatermarkOptions()
): Bitmap {
    // Configuração do painel de texto
    val paddingStartEndText = 50.toDp
    val paddingTopDownText = 40.toDp
    // Same width, with the height grown by paddingStartEndText, which becomes the grey band under
    // the image.
    val result = Bitmap.createBitmap(
        width,
        height + paddingStartEndText,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(result)
    canvas.drawColor(0xFFC9C9C9.toInt())
    // original image
    Matrix().apply {
        setScale(width.toFloat(), height.toFloat())
    }
    canvas.drawBitmap(this, 0f, 0f, null)
    var txtPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        color = options.textColor
        style = Paint.Style.FILL
        textSize = options.textSizeToWidthRatio.toDp.toFloat()
        // 80 of 255, so the text stays mostly see-through.
        alpha = 80
        isAntiAlias = true
        options.typeface?.let {
            typeface = it
        }
    }

    // text area
    Paint().apply {
        val fontMetrics = txtPaint.fontMetrics
        color = Color.BLACK
        style = Paint.Style.FILL
        alpha = 90
        txtPaint.getFontMetrics(fontMetrics)
    }

    // Desenha o texto centralizado na parte inferior do canvas, uma linha por vez
    val xPosition = (canvas.width / 2).toFloat()
    // The first baseline sits paddingTopDownText above the bottom; for example, a 1000-pixel-tall
    // canvas with padding of 40 gives 960.
    var currentYPosition = (canvas.height - paddingTopDownText).toFloat()
    if (watermarkText.contains("\n")) {
        val lines = watermarkText.split("\n")
        for (line in lines) {
            canvas.drawText(line, xPosition, currentYPosition, txtPaint)
            val margin = txtPaint.textSize.toInt()
            // Each further line goes one text size lower, for example 960 then 1000 at textSize
            // 40.
            currentYPosition += margin
        }
    } else {
        canvas.drawText(watermarkText, xPosition, currentYPosition, txtPaint)
    }
    return result
}
