package model

import com.google.gson.annotations.SerializedName

/**
 * A partner of the "Parcerias" list: name and logo for the row, url for the page it opens, label
 * for the colour of that page's toolbar.
 */
data class SearchResult(
    @SerializedName("nome")
    val name: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("cor")
    val label: String = "",
    @SerializedName("logo")
    val logoUrl: String = ""
)
