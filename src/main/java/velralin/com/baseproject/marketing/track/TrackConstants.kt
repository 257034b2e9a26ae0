/*
 * Shared string keys for tracking parameters, so every caller spells them the same way.
 */
package velralin.com.baseproject.marketing.track

object TrackConstants {

    const val TAG_CPF = "cpf"
    const val TAG_CLIENT_ID = "ClientID"
    const val TAG_USER_ID = "UserID"

}
