/*
 * Builds strings of the form ClassName{name=value, ...}. Each add appends a name/value cell to a
 * linked list of Node objects. toString renders the cells in insertion order. A dummy head cell
 * from the constructor holds no data, and tail tracks the last cell so each add is constant time.
 */
package vision.monitor;

import java.util.Arrays;
import java.util.Objects;

public final class ToStringHelper {
    private final String className;
    private final Node head;
    private Node tail;

    public final ToStringHelper addFloat(String name, float value) {
        // Primitives become strings up front, so 1.5f is stored as the text 1.5.
        return addValue(name, String.valueOf(value));
    }

    public final ToStringHelper addInt(String name, int value) {
        return addValue(name, String.valueOf(value));
    }

    public final ToStringHelper addHolder(String name, Object value) {
        // Unlike addValue, this stores the object itself, so arrays get deep formatting at
        // toString time; name must be non-null.
        Node marker = new Node((BuilderMarker) null);
        this.tail.next = marker;
        this.tail = marker;
        marker.value = value;
        Objects.requireNonNull(name);
        marker.key = name;
        return this;
    }

    // Labels the value with the given name.
    public final ToStringHelper addBoolean(String name, boolean value) {
        return addValue(name, String.valueOf(value));
    }

    @Override
    public final String toString() {
        // 32 is only an initial capacity; the builder grows as needed.
        StringBuilder builder = new StringBuilder(32);
        builder.append(this.className);
        builder.append('{');
        // Starts after the dummy head, which carries no data.
        Node node = this.head.next;
        // The separator is empty before the first cell and a comma-space afterward, so output has
        // no leading comma.
        String separator = "";
        while (node != null) {
            Object value = node.value;
            builder.append(separator);
            String key = node.key;
            // A cell with a null key prints only its value, with no name= prefix.
            if (key != null) {
                builder.append(key);
                builder.append('=');
            }
            if (value != null && value.getClass().isArray()) {
                // Wrapping in a one-element Object[] lets deepToString handle primitive and nested
                // arrays; the outer brackets are then cut, so int[]{1, 2} appends [1, 2].
                String deep = Arrays.deepToString(new Object[]{value});
                builder.append(deep, 1, deep.length() - 1);
            } else {
                // StringBuilder.append(Object) prints a null value as the text null.
                builder.append(value);
            }
            node = node.next;
            separator = ", ";
        }
        builder.append('}');
        return builder.toString();
    }

    ToStringHelper(String str, BuilderMarker builderMarker) {
        Node marker = new Node((BuilderMarker) null);
        this.head = marker;
        this.tail = marker;
        this.className = str;
    }

    private final ToStringHelper addValue(String name, Object value) {
        // Plain values go into a MarkerSubEntry cell; unlike addHolder, the name is not checked
        // for null.
        Node marker = new MarkerSubEntry((BuilderMarker) null);
        this.tail.next = marker;
        this.tail = marker;
        marker.value = value;
        marker.key = name;
        return this;
    }
}
