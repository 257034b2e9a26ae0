/*
 * Normalizes a TrackEvent in place before it is sent and returns the same instance. For the "null"
 * marker tag, the tag becomes empty and nothing else changes. For any other tag, an empty tag
 * takes the activity's class name and the bundle gains a "UserID" entry.
 */
package velralin.com.baseproject.marketing

import android.app.Activity
import android.os.Bundle
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.marketing.track.models.TrackEvent

fun TrackEvent.verifyData(act: Activity): TrackEvent {
    return if (tagEvent == "null") {
        tagEvent = ""
        this
    } else {
        verifyTagName(act, this).userID()
    }
}

// Falls back to the activity's class name when no tag was given
private fun verifyTagName(act: Activity, event: TrackEvent): TrackEvent {
    if (event.tagEvent.isEmpty()) {
        event.tagEvent = act.javaClass.simpleName
    }
    return event
}

private fun TrackEvent.userID(): TrackEvent {
    if (bundleEvent == null) {
        bundleEvent = Bundle()
    }
    // An existing "UserID" is kept; with no application context nothing is added; a null stored id
    // writes "offline".
    bundleEvent?.takeIf {
        !it.containsKey("UserID")
    }?.apply {
        BaseApplication.context?.let { context ->
            val bundle = context.userID()?.let { id ->
                bundleEvent?.apply { putString("UserID", id) }
            }
            if (bundle == null) {
                bundleEvent?.putString("UserID", "offline")
            }
        }
    }
    return this
}
