/*
 * Identical references, including two nulls, are equal, and a null first argument equals nothing
 * else. Otherwise obj1.equals(obj2) decides.
 */
package vision.monitor;

public final class ObjectsUtil extends ObjectsBase {
    public static boolean equal(Object obj1, Object obj2) {
        return obj1 == obj2 || !(obj1 == null || !obj1.equals(obj2));
    }
}
