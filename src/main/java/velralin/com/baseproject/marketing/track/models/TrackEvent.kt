/*
 * Pairs an event tag with an optional Bundle of parameters.
 */
package velralin.com.baseproject.marketing.track.models

import android.os.Bundle

data class TrackEvent(
    var tagEvent: String = "",
    var bundleEvent: Bundle? = null
)
