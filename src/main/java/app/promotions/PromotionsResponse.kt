/*
 * Gson model for a promotions response: a list of banners, each mapped from JSON keys to a
 * Promotion. Both classes override equals, hashCode and toString by hand over their declared
 * properties, so a response can be compared with another, for example when checking whether the
 * banners changed. Promotion is Serializable, so single banners can be passed where Java
 * serialization is required.
 */
package app.promotions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

class PromotionsResponse(
    @SerializedName("banners")
    val banners: ArrayList<Promotion>? = arrayListOf()

) : BaseResponseConnection() {

    /**
     * Equality uses only banners; nothing inherited from BaseResponseConnection is compared. A
     * null list and an empty list are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionsResponse) return false

        if (banners != other.banners) return false

        return true
    }

    override fun hashCode(): Int {
        // If banners is null, Kotlin's nullable hashCode returns 0.
        return banners.hashCode()
    }

    override fun toString(): String {
        return "PromotionsResponse(promotionsList=$banners)"
    }


    /**
     * Properties marked private cannot be read outside the class, yet they still take part in
     * equals, hashCode and toString. coupon is the only non-null property and defaults to an empty
     * string.
     */
    class Promotion(
        @SerializedName("BannerID")
        private val bannerId: String? = null,
        @SerializedName("Destino")
        private val destination: String? = null,
        @SerializedName("DataCadastro")
        private val registrationDate: String? = null,
        @SerializedName("DataInicial")
        private val startDate: String? = null,
        @SerializedName("DataFinal")
        private val endDate: String? = null,
        @SerializedName("URL")
        private val url: String? = null,
        @SerializedName("Imagem")
        val image: String? = null,
        @SerializedName("Titulo")
        val title: String? = null,
        @SerializedName("Descricao")
        val description: String? = null,
        @SerializedName("cupom")
        val coupon: String = "",
        @SerializedName("img")
        private val thumbnail: String? = null,
    ) : Serializable {
        /**
         * Two promotions are equal only when all eleven properties match, private ones included.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Promotion) return false

            if (bannerId != other.bannerId) return false
            if (destination != other.destination) return false
            if (registrationDate != other.registrationDate) return false
            if (startDate != other.startDate) return false
            if (endDate != other.endDate) return false
            if (url != other.url) return false
            if (image != other.image) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (coupon != other.coupon) return false
            if (thumbnail != other.thumbnail) return false

            return true
        }

        override fun hashCode(): Int {
            // Follows the usual 31-multiplier scheme, with a null property counted as 0. It covers
            // the same eleven properties as equals, so equal objects get equal hashes.
            var result = bannerId?.hashCode() ?: 0
            result = 31 * result + (destination?.hashCode() ?: 0)
            result = 31 * result + (registrationDate?.hashCode() ?: 0)
            result = 31 * result + (startDate?.hashCode() ?: 0)
            result = 31 * result + (endDate?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (image?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            // coupon is declared non-null, so it is hashed without a null check.
            result = 31 * result + coupon.hashCode()
            result = 31 * result + (thumbnail?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // The first value is labelled with its property name; the rest use lowercase forms of
            // their serialized JSON keys.
            return "Promotion(bannerId=$bannerId, destino=$destination, dataCadastro=$registrationDate, dataInicial=$startDate, dataFinal=$endDate, url=$url, imagem=$image, titulo=$title, descricao=$description, cupom=$coupon, img=$thumbnail)"
        }
    }
}
