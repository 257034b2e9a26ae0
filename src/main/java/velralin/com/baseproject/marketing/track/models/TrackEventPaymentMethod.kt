/*
 * Carries only a user ID for payment-method tracking, defaulting to empty.
 */
package velralin.com.baseproject.marketing.track.models

class TrackEventPaymentMethod(var userID: String = "")
