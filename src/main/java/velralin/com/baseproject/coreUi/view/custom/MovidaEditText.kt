package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class MovidaEditText : AppCompatEditText {
    private var drawableTop: Drawable? = null
    private var drawableBottom: Drawable? = null
    private var drawableRight: Drawable? = null
    private var drawableLeft: Drawable? = null
    private var positionX: Int = 0
    private var positionY: Int = 0
    private var onDrawableClickListener: OnDrawableClickListener? = null

    enum class DrawablePosition {
        LEFT, RIGHT, TOP, BOTTOM
    }

    /**
     * Only attribute constructors exist, so attrs must be non-null.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * On ACTION_DOWN, drawables are tested left, right, top, bottom. The first hit with a listener
     * set fires it and ends the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            positionX = event.x.toInt()
            positionY = event.y.toInt()

            if (drawableLeft != null) {
                val bounds = drawableLeft!!.bounds
                // 13 dp in pixels, rounded; at density 2.0 that is 26 px.
                val extraTapArea =
                    (13 * resources.displayMetrics.density + 0.5).toInt()//13from this calculate your extra tap area just replace 13 with extra tap area you want in dp;

                var x = positionX
                var y = positionY
                // outside the drawable, retry with the point shifted by the extra tap area
                if (!bounds.contains(positionX, positionY)) {
                    // Shift the point up-left by the extra area, keep the original coordinate
                    // where the result is 0 or less, then cap y at x. With a touch at (30,40) and
                    // an area of 26 this gives (4,14) and then (4,4).
                    x = positionX - extraTapArea
                    y = positionY - extraTapArea
                    if (x <= 0) x = positionX
                    if (y <= 0) y = positionY
                    if (x < y) y = x
                }

                //this works for left since container shares 0,0 origin with bounds
                if (bounds.contains(x, y)) {
                    if (onDrawableClickListener != null) {
                        onDrawableClickListener!!.onClick(DrawablePosition.LEFT)
                        event.action = MotionEvent.ACTION_CANCEL//use this to prevent the keyboard from coming up

                        return false
                    }
                }
            }
            // This block always returns, so top and bottom drawables are never tested while a
            // right drawable is set.
            if (drawableRight != null) {

                val bounds: Rect
                val x: Int
                val y: Int
                // Here the value is 13 raw pixels, not scaled by density.
                val extraTapArea = 13

                // Bounds start at 0, so x is checked as the distance from the right edge. With
                // width 500, a touch at 470 gives 500-483 = 17.
                x = positionX + extraTapArea
                y = positionY - extraTapArea

                bounds = drawableRight!!.bounds
                //this works for right since container shares 0,0 origin with bounds
                if (bounds.contains(
                        if (width - x <= 0) width - x + extraTapArea else width - x,
                        if (y <= 0) positionY else y
                    )
                ) {
                    if (onDrawableClickListener != null) {
                        onDrawableClickListener!!.onClick(DrawablePosition.RIGHT)
                        event.action = MotionEvent.ACTION_CANCEL//use this to prevent the keyboard from coming up

                        return false
                    }
                }

                return super.onTouchEvent(event)
            }
            if (drawableTop != null) {
                val bounds = drawableTop!!.bounds
                // This tests x against the content center and y against the top compound padding.
                // With width 400, padding 20 each side and a 48 px drawable, x 163..237 hits.
                if (positionY <= compoundPaddingTop && Math.abs(paddingLeft + (width - paddingLeft - paddingRight) / 2 - positionX) <= bounds.width() / 2 + 13) {
                    if (onDrawableClickListener != null) {
                        onDrawableClickListener!!.onClick(DrawablePosition.TOP)
                        event.action = MotionEvent.ACTION_CANCEL//use this to prevent the keyboard from coming up

                        return false
                    }
                }
            }
            // This is the same x test as for top, with y against the bottom compound padding.
            if (drawableBottom != null) {
                val bounds = drawableBottom!!.bounds
                if (positionY >= height - compoundPaddingBottom && Math.abs(
                        paddingLeft + (width - paddingLeft - paddingRight) / 2 - positionX
                    ) <= bounds.width() / 2 + 13
                ) {
                    if (onDrawableClickListener != null) {
                        onDrawableClickListener!!.onClick(DrawablePosition.BOTTOM)
                        event.action = MotionEvent.ACTION_CANCEL//use this to prevent the keyboard from coming up

                        return false
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }


    // since you cannot set position of these drawables we get them for click manually and cache it
    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // A null argument clears the cached drawable, and super receives the same null.
        drawableLeft = left
        drawableRight = right
        drawableTop = top
        drawableBottom = bottom

        super.setCompoundDrawables(left, top, right, bottom)
    }

    /**
     * Without a listener, taps on drawables fall through to normal EditText handling.
     */
    fun setDrawableClickListener(OnDrawableClickListener: OnDrawableClickListener) {
        this.onDrawableClickListener = OnDrawableClickListener
    }

    interface OnDrawableClickListener {
        fun onClick(target: DrawablePosition)
    }
}
