/*
 * Styling helpers for cards and views: two switch a CardView's background between the app's brand
 * colour resource and the platform white, each resolved through ContextCompat against the view's
 * own context, and one sets a drawable background.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.view.View
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import velralin.com.baseproject.R

/** Highlights a card with the brand colour. */
fun CardView.setMovidaColor() {
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.orangeMovida))
}

/** Gives a card the plain white background. */
fun CardView.setWhiteColor() {
    setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
}

/** Sets a drawable resource as the view's background. */
fun View.setBackgroundImage(@DrawableRes drawableRes: Int) {
    setBackgroundResource(drawableRes)
}
