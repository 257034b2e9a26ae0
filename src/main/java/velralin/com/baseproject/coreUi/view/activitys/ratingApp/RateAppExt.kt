/*
 * Opens this app's own store page through a market: view intent, and does nothing if no activity
 * can handle it.
 */
package velralin.com.baseproject.coreUi.view.activitys.ratingApp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

fun Activity.reviewApp(){
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${packageName}")
            )
        )
    } catch (e: ActivityNotFoundException) {
    }
}
