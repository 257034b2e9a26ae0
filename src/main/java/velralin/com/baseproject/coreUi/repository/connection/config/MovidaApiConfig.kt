/*
 * Configuration for the main API, with its base URL taken from string resources.
 */
package velralin.com.baseproject.coreUi.repository.connection.config

import android.content.Context
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig

/** The app's main API; its address is the movida_api_base_url setting. */
class MovidaApiConfig(context: Context) : ApiConfig {
    /**
     * Read once, at construction. A later resource change is not picked up by an existing
     * instance.
     */
    override val baseUrl: String = context.getString(R.string.movida_api_base_url)
}
