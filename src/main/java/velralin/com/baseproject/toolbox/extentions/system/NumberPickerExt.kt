/*
 * Binds NumberPicker and SeekBar widgets to string arrays so each selected index is reported along
 * with its array element. The array-based variants set the range to the array's indices, register
 * a listener, then call the callback once for the current selection. A null widget or array makes
 * them do nothing.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.widget.NumberPicker
import android.widget.SeekBar

fun setChangeListener(picker: NumberPicker?, ss: Array<String>?, callback: (String) -> Unit) {
    picker?.run {
        ss?.let { data ->
            minValue = 0
            // For three items the range is 0 to 2, so every picker value indexes data directly.
            maxValue = data.size - 1
            displayedValues = data
            setOnValueChangedListener { _, _, newVal ->
                callback(data[newVal])
            }
            callback(data[value])
        }
    }
}

fun setChangeListenerPosition(
    picker: NumberPicker?,
    ss: Array<String>?,
    position: Int = 0,
    callback: (String) -> Unit
) {
    picker?.run {
        ss?.let { data ->
            minValue = 0
            maxValue = data.size - 1
            displayedValues = data
            // Set before the listener is attached, so this change is reported only by the final
            // callback call below.
            value = position
            setOnValueChangedListener { _, _, newVal ->
                callback(data[newVal])
            }
            callback(data[value])
        }
    }
}

fun setChangeListener(bar: SeekBar?, callback: (Int) -> Unit) {
    bar?.setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                callback(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        }
    )
}

fun setChangeListenerPosition(
    bar: SeekBar?,
    ss: Array<String>?,
    i: Int = 0,
    seekBarReflex: SeekBar? = null,
    moveOther: Boolean = true,
    callback: (Int, String) -> Unit
) {
    bar?.run {
        ss?.let { arrayList ->
            max = arrayList.size - 1
            progress = i
            // With the default minimum of 0 and max set to the last index, prg always indexes
            // arrayList.
            setChangeListener(bar) { prg ->
                callback(prg, arrayList[prg])

                // Mirrors the progress onto the other bar only when moveOther is true, which can
                // trigger that bar's own listener.
                if (moveOther) seekBarReflex?.let { other ->
                    other.progress = prg
                }
            }
            callback(i, arrayList[i])
        }
    }
}

fun setChangeListenerPosition(bar: SeekBar?, ss: Array<String>?, i: Int = 0, callback: (Int, String) -> Unit) {
    bar?.run {
        ss?.let { arrayList ->
            max = arrayList.size - 1
            progress = i
            setChangeListener(bar) { prg ->
                callback(prg, arrayList[prg])
            }
            callback(i, arrayList[i])
        }
    }
}
