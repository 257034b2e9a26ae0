/*
 * Holds a named event with a flat property map and serializes both into one JSON object with
 * "name" and "properties" keys.
 */
package co.galtalor.sdk.metrics.events

import org.json.JSONObject

class GaltalorEvent(
        var name: String?
) {
    var properties: Map<String, Any> = mutableMapOf()

    fun toJSON(): JSONObject {
        val json = JSONObject()
        // With org.json, putting a null value removes the key, so a null name leaves no "name"
        // field in the output.
        json.put("name", name)

        val propertiesJson = JSONObject()
        properties.forEach {
            propertiesJson.put(it.key, it.value)
        }
        json.put("properties", propertiesJson)

        return json
    }

    override fun toString(): String {
        return toJSON().toString()
    }
}
