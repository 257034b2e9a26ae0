/*
 * Groups four float values from the response, each mapped from a snake_case key, such as minArea
 * from min_area.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class DocumentReflexOptions(
    @SerializedName("threshold")
    val threshold: Float,
    @SerializedName("min_area")
    val minArea: Float,
    @SerializedName("max_dist")
    val maxDist: Float,
    @SerializedName("inside_docs")
    val insideDocs: Float
)
