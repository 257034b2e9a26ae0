/*
 * Loads images with Glide, either into an ImageView from URLs, drawables, resource ids, bitmaps,
 * byte arrays or Base64 text, or as a Bitmap handed to a callback. Most ImageView loaders apply
 * the shared requestOptions as default options and add a cross-fade. The Base64 loader uses a
 * spinning progress placeholder instead. The visibility-aware overloads choose between hiding the
 * view and delegating to the plain loaders, and the thumbnail overload nests a second request
 * built by getThumbnailOptions.
 */
package velralin.com.baseproject.toolbox.extentions.libs.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.libs.firebase.sendException

fun getBitmapByURL(context: Context?, url: String, callback: (bitmap: Bitmap?) -> Unit) {
    // A null context skips Glide and answers the callback with null at once.
    context?.let { context ->
        Handler(Looper.getMainLooper()).post {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        try {
                            callback.invoke(resource)
                        } catch (e: Exception) {
                            sendException(e)
                            // If the callback itself throws, it is invoked a second time, this
                            // time with null.
                            callback.invoke(null)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed load delivers null to the same callback.
                        callback.invoke(null)
                    }
                })
        }
    } ?: kotlin.run {
        callback.invoke(null)
    }
}

/**
 * The getter builds a new listener on each access. Returning false from both methods leaves
 * Glide's normal handling in place, so the view still gets the resource or the error.
 */
private val requestListener: RequestListener<Drawable>
    get() = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

private val requestOptions: RequestOptions
    get() {
        // AUTOMATIC lets Glide choose what to keep in the disk cache based on where the data came
        // from.
        return RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

private fun getRequestOptionsPlaceholder(context: Context): RequestOptions {
    // The spinner is started here so that it animates while it is shown as the placeholder.
    return CircularProgressDrawable(context).apply {
        strokeWidth = 5f
        centerRadius = 30f
        setColorSchemeColors(context.getColor(R.color.primaryTextColor))
        start()
    }.run {
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(this)
    }
}

private fun getThumbnailOptions(context: Context, url: String): RequestBuilder<Drawable> {
    return Glide.with(context).load(url).apply(requestOptions)
}


/**
 * Load Images
 */

fun ImageView.setImage(url: String?) {
    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.setImageBase64(base64Image: String?) {
    // Strip a "data:...;base64," prefix when present
    val strBase = base64Image?.split(",")?.let { array ->
        if (1 <= array.lastIndex) {
            array[1]
        } else base64Image
    }
    try {
        // Decoding errors are only printed, and the view keeps its current image.
        val decodedString: ByteArray = Base64.decode(strBase, Base64.DEFAULT)
        Glide.with(context)
            .applyDefaultRequestOptions(
                getRequestOptionsPlaceholder(context),
            )
            .load(decodedString)
            .into(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }


}

fun ImageView.setImage(drawable: Drawable) {
    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(drawable)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.setImage(resourceId: Int?) {
    resourceId?.let { resource ->
        if (resource != -1) {
            Glide.with(context)
                .load(resourceId)
                .into(this)
        }
    }
}

fun ImageView.setImage(bitmap: Bitmap?) {
    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(bitmap)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.setImage(byteArray: ByteArray) {
    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(byteArray)
        .into(this)
}

fun ImageView.setImage(url: String, invisible: Boolean) {
    if (invisible) {
        // When invisible is true, an empty URL hides the view as GONE, while a non-empty one loads
        // without changing visibility.
        if (url.isEmpty()) visibility = View.GONE else setImage(url)
    } else if (!invisible) {
        // When invisible is false, the view is shown first, even if url is empty.
        visibility = View.VISIBLE
        Glide.with(context)
            .applyDefaultRequestOptions(requestOptions).load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    }
}

fun ImageView.setImage(bitmap: Bitmap?, invisible: Boolean) {
    if (invisible) {
        // A null bitmap hides the view; otherwise visibility stays as it is.
        if (bitmap == null) visibility = View.GONE else setImage(bitmap)
    } else if (!invisible) {
        visibility = View.VISIBLE
        setImage(bitmap)
    }
}

fun ImageView.setImage(url: String, urlThumbnail: String) {
    Glide.with(context)
        .applyDefaultRequestOptions(requestOptions)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .thumbnail(getThumbnailOptions(context, urlThumbnail))
        .listener(requestListener)
        .into(this)
}
