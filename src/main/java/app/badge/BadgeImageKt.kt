/*
 * Chooses a drawable for a status or tier string and loads it into an ImageView through the Glide
 * setImage extension. Strings must match exactly, and unmatched values load nothing.
 */
package app.badge

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.resources.secondary.DrawableRes2
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage

/**
 * A null or unmatched status changes nothing, so the view keeps whatever image it showed before.
 */
fun ImageView.setStatusImage(status: String?) {
    status?.let {
        @DrawableRes val image: Int? = when (status) {
            "Em analise" -> DrawableRes2.statusInAnalysis
            "Aprovado" -> DrawableRes2.statusApproved
            "Suspenso" -> DrawableRes2.statusSuspended
            "Cancelado" -> DrawableRes2.statusCanceled
            else -> null
        }
        image?.let { setImage(it) }

    }
}

// Hides the view when the tier is missing or unknown
fun ImageView.setTierImage(tier: String?) {
    @DrawableRes val image: Int? = when (tier) {
        "Gold" -> DrawableRes2.tierGold
        "Diamante" -> DrawableRes2.tierDiamond
        "Black" -> DrawableRes2.tierBlack
        else -> null
    }

    // Only this branch touches visibility, and a known tier does not set the view back to visible.
    image?.let { setImage(it) } ?: kotlin.run { visibility = View.GONE }
}
