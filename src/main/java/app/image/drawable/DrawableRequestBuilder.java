/*
 * Glide transition options for Drawable loads that set up a cross-fade. createDefault chains
 * through useDefaultTransitionFactory, setTransitionFactory and setTransitionOptions, and each
 * step returns the builder so calls can be chained.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class DrawableRequestBuilder
        extends TransitionOptions<DrawableRequestBuilder, Drawable> {
    @NonNull
    public static DrawableRequestBuilder createDefault() {
        return new DrawableRequestBuilder().useDefaultTransitionFactory();
    }

    @NonNull
    public DrawableRequestBuilder useDefaultTransitionFactory() {
        return setTransitionFactory(new DrawableCrossFadeFactory.Builder());
    }

    @NonNull
    public DrawableRequestBuilder setTransitionFactory(@NonNull final DrawableCrossFadeFactory.Builder factoryBuilder) {
        return setTransitionOptions(factoryBuilder.build());
    }

    @NonNull
    public DrawableRequestBuilder setTransitionOptions(@NonNull final DrawableCrossFadeFactory options) {
        return transition(options);
    }
}
