/*
 * Text view whose links are tappable and colored orangeMovida. Once a listener is registered, taps
 * on a URL span report the span's visible text and its URL instead of the default link handling.
 * setOnUrlClickListener swaps the stock movement method for the inner handler. That handler maps
 * the touch point to a character offset, finds the clickable span there and forwards it, dropping
 * releases within two seconds of the last accepted one.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.libs.firebase.sendException

class LinkTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    // Receives the visible link text first, then the URL.
    private var callback: ((String, String) -> Unit)? = null
    private var lastTimeClicked: Long = 0

    init {
        movementMethod = LinkMovementMethod.getInstance()
        setLinkTextColor(resources.getColor(R.color.orangeMovida))
    }

    fun setOnUrlClickListener(callback: (String, String) -> Unit) {
        this.callback = callback
        movementMethod = LinkClickHandler()
    }

    inner class LinkClickHandler : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // If a link is pressed, this will trigger.
            if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(
                widget,
                buffer,
                event
            )

            //verifica o tempo transcorrido desde o ultimo clique
            if (SystemClock.elapsedRealtime() - lastTimeClicked < 2000)
                // The throttle applies to every release, not only to link hits, so a release
                // anywhere also restarts the two-second window.
                return false

            //atualiza o tempo para verificar os dois segundos
            lastTimeClicked = SystemClock.elapsedRealtime()

            var x = event.x.toInt()
            var y = event.y.toInt()

            // Converts view coordinates to layout coordinates: remove padding, then add scroll so
            // scrolled text maps to the right line and offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isEmpty()) return super.onTouchEvent(widget, buffer, event)

            try {
                // A clickable span that is not a URLSpan throws here; the exception is reported
                // and no callback runs.
                val keyLabel = link[0] as URLSpan
                val keyValue = keyLabel.url
                val keyText = buffer.subSequence(
                    buffer.getSpanStart(keyLabel),
                    buffer.getSpanEnd(keyLabel)
                ).toString()
                callback?.invoke(keyText, keyValue)
            } catch (e: Exception) {
                sendException(e)
            }
            return false
        }
    }
}
