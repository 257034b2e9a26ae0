/*
 * Holds a cancellation result as a Serializable value (a status flag, a message, a list of reason
 * strings and an optional list of ApiResponse items), with equals and hashCode over all four
 * fields.
 */
package app.club3

import app.club.model.ApiResponse
import java.io.Serializable

class ClubCancel(
    private val status: Boolean,
    private val msg: String,
    val reasonsList: List<String>,
    val rentList: List<ApiResponse>?
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClubCancel) return false

        if (status != other.status) return false
        if (msg != other.msg) return false
        if (reasonsList != other.reasonsList) return false
        if (rentList != other.rentList) return false

        return true
    }

    override fun hashCode(): Int {
        // The Boolean status seeds the hash as 1 or 0, and a null rentList adds 0 at its step, so
        // instances with null rentList still hash consistently with equals.
        var result = if (status) 1 else 0
        result = 31 * result + msg.hashCode()
        result = 31 * result + reasonsList.hashCode()
        result = 31 * result + (rentList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClubCancel(" +
                "status=$status, " +
                "msg=$msg, " +
                "reasonsList=$reasonsList, " +
                "rentList=$rentList" +
                ")"
    }
}
