package velralin.com.baseproject.coreUi.repository.base.database

import androidx.room.PrimaryKey
import java.io.Serializable

open class BaseEntityDao : Serializable {
    /**
     * An _id of 0 counts as unset, so insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0
}
