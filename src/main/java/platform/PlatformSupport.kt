/*
 * Holds one shared helper instance, created from FeatureProvider on first access to the object.
 */
package platform

import app.factory.FeatureProvider
import tj.a

/**
 * The platform helpers used on this runtime.
 */
object PlatformSupport {
    val implementation: a = FeatureProvider()
}
