/*
 * Both ends start as empty CheckInValues, so neither property is ever null.
 */
package dates

import java.io.Serializable

/**
 * A rental period: pickup (take) and return (leave) moments.
 */
class DateValues : Serializable {
    var takeValues: CheckInValues = CheckInValues()
    var leaveValues: CheckInValues = CheckInValues()
}
