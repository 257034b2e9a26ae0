/*
 * Concrete resource for any Drawable, created only through wrap. It reports the drawable's runtime
 * class and a pixel-based size estimate, and recycle releases nothing.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource extends DrawableResourceWrapper<Drawable> {
    private SimpleDrawableResource(final Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static Resource<Drawable> wrap(@Nullable final Drawable drawable) {
        return (drawable != null) ? new SimpleDrawableResource(drawable) : null;
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // Unchecked cast, because the runtime class may be a Drawable subclass.
        return (Class<Drawable>) drawable.getClass();
    }

    /**
     * For example, a 100 by 50 drawable gives 20000. Android reports -1 for a missing intrinsic
     * size, so one -1 dimension makes the product negative, and the floor then returns 1.
     */
    @Override
    public int getSize() {
        // Estimated as 4 bytes per pixel, at least 1.
        return
                Math.max(
                        1,
                        drawable.getIntrinsicWidth() *
                                drawable.getIntrinsicHeight() *
                                4);
    }

    @Override
    public void recycle() {
        return;
    }
}
