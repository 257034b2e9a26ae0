package vision.monitor;

public final class ToStringHelperFactory {
    /**
     * Starts an empty helper. className is printed verbatim before the braces.
     */
    public static ToStringHelper of(String className) {
        return new ToStringHelper(className, null);
    }
}
