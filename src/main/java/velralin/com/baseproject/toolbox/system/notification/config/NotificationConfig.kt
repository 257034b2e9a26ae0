package velralin.com.baseproject.toolbox.system.notification.config

/**
 * Default notification channel name
 */
const val channelName = "Informações"

/**
 * Default notification channel description
 */
const val channelDescription = "Informações sobre a Autovia, carros, promoções e mais."

/**
 * Light color of the notification channel
 */
const val channelLightColor = -256
