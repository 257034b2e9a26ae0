/*
 * Reservation search criteria sent as JSON: a search code, a reservation date range, a return date
 * range, a status and a clearFilter flag. Every constructor argument has a default, so
 * ReservationFilter() builds a filter with nothing set. equals and hashCode both cover all seven
 * properties, so two filters built from the same values are equal and hash alike. Only status and
 * clearFilter are public.
 */
package app.booking2

import com.google.gson.annotations.SerializedName

/**
 * clearFilter has no SerializedName, so Gson falls back to its field name for it unless the Gson
 * instance is set to exclude it.
 */
class ReservationFilter(@field:SerializedName("search") private val reservationCode: String? = null,
                        @field:SerializedName("R_DataInicial") private var reservationStartDate: String? = null,
                        @field:SerializedName("R_DataFinal") private var reservationEndDate: String? = null,
                        @field:SerializedName("D_DataInicial") private val returnStartDate: String? = null,
                        @field:SerializedName("D_DataFinal") private val returnEndDate: String? = null,
                        @field:SerializedName("Status") var status: Int? = null,
                        var clearFilter: Boolean = false) {
    /**
     * Compares all seven properties one by one, clearFilter included. A null property matches only
     * a null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReservationFilter) return false

        if (reservationCode != other.reservationCode) return false
        if (reservationStartDate != other.reservationStartDate) return false
        if (reservationEndDate != other.reservationEndDate) return false
        if (returnStartDate != other.returnStartDate) return false
        if (returnEndDate != other.returnEndDate) return false
        if (status != other.status) return false
        if (clearFilter != other.clearFilter) return false

        return true
    }

    /**
     * Folds the same seven properties that equals compares, multiplying by 31 at each step. A null
     * counts as 0 and clearFilter as 1 or 0. For example, with only status 1 and clearFilter true
     * set, the result stays 0 through the first five fields, becomes 1 after status and ends at
     * 31*1+1 = 32.
     */
    override fun hashCode(): Int {
        var result = reservationCode?.hashCode() ?: 0
        result = 31 * result + (reservationStartDate?.hashCode() ?: 0)
        result = 31 * result + (reservationEndDate?.hashCode() ?: 0)
        result = 31 * result + (returnStartDate?.hashCode() ?: 0)
        result = 31 * result + (returnEndDate?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (if (clearFilter) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Filtro(" +
                "codigoReserva=" + reservationCode +
                ", dataInicialReserva=" + reservationStartDate +
                ", dataFinalReserva=" + reservationEndDate +
                ", dataInicialDevolucao=" + returnStartDate +
                ", dataFinalDevolucao=" + returnEndDate +
                ", status=" + status +
                ", clearFilter=" + clearFilter +
                ')'
    }
}
