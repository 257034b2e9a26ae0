/*
 * Immutable model configuration whose six values are copied once from a ModelOptionsBuilder and
 * exposed through getters. Any value the builder left unset comes back as null, so every getter is
 * nullable. Callers must check before using a result.
 */
package vision.monitor;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_vision_face.k3_2;

public final class ModelOptions {
    private final ModelType modelType;
    private final k3_2 modelKey;
    private final Boolean enabled;
    private final DetectorInfo detectorInfo;
    private final LandmarkInfo landmarkInfo;
    private final ContourInfo contourInfo;

    ModelOptions(ModelOptionsBuilder modelOptionsBuilder, ModelOptionsMarker marker) {
        // Only references are copied, so the info objects are the same instances the builder held.
        this.modelType = modelOptionsBuilder.modelType;
        this.modelKey = modelOptionsBuilder.modelKey;
        this.enabled = modelOptionsBuilder.enabled;
        this.detectorInfo = modelOptionsBuilder.detectorInfo;
        this.landmarkInfo = modelOptionsBuilder.landmarkInfo;
        this.contourInfo = modelOptionsBuilder.contourInfo;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 32)
    @Nullable
    public final ContourInfo getContourInfo() {
        return this.contourInfo;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 2)
    @Nullable
    public final k3_2 getModelKey() {
        return this.modelKey;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 5)
    @Nullable
    public final DetectorInfo getDetectorInfo() {
        return this.detectorInfo;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 59)
    @Nullable
    public final LandmarkInfo getLandmarkInfo() {
        return this.landmarkInfo;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 1)
    @Nullable
    public final ModelType getModelType() {
        return this.modelType;
    }

    @com.google.android.gms.internal.mlkit_vision_face.m(zza = 37)
    @Nullable
    public final Boolean getEnabled() {
        // Unboxing this Boolean without a null check throws NullPointerException when the builder
        // never set it.
        return this.enabled;
    }
}
