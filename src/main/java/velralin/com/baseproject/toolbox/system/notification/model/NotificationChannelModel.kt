/*
 * Holds a notification channel's name and description as read-only values.
 */
package velralin.com.baseproject.toolbox.system.notification.model

class NotificationChannelModel(val name: String, val description: String)
