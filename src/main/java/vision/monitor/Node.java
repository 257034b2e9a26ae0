/*
 * Singly linked cell holding a key, a value and the next cell, used by ToStringHelper.
 */
package vision.monitor;

class Node {
    String key;
    Object value;
    Node next;

    Node(BuilderMarker builderMarker) {
    }
}
