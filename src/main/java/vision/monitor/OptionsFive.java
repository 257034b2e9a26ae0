/*
 * Declares no fields; its equals and hashCode overrides each throw NullPointerException when
 * called.
 */
package vision.monitor;

import androidx.annotation.Nullable;

public final class OptionsFive {
    @Override
    public final boolean equals(@Nullable Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
