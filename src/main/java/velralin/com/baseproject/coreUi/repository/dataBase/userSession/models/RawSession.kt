/*
 * Room entity storing a session string, mapped from JSON field "session". Its primary key _id
 * defaults to 1.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
class RawSession {
    @PrimaryKey
    var _id: Int = 1

    @SerializedName("session")
    var session: String? = null
}
