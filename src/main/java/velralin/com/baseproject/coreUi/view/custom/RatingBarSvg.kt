/*
 * Configures a small, read-only five-star bar in code.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Five-star rating shown as an indicator: setRating fills the stars (half stars too) and the user
 * cannot change it.
 */
class RatingBarSvg @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyleSmall
) : AppCompatRatingBar(context, attrs, defStyleAttr) {
    init {
        numStars = 5
        // Set after numStars because RatingBar derives its max from the star count: 5 / 0.5 gives
        // 10 steps, so setRating(3.7) rounds to 7 steps and shows 3.5 stars.
        stepSize = 0.5f
        setIsIndicator(true)
    }
}
