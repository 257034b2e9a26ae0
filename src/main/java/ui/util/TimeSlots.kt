package ui.util

import velralin.com.baseproject.toolbox.extentions.vars.toDoubleDigit

object TimeSlots {
    private var slotsIntervalInMinutes = listOf("00", "30")

    /**
     * Returns 48 entries, two per hour for hours 0 to 23, in ascending order at half-hour steps.
     */
    fun createTimeSlots(): Array<String> {
        val times = arrayListOf<String>()
        for (hour in 0..23) {
            for (minute in slotsIntervalInMinutes) {
                times.add("${hour.toDoubleDigit()}:$minute")
            }
        }
        return times.toTypedArray()
    }
}
