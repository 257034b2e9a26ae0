/*
 * Builds slices for the app's slice provider: an activity-launching action labelled with the app's
 * name, and a list slice that carries just one such action and never expires.
 */
package velralin.com.baseproject.toolbox.system.actions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.slice.Slice
import androidx.slice.builders.ListBuilder
import androidx.slice.builders.SliceAction

/**
 * A slice action that starts the given activity intent, titled with the app's name; null without
 * an intent.
 */
fun buildActivityAction(context: Context, intent: Intent?): SliceAction? = intent?.let {
    // Request code 0 is used for every call, so equal intents map to the same pending intent.
    // FLAG_IMMUTABLE stops the slice host from filling in the intent.
    val pendingIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
    SliceAction.create(pendingIntent, context.applicationInfo.loadLabel(context.packageManager))
}

/**
 * A slice for the URI offering just that action.
 */
fun buildDefaultSlice(context: Context, sliceUri: Uri, action: SliceAction): Slice =
    ListBuilder(context, sliceUri, ListBuilder.INFINITY).addAction(action).build()
