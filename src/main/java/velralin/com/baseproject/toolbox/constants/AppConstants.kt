/*
 * Holds shared keys, such as the key for passing data through intents.
 */
package velralin.com.baseproject.toolbox.constants

internal const val INTENT_DATA_KEY = "intent_data_key"
