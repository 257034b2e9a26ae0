package app.image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.image.transition.TransitionOptions;

import com.bumptech.glide.l_2;

/**
 * Builder for requests whose result type is Drawable.
 */
public final class DrawableRequestBuilder
        extends l_2<DrawableRequestBuilder, Drawable> {
    /**
     * Starts with the default transition factory from a fresh TransitionFactoryBuilder.
     */
    @NonNull
    public static DrawableRequestBuilder createDefault() {
        return new DrawableRequestBuilder().useDefaultTransitionFactory();
    }

    @NonNull
    public DrawableRequestBuilder useDefaultTransitionFactory() {
        return setTransitionFactory(new TransitionOptions.TransitionFactoryBuilder());
    }

    /**
     * Each setter returns the builder, so calls can be chained.
     */
    @NonNull
    public DrawableRequestBuilder setTransitionFactory(@NonNull final TransitionOptions.TransitionFactoryBuilder factoryBuilder) {
        return setTransitionOptions(factoryBuilder.build());
    }

    @NonNull
    public DrawableRequestBuilder setTransitionOptions(@NonNull final TransitionOptions options) {
        return d(options);
    }
}
