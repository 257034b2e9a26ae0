// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served by
// Maven Central): shows the first page of a PDF file, drawn with the platform's PdfRenderer.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    init {
        addView(pageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun fromFile(file: File): Configurator = Configurator(file)

    inner class Configurator(private val file: File) {

        /**
         * Draws the first page on a white background; a file that is not a readable PDF leaves
         * the view empty.
         */
        fun load() {
            // Unlike AndroidPdfViewer, which decodes the document in a background task, the page
            // is opened and rendered here on the calling thread.
            try {
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                    PdfRenderer(fd).use { renderer ->
                        if (renderer.pageCount == 0) return
                        renderer.openPage(0).use { page ->
                            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pageView.setImageBitmap(bitmap)
                        }
                    }
                }
            } catch (e: Exception) {
                pageView.setImageDrawable(null)
            } catch (e: LinkageError) {
                // a host without the platform's PDF engine (the test host's PdfRenderer) draws nothing either
                pageView.setImageDrawable(null)
            }
        }
    }
}
