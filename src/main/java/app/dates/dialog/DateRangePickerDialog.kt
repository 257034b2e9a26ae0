/*
 * Lets the user pick a date range on a calendar view and a start and end time on two seek bars,
 * then returns both as a DateValues through the callback. Construction inflates the layout, wires
 * the confirm button and calendar listener, applies any preset, builds the time pickers and shows
 * the dialog. The calendar listener fills startCalendar and endCalendar, while the seek bar
 * listeners fill startTime and endTime and keep the bars apart on a same-day range. The confirm
 * button is enabled only once all four are set, and confirmSelection writes each time into its
 * calendar before building the result.
 */
package app.dates.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import app.store.model.StoreSimpleItem

import dates.CheckInValues
import dates.DateValues

import datepicker.LayoutIds
import datepicker.ResourceIds

import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.DateRangeCalendarView
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.callback.CalendarListener
import velralin.com.baseproject.toolbox.extentions.system.logW
import velralin.com.baseproject.toolbox.extentions.system.setChangeListenerPosition
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.vars.toDoubleDigit
import velralin.com.baseproject.toolbox.extentions.vars.firstUppercase

import ui.util.TimeSlots
import ui.util.createFullscreenDialog
import ui.util.inflateLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * DateRangePickerDialog
 *
 * High-level responsibilities:
 * - Guide user to select take / leave range (dates + times)
 * - Provide callback with [DateValues]
 * - Support preset values
 */
