/*
 * Extensions for DateRangePickerDialog that inflate a layout and wrap a view in a
 * fullscreen-styled Dialog.
 */
package ui.util

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import app.dates.dialog.DateRangePickerDialog
import velralin.com.baseproject.R

fun DateRangePickerDialog.createFullscreenDialog(
    layoutForDialog: View
): Dialog =
    Dialog(context, R.style.DialogFullscreen).apply {
        setContentView(layoutForDialog)
        window?.apply {
            // A transparent window background lets the layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

/**
 * With a null parent, the root's layout params are ignored.
 */
fun DateRangePickerDialog.inflateLayout(layout: Int): View = LayoutInflater.from(context)
    .inflate(
        layout,
        null,
        false
    )
