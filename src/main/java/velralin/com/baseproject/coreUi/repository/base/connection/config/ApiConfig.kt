/*
 * Contract for an API client's configuration: supplies the base URL requests resolve against.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.config

/** Where one of the app's APIs is served. */
interface ApiConfig {
    val baseUrl: String
}
