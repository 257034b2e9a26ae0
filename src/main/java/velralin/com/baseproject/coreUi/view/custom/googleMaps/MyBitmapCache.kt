package velralin.com.baseproject.coreUi.view.custom.googleMaps

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.collection.LruCache

import com.google.android.gms.maps.model.BitmapDescriptor

import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.libs.firebase.sendToFireBaseCrashlytics

class MyBitmapCache(private val context: Context, size: Int = 1) {
    fun getMaker(@DrawableRes resId: Int, @ColorRes colorRes: Int? = null): BitmapDescriptor? {
        val descriptor =
            toBitmapDescriptor(resId, context, colorRes)
        descriptor ?: "Maker For GMaps is Null".sendToFireBaseCrashlytics()
        return descriptor
    }

    /**
     * A tinted and an untinted copy of one drawable are cached under separate keys. Returns null
     * when the drawable can't be loaded.
     */
    fun getBitmap(@DrawableRes resId: Int, @ColorRes colorRes: Int? = null): Bitmap? {
        val hash = hash(resId,colorRes)
        if (cache[hash] == null) {
            toBitmap(resId, context, colorRes)?.also {
                cache.put(hash, it)
            }
        }
        logE("Hits:${cache.hitCount()} Misses:${cache.missCount()}")
        return cache[hash]
    }

    /**
     * Size counts entries, because LruCache's default sizeOf is 1 per entry.
     */
    private val cache: LruCache<Int, Bitmap> = LruCache(size)

    // Cache key built from the drawable and the optional tint color
    private fun hash(r: Int, s: Int?): Int {
        // For resId 5 with no tint: 31 * (31 * 17 + 5) + 0 = 16492.
        var result = 17
        result = 31 * result + r
        result = 31 * result + (s ?: 0)
        return result
    }
}
