package co.galtalor.sdk.core

/**
 * A single shared instance, so a change is seen by every later read in the process.
 */
object SdkConfig {
    /**
     * SDK global configuration properties, used to toggle some features
     */

    /**
     * Whether the liveness's fallback is enabled or not
     */
    var livenessFallbackEnabled: Boolean = false

    /**
     * Whether the tutorial should be presented to the user before the capture process
     */
    var showTutorialActivity: Boolean = true
}
