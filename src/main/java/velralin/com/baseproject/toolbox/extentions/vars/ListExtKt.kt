/*
 * Checks that every Boolean is true, copies a string-keyed map into a Bundle by runtime type, and
 * builds lists by calling a producer a set number of times.
 */
package velralin.com.baseproject.toolbox.extentions.vars

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

/**
 * Empty input gives true, since no false is found.
 */
fun BooleanArray.allTrue(): Boolean =
        this.contains(false).not()

fun List<Boolean>.allTrue(): Boolean =
        this.contains(false).not()

/**
 * Branches are tried in order and the first match wins, so a String is stored with
 * putCharSequence; Int, Long, Boolean or null values throw after earlier entries were already
 * written.
 */
fun <V> Map<String, V>.toBundle(bundle: Bundle = Bundle()): Bundle {
    for ((key, value) in this) {
        when (value) {
            is IBinder -> bundle.putBinder(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Byte -> bundle.putByte(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is Char -> bundle.putChar(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Float -> bundle.putFloat(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is String -> bundle.putString(key, value)
            is Short -> bundle.putShort(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Size -> bundle.putSize(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            else -> throw IllegalArgumentException("$value is of a type that is not currently supported")
        }
    }
    return bundle
}

inline fun <T> map(max: Int, transform: () -> T): ArrayList<T> {
    val items = arrayListOf<T>()
    // The range is inclusive, so max 2 calls transform three times; a negative max gives an empty
    // list.
    for (index in 0..max) {
        items.add(transform.invoke())
    }
    return items
}

inline fun <T> mapStart(max: Int, transform: () -> T): ArrayList<T> {
    val items = arrayListOf<T>()
    // Calls transform exactly max times; zero or negative gives an empty list.
    for (index in 1..max) {
        items.add(transform.invoke())
    }
    return items
}
