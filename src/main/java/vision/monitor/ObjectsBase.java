package vision.monitor;

/**
 * Base of the null-safe object helpers (ObjectsUtil).
 */
public abstract class ObjectsBase {
}
