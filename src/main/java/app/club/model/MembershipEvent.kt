/*
 * Gson model of one membership event: an observation, an event date and a nested type object
 * holding a title and an icon.
 */
package app.club.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MembershipEvent {
    @SerializedName("Observacao")
    @Expose
    var observation: String? = null
        private set

    @SerializedName("DataEvento")
    @Expose
    var eventDate: String? = null
        private set

    @SerializedName("Tipo")
    @Expose
    var type: EventType? = null
        private set

    /**
     * Maps the object under Tipo, and both of its fields stay null when their keys are missing.
     */
    inner class EventType {
        @SerializedName("Titulo")
        @Expose
        var title: String? = null
            private set

        @SerializedName("Icone")
        @Expose
        var icon: String? = null
            private set
    }
}
