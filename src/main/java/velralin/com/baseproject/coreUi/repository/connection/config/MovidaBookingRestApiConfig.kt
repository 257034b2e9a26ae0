/*
 * Configuration for the booking REST API, with its base URL taken from string resources.
 */
package velralin.com.baseproject.coreUi.repository.connection.config

import android.content.Context
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig

/** The booking REST API; its address is the movida_booking_api_base_url setting. */
class MovidaBookingRestApiConfig(context: Context) : ApiConfig {
    /**
     * Read once, at construction. An instance keeps this value even if resources later resolve it
     * differently.
     */
    override val baseUrl: String = context.getString(R.string.movida_booking_api_base_url)
}
