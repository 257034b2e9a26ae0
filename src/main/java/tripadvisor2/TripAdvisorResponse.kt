/*
 * Models a JSON payload for Gson, where each @SerializedName ties a property to a JSON key. The
 * top-level list sits under the key data and holds TripAdvisor entries, each nesting address,
 * category, photo and ranking objects; Photo in turn nests Images, whose five size entries share
 * one width, url and height shape, and User with its UserLocation. The classes hold data only,
 * with no methods beyond those a data class generates, so the Gson call that fills them sets any
 * parsing order.
 */
package tripadvisor2

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can call; when the payload has no data key, response stays null rather than an empty list, and
 * callers must handle both null and empty.
 */
data class TripAdvisorResponse(
    @SerializedName(value = "data")
    var response: ArrayList<TripAdvisor>? = null
){
    /**
     * One location entry. Only distance, rating, photo and ranking_data are declared nullable, and
     * all other properties are typed non-null. ancestors and subcategory are List<Any>, so Gson
     * fills them with its default types, such as maps for JSON objects and Double for JSON
     * numbers, and readers must cast each element.
     */
    data class TripAdvisor(
        @SerializedName("address_obj")
        val address_obj: AddressObj,
        @SerializedName("distance")
        val distance: String?,
        @SerializedName("timezone")
        val timezone: String,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("rating")
        val rating: Double?,
        @SerializedName("description")
        val description: String,
        @SerializedName("location_id")
        val location_id: Int,
        @SerializedName("api_detail_url")
        val api_detail_url: String,
        @SerializedName("write_review")
        val write_review: String,
        @SerializedName("ancestors")
        val ancestors: List<Any>,
        @SerializedName("brand")
        val brand: String,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("percent_recommended")
        val percent_recommended: String,
        @SerializedName("bearing")
        val bearing: String,
        @SerializedName("partner_location_id")
        val partner_location_id: List<String>,
        @SerializedName("photo")
        val photo: Photo?,
        @SerializedName("parent_brand")
        val parent_brand: String,
        @SerializedName("ranking_data")
        val ranking_data: RankingData?,
        @SerializedName("location_string")
        val location_string: String,
        @SerializedName("web_url")
        val web_url: String,
        @SerializedName("price_level")
        val price_level: String,
        @SerializedName("rating_image_url")
        val rating_image_url: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("num_reviews")
        val num_reviews: String,
        @SerializedName("category")
        val category: Category,
        @SerializedName("subcategory")
        val subcategory: List<Any>,
        @SerializedName("see_all_photos")
        val see_all_photos: String
    ) {

        // Postal address of an entry; address_string sits beside the separate parts, all kept as
        // plain strings.
        data class AddressObj(
            @SerializedName("street1")
            val street1: String,
            @SerializedName("street2")
            val street2: String,
            @SerializedName("city")
            val city: String,
            @SerializedName("state")
            val state: String,
            @SerializedName("country")
            val country: String,
            @SerializedName("postalcode")
            val postalcode: String,
            @SerializedName("address_string")
            val address_string: String
        )

        // Category label, holding name and localized_name as two separate strings from the
        // payload.
        data class Category(
            @SerializedName("name")
            val name: String,
            @SerializedName("localized_name")
            val localized_name: String
        )

        // Holds one image per size. Each of the five is nullable, so a photo may carry, for
        // example, only thumbnail and large while the others are null.
        data class Images(
            @SerializedName("small")
            val small: Small?,
            @SerializedName("thumbnail")
            val thumbnail: Thumbnail?,
            @SerializedName("original")
            val original: Original?,
            @SerializedName("large")
            val large: Large?,
            @SerializedName("medium")
            val medium: Medium?
        )

        // Large, Medium, Original, Small and Thumbnail share the same three fields, width and
        // height as Int and url as String; they are distinct types so that Images can name each
        // size.
        data class Large(
            @SerializedName("width")
            val width: Int,
            @SerializedName("url")
            val url: String,
            @SerializedName("height")
            val height: Int
        )

        data class Medium(
            @SerializedName("width")
            val width: Int,
            @SerializedName("url")
            val url: String,
            @SerializedName("height")
            val height: Int
        )

        data class Original(
            @SerializedName("width")
            val width: Int,
            @SerializedName("url")
            val url: String,
            @SerializedName("height")
            val height: Int
        )

        // Photo attached to an entry; images is nullable, while source and user are non-null
        // nested objects.
        data class Photo(
            @SerializedName("images")
            val images: Images?,
            @SerializedName("is_blessed")
            val is_blessed: Boolean,
            @SerializedName("album")
            val album: String,
            @SerializedName("caption")
            val caption: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("source")
            val source: Source,
            @SerializedName("published_date")
            val published_date: String,
            @SerializedName("user")
            val user: User
        )

        // Rank of an entry. ranking and ranking_out_of are separate ints, for example ranking 3
        // with ranking_out_of 120, alongside a ready-made ranking_string and the geo location the
        // rank is measured in.
        data class RankingData(
            @SerializedName("ranking_string")
            val ranking_string: String,
            @SerializedName("ranking_out_of")
            val ranking_out_of: Int,
            @SerializedName("geo_location_id")
            val geo_location_id: Int,
            @SerializedName("ranking")
            val ranking: Int,
            @SerializedName("geo_location_name")
            val geo_location_name: String
        )

        data class Small(
            @SerializedName("width")
            val width: Int,
            @SerializedName("url")
            val url: String,
            @SerializedName("height")
            val height: Int
        )

        // Same name and localized_name shape as Category, kept as its own type for Photo.source.
        data class Source(
            @SerializedName("name")
            val name: String,
            @SerializedName("localized_name")
            val localized_name: String
        )

        data class Thumbnail(
            @SerializedName("width")
            val width: Int,
            @SerializedName("url")
            val url: String,
            @SerializedName("height")
            val height: Int
        )

        // Author of a photo, with a non-null nested UserLocation and review_count as an Int.
        data class User(
            @SerializedName("username")
            val username: String,
            @SerializedName("user_location")
            val user_location: UserLocation,
            @SerializedName("review_count")
            val review_count: Int,
            @SerializedName("reviewer_badge")
            val reviewer_badge: String
        )

        // Location of a User, given as a name with a numeric id.
        data class UserLocation(
            @SerializedName("name")
            val name: String,
            @SerializedName("id")
            val id: Int
        )
    }
}
