// Stand-in for the SimpleRatingBar library (com.iarcuschin:simpleratingbar, not served by Maven
// Central): a five-star rating bar whose listener gets the bar itself.
package com.iarcuschin.simpleratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RatingBar

class SimpleRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnRatingBarChangeListener {
        fun onRatingChanged(simpleRatingBar: SimpleRatingBar, rating: Float, fromUser: Boolean)
    }

    /**
     * Always five whole-step stars; layout attributes reach only FrameLayout, so the library's
     * star attributes are ignored.
     */
    private val stars = RatingBar(context).apply {
        numStars = 5
        stepSize = 1f
    }

    init {
        addView(stars, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    var rating: Float
        get() = stars.rating
        set(value) {
            stars.rating = value
        }

    fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener?) {
        stars.onRatingBarChangeListener = listener?.let { l ->
            RatingBar.OnRatingBarChangeListener { _, rating, fromUser -> l.onRatingChanged(this, rating, fromUser) }
        }
    }
}
