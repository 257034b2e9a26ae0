/*
 * Holds the user's linked Facebook, Google and Apple ids, each nullable and read from its own JSON
 * key; the overridden toString prints all three.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SocialAccounts(
    @SerializedName("idFacebook") var facebookId: String? = null,
    @SerializedName("idGoogle") var googleId: String? = null,
    @SerializedName("idApple") var appleId: String? = null
) {
    override fun toString(): String {
        return "ResponseUserSocialChain(facebook=$facebookId, google=$googleId, apple=$appleId)"
    }
}
