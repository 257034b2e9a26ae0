/*
 * Pairs a session id with its events for the behavior request. The nested Gson serializer flattens
 * each GaltalorEvent into one JSON object: the name first, then its properties as top-level keys.
 */
package co.galtalor.sdk.metrics.domain.entities

import co.galtalor.sdk.metrics.events.GaltalorEvent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class BehaviorMetricsBody(
        var sessionId: String,
        var events: List<GaltalorEvent>
) {
    object GaltalorEventSerializer : JsonSerializer<GaltalorEvent> {
        override fun serialize(src: GaltalorEvent, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
            val result = JsonObject()
            result.addProperty("name", src.name)
            for (entry in src.properties.entries) {
                // sessionId is dropped from each event because the enclosing body already carries
                // it.
                if (entry.key == "sessionId") continue
                // Only String, Boolean, Long and Int values are written, and any other value is
                // skipped. For example, name tap with {sessionId=s1, ok=true, r=2.5} yields
                // {"name":"tap","ok":true}.
                when (entry.value) {
                    is String -> result.addProperty(entry.key, entry.value as String)
                    is Boolean -> result.addProperty(entry.key, entry.value as Boolean)
                    is Long -> result.addProperty(entry.key, entry.value as Long)
                    is Int -> result.addProperty(entry.key, entry.value as Int)
                }
            }

            return result
        }
    }
}