class DateRangePickerDialog(
    val context: Context,
    startItem: StoreSimpleItem?,
    endItem: StoreSimpleItem?,
    private val preset: DateValues?,
    private val callback: (DateValues) -> Unit,
    private val callbackButtonConfirm: () -> Unit
) {
    // --- State -----------------------------------------------------------

    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    /**
     * Slot lists from TimeSlots.createTimeSlots, rebuilt each time the pickers are set up; the end
     * picker looks its default up in startTimes, not endTimes.
     */
    private var startTimes: Array<String>? = null
    private var endTimes: Array<String>? = null

    private var startTime: String? = null
    private var endTime: String? = null

    /**
     * Last position of the start bar, reused when the calendar reports a same-day range so the
     * bars can be reset around it.
     */
    private var startIndex = 0
    /**
     * A single instance is filled in and passed to the callback on every confirm, not a fresh one
     * each time.
     */
    private var result = DateValues()

    private val headerFormat = SimpleDateFormat("dd MMM", Locale.getDefault())

    // --- UI --------------------------------------------------------------

    private var view: View? = null
    private var dialog: Dialog? = null
    private lateinit var confirmButton: Button
    /**
     * Gap in slots kept between the start and end bars on a same-day range.
     */
    private var timeStep: Int = 8
    /**
     * Declared above init, so it is already computed when setupPickers reads it as the fallback
     * slot.
     */
    private var defaultTime: String? = currentTimeRounded()

    init {
        view = inflateLayout(LayoutIds.dialogDateRange)
        view?.let { v ->
            dialog = createFullscreenDialog(v)

            // confirmButton is assigned only here, so updateButtonState needs the layout to have
            // inflated.
            confirmButton = v.findViewById<ButtonOrange>(ResourceIds.btnSelect).apply {
                setOnClickListener { confirmSelection() }
            }

            v.findViewById<DateRangeCalendarView>(ResourceIds.dateRangeCalendar).setCalendarListener(object : CalendarListener {
                override fun onDateRangeSelected(s: Calendar?, e: Calendar?) {
                    // STEP 1: Store selected dates
                    startCalendar = s
                    endCalendar = e

                    // STEP 2: Update header labels
                    updateStartLabel(s)
                    updateEndLabel(e)

                    // STEP 3: If same day, adjust default SeekBar values
                    if ((startCalendar?.timeInMillis ?: 0L) == (endCalendar?.timeInMillis ?: 0L)) {
                        v.findViewById<SeekBar>(ResourceIds.selectorDateTake).progress = startIndex
                        // With startIndex 4 and timeStep 8 the end bar moves to 12; SeekBar clamps
                        // a value past its max.
                        v.findViewById<SeekBar>(ResourceIds.selectorDateLeave).progress = startIndex + timeStep
                    }

                    updateButtonState()
                }
            })

            if (preset == null) {
                setupPickers(v, null, null)
            } else {
                // A preset must carry both calendars, or the !! throws before the pickers are
                // built.
                v.findViewById<DateRangeCalendarView>(ResourceIds.dateRangeCalendar).setSelectedDateRange(
                    preset.takeValues.calendar!!, preset.leaveValues.calendar!!
                )
                setupPickers(v, preset.takeValues.hour, preset.leaveValues.hour)
            }

            dialog?.safeShow()
            updateButtonState()
        }
    }

    // --- Time Pickers (SeekBar) -----------------------------------------

    private fun setupPickers(view: View, startDefault: String?, endDefault: String?) {
        // START TIME
        setupStartTimePicker(
            view.findViewById(ResourceIds.selectorDateTake), view.findViewById(ResourceIds.selectorDateLeave),
            view.findViewById(ResourceIds.selectorDateTakeLabel), startDefault
        )

        // END TIME
        setupEndTimePicker(
            view.findViewById(ResourceIds.selectorDateLeave), view.findViewById(ResourceIds.selectorDateTake),
            view.findViewById(ResourceIds.selectorDateLeaveLabel), endDefault
        )
    }

    private fun setupStartTimePicker(
        startSeek: SeekBar, endSeek: SeekBar, startTimeLbl: TextView, startDefault: String?
    ) {
        startTimes = TimeSlots.createTimeSlots()

        // The elvis only covers a null startDefault; a preset hour missing from the slots gives
        // -1, which the next call maps to slot 0, not to defaultTime.
        val index = startDefault?.let { startTimes!!.indexOf(it) }
            ?: startTimes!!.indexOf(defaultTime)

        setChangeListenerPosition(startSeek, startTimes, if (index == -1) 0 else index) { position, value ->
            startIndex = position
            startTime = value
            startTimeLbl.text = value
            updateButtonState()

            // Adjust END time when same-day
            val accessIndex = endSeek.progress
            // On a same day the end bar moves only when the start reaches it, e.g. start 10, end
            // 12 becomes end 18; on different days the end bar mirrors the start position.
            if ((startCalendar?.timeInMillis ?: 0L) == (endCalendar?.timeInMillis ?: 0L)) {
                // Move only if overlapping
                if (startIndex >= accessIndex) {
                    endSeek.progress = startIndex + timeStep
                }
            } else {
                // Not same day => simple sync
                endSeek.progress = startIndex
            }
        }
    }

    private fun setupEndTimePicker(
        endSeek: SeekBar, startSeek: SeekBar, endTimeLbl: TextView, endDefault: String?
    ) {
        endTimes = TimeSlots.createTimeSlots()

        // Reads startTimes, so setupStartTimePicker must run first or the !! throws.
        val index = endDefault?.let { startTimes!!.indexOf(it) }
            ?: startTimes!!.indexOf(defaultTime)

        setChangeListenerPosition(endSeek, endTimes, if (index == -1) 0 else index) { position, value ->
            endTime = value
            endTimeLbl.text = value
            updateButtonState()

            // Adjust START time if same-day
            if ((startCalendar?.timeInMillis ?: 0L) == (endCalendar?.timeInMillis ?: 0L)) {
                if (position < startSeek.progress) {
                    // position 5 with start at 9 sets -3, which SeekBar clamps to 0.
                    startSeek.progress = position - timeStep
                }
            }
        }
    }

    // --- Confirm ---------------------------------------------------------

    /**
     * Builds [DateValues] and sends back to caller.
     */
    private fun confirmSelection() {
        val sdfDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val sdfRequest = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

        /** startCalendar
         * START
         */
        val startTimeValues = startCalendar!!.also {
            // applyTimeToCalendar changes startCalendar in place, so the calendar held in the
            // result and the dialog state are the same object; startTime!! relies on the button
            // being enabled only when it is set.
            it.applyTimeToCalendar(startTime!!)
        }

        CheckInValues().apply {
            calendar = startTimeValues
            hour = startTime!!
            date = sdfDate.format(startTimeValues.time)
            // request is the date plus the chosen hour in dd/MM/yyyy HH:mm, with seconds already
            // zeroed.
            request = sdfRequest.format(startTimeValues.time)
        }.also {
            result.takeValues = it
        }

        /** endCalendar
         * END
         */
        val endTimeValues = endCalendar!!.also {
            it.applyTimeToCalendar(endTime!!)
        }

        CheckInValues().apply {
            calendar = endTimeValues
            hour = endTime!!
            date = sdfDate.format(endTimeValues.time)
            request = sdfRequest.format(endTimeValues.time)
        }.also {
            result.leaveValues = it
        }

        // Both callbacks run before the dialog is dismissed, the value callback first.
        callback(result)
        callbackButtonConfirm()
        dialog?.dismiss()
    }

    // --- Helpers ---------------------------------------------------------

    private fun Calendar.applyTimeToCalendar(time: String) {
        // Expects "HH:mm"; a string without a colon fails the destructuring, and a non-numeric
        // part fails toInt.
        val (hour, minutes) = time.split(":")
        set(Calendar.HOUR_OF_DAY, hour.toInt())
        set(Calendar.MINUTE, minutes.toInt())
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Enables button only when all inputs are filled.
     */
    private fun updateButtonState() {
        // Any one of the four values still null keeps confirm disabled.
        if (startCalendar == null || endCalendar == null || startTime == null || endTime == null) {
            disableConfirm()
        } else {
            enableConfirm()
        }
    }

    private fun enableConfirm() {
        confirmButton.isEnabled = true
    }

    private fun disableConfirm() {
        confirmButton.isEnabled = false
    }

    private fun updateStartLabel(start: Calendar?) {
        if (start == null) {
            view?.findViewById<TextView>(ResourceIds.startDateLabel)?.text = "Selecione"
        } else {
            // headerFormat gives day and abbreviated month separated by a space, e.g. "07 mar"
            // becomes "07 Mar".
            val (day, monthName) = headerFormat.format(start.time).split(" ")
            view?.findViewById<TextView>(ResourceIds.startDateLabel)?.text = "$day ${monthName.firstUppercase()}"
        }
    }

    private fun updateEndLabel(end: Calendar?) {
        if (end == null) {
            view?.findViewById<TextView>(ResourceIds.endDateLabel)?.text = "-"
        } else {
            val (day, monthName) = headerFormat.format(end.time).split(" ")
            view?.findViewById<TextView>(ResourceIds.endDateLabel)?.text = "$day ${monthName.firstUppercase()}"
        }
    }

    private fun currentTimeRounded(): String {
        var time = GregorianCalendar()
        var hour = time.get(Calendar.HOUR_OF_DAY)
        val minutes = time.get(Calendar.MINUTE).let {
            // Minutes 0 to 29 give the next hour at :30, e.g. 14:10 to 15:30; minutes 30 to 59
            // give two hours on at :00, e.g. 14:45 to 16:00.
            if (it / 30 == 0) {
                hour++
                30
            } else {
                // The hour is not wrapped, so 23:40 yields "25:00".
                hour += 2
                0
            }
        }
        // Logs the hour and minutes before padding to two digits.
        logW("$hour:$minutes")
        return "${hour.toDoubleDigit()}:${minutes.toDoubleDigit()}"
    }
}
