/*
 * Serves Android slices for app actions: the root path gets a default slice whose action launches
 * the main activity; the feature path from string resources opens that feature at once and returns
 * no slice; other paths return null.
 */
package com.pridera.rac.actions

import android.net.Uri
import androidx.slice.Slice
import androidx.slice.SliceProvider
import app.deeplink2.openFeature
import app.resources.StringResources
import velralin.com.baseproject.toolbox.extentions.system.getMainActivityIntent
import velralin.com.baseproject.toolbox.system.actions.buildActivityAction
import velralin.com.baseproject.toolbox.system.actions.buildDefaultSlice

class AppActionsSliceProvider : SliceProvider() {
    override fun onCreateSliceProvider(): Boolean = true

    override fun onBindSlice(sliceUri: Uri): Slice? {
        // Context is nullable until the provider is attached, so binding returns null then.
        val context = context ?: return null
        return when {
            sliceUri.path == "/" -> { // Root path: slice that opens the main activity
                buildActivityAction(context, context.getMainActivityIntent())?.let { sliceAction ->
                    buildDefaultSlice(context, sliceUri, sliceAction)
                }
            }

            sliceUri.path == "/${context.resources.getString(StringResources.sliceFeaturePath)}" -> { // Feature path: open the feature named by the path
                // Stripping every slash from "/x" leaves "x", the resource string itself, which is
                // passed as the feature label.
                val label = sliceUri.path?.replace("/", "") ?: ""
                context.openFeature(label)
                null
            }

            else -> null
        }
    }

    override fun onSlicePinned(uri: Uri?) {
    }
    override fun onSliceUnpinned(uri: Uri?) {
    }
}
