package app.image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.options.DecodeOptions;
import app.image.resource.ImageResource;

/**
 * Passes drawables through unchanged.
 */
public class DrawableDecoder
        implements com.bumptech.glide.load.f_2<Drawable, Drawable> {
    /**
     * Accepts every source, whatever the options.
     */
    @Override
    public boolean b(@NonNull final Drawable source, @NonNull final DecodeOptions options) {
        return true;
    }

    /**
     * Ignores width, height and options, wrapping the source exactly as given.
     */
    @Nullable
    @Override
    public ImageResource<Drawable> a(@NonNull final Drawable source, final int width, final int height, @NonNull final DecodeOptions options) {
        return SimpleDrawableResource.wrap(source);
    }
}
