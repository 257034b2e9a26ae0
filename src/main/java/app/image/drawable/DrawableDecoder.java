/*
 * Lets Glide treat an already built Drawable as decoded output: each source is accepted and handed
 * back unchanged inside a SimpleDrawableResource.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder
        implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public boolean handles(@NonNull final Drawable source, @NonNull final Options options) {
        return true;
    }

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull final Drawable source, final int width, final int height, @NonNull final Options options) {
        return SimpleDrawableResource.wrap(source);
    }
}
