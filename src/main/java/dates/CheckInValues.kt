/*
 * The calendar starts null and the three texts empty; DateValuesParser fills all four from a
 * single parsed moment.
 */
package dates

import java.io.Serializable
import java.util.Calendar

/**
 * One end of a rental period: the moment as a Calendar, its date (dd/MM/yyyy) and hour (HH:mm)
 * for display, and the "dd/MM/yyyy HH:mm" text the rent API takes.
 */
class CheckInValues : Serializable {
    var calendar: Calendar? = null
    var date: String = ""
    var hour: String = ""
    var request: String = ""
}
