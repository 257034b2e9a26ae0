/*
 * Base Glide resource holding one non-null Drawable. get hands out a fresh instance per call when
 * the drawable supports it, and initialize prepares bitmap data before first use.
 */
package app.image.drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public abstract class DrawableResourceWrapper<T extends Drawable>
        implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResourceWrapper(T drawable) {
        // Throws at construction on null, so drawable is never null in the methods below.
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    @Override
    @NonNull
    public final T get() {
        // A new Drawable from the shared constant state lets each caller set its own bounds.
        // Without a constant state, every call returns the same object.
        final Drawable.ConstantState constantState = drawable.getConstantState();
        return (constantState == null) ? drawable :
                (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        // For a GIF only the first frame is prepared.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
