/*
 * Describes a vehicle group's equipment and capacity as mutable Serializable fields. The defaults
 * are no air conditioner, airbag or ABS, manual gears, 3 bags, 2 people and 2 doors.
 */
package app.reservation.model

import java.io.Serializable

class GroupContains : Serializable {
    var airConditioner: Boolean = false
    var airBag: Boolean = false
    var abs: Boolean = false
    /**
     * The gears code and gearsDescription are separate fields, so a change to one does not update
     * the other.
     */
    var gears: String = "M"
    var gearsDescription: String = "Manual"
    var bagsNumber: Int = 3
    var peopleNumber: Int = 2
    var doors: Int = 2

    /**
     * Only the two gear strings are wrapped in single quotes.
     */
    override fun toString(): String {
        return "GroupContains(" +
                "airConditioner=$airConditioner, " +
                "airBag=$airBag, " +
                "abs=$abs, gears='$gears'," +
                " gearsDescription='$gearsDescription', " +
                "bagsNumber=$bagsNumber, " +
                "peopleNumber=$peopleNumber, " +
                "doors=$doors" +
                ")"
    }


}
