/*
 * Flattens a Bundle into a map that holds the string form of each entry's value.
 */
package velralin.com.baseproject.toolbox.extentions.system.files

import android.os.Bundle

fun Bundle.toMap(): Map<String, Any> {
    val map = HashMap<String, Any>()
    for (key in this.keySet()) {
        // A null value is stored as the text "null", so the map never holds null.
        map[key] = "${this.get(key)}"
    }
    return map
}
