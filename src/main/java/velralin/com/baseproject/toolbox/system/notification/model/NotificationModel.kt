package velralin.com.baseproject.toolbox.system.notification.model

import android.app.PendingIntent
import androidx.room.Entity
import androidx.room.Ignore
import velralin.com.baseproject.coreUi.repository.base.database.BaseEntityDao

/**
 * One notification as shown and as kept in the history table (named after this class). The
 * pending intent is only for showing it and is not stored.
 */
@Entity
class NotificationModel(
    var title: String = "",
    var messageBody: String? = null,
    @Ignore
    @Transient
    var pendingIntent: PendingIntent? = null,
    var deepLink: String? = null,
    var channelName: String = "",
    var channelDescription: String = "",
    var urlImage: String? = null
) : BaseEntityDao()
