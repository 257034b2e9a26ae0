/*
 * Request body that pairs a numeric id with an optional reservation filter sent under filtros.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

class FilterRequest(@SerializedName("id") private var filterId: Long, @SerializedName("filtros") private var filters: ReservationFilter?)
