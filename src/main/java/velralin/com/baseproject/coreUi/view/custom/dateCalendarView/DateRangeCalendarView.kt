/*
 * Builds, in code, a header with previous and next buttons, a month title and a seven-column grid
 * of day cells, and redraws the grid whenever the shown month changes. State lives in start, end
 * and month: drawMonth rebuilds the cells and the days map, and paintSelection colours the cells
 * from start and end, so a selection change needs only paintSelection while a month change needs
 * drawMonth. dayOf cuts every calendar to midnight, which lets equals and before compare whole
 * days.
 */
package velralin.com.baseproject.coreUi.view.custom.dateCalendarView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.callback.CalendarListener
import velralin.com.baseproject.coreUi.view.custom.dateCalendarView.models.DayContainer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Month calendar for picking a date range: the first tap picks the start day, the second the end
 * day (a day before the start starts over). Days before today can't be picked. Each change is sent
 * to the [CalendarListener] as midnight calendars.
 */
class DateRangeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: CalendarListener? = null
    private var start: Calendar? = null
    private var end: Calendar? = null
    /**
     * Kept on the first of the month, so adding months never clamps the day and DAY_OF_WEEK gives
     * the weekday the month starts on.
     */
    private val month: Calendar = today().apply { set(Calendar.DAY_OF_MONTH, 1) }

    private val title = TextView(context).apply { gravity = Gravity.CENTER }
    private val grid = GridLayout(context).apply { columnCount = 7 }
    /**
     * Holds the cells of the shown month only, keyed by DayContainer.getContainerKey;
     * paintSelection colours a cell when its key lies between the start and end keys.
     */
    private val days = HashMap<Int, DayContainer>()

    init {
        orientation = VERTICAL
        val header = LinearLayout(context).apply { orientation = HORIZONTAL }
        header.addView(Button(context).apply {
            text = "<"
            setOnClickListener { moveMonth(-1) }
        })
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(Button(context).apply {
            text = ">"
            setOnClickListener { moveMonth(1) }
        })
        addView(header)
        addView(grid)
        drawMonth()
    }

    fun setCalendarListener(calendarListener: CalendarListener) {
        listener = calendarListener
    }

    /**
     * Both dates are cut to midnight and the view jumps to the start's month before notifying,
     * e.g. 5 to 9 March shows March with both days as edges.
     */
    fun setSelectedDateRange(startDate: Calendar, endDate: Calendar) {
        start = dayOf(startDate)
        end = dayOf(endDate)
        month.timeInMillis = start!!.timeInMillis
        month.set(Calendar.DAY_OF_MONTH, 1)
        drawMonth()
        listener?.onDateRangeSelected(start, end)
    }

    private fun moveMonth(step: Int) {
        month.add(Calendar.MONTH, step)
        drawMonth()
    }

    /**
     * With start 10, a tap on 15 ends the range and a tap on 12 then begins a new one. Tapping the
     * start day again gives a one-day range, since before is false for the same day.
     */
    private fun onDayClicked(day: Calendar) {
        val first = start
        if (first == null || end != null || day.before(first)) {
            start = day
            end = null
        } else {
            end = day
        }
        paintSelection()
        listener?.onDateRangeSelected(start, end)
    }

    private fun drawMonth() {
        title.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.time)
        grid.removeAllViews()
        days.clear()
        // DAY_OF_WEEK counts from Sunday = 1, so a month starting on Wednesday (4) gets three
        // blank cells and the grid's first column is Sunday.
        val firstWeekDay = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        repeat(firstWeekDay) { grid.addView(View(context), cellParams()) }
        val today = today()
        for (dayOfMonth in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val day = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, dayOfMonth) }
            val container = DayContainer(dayCell(dayOfMonth, day == today))
            // Past days get no click listener and are dimmed; today stays selectable.
            if (day.before(today)) {
                container.tvDate.isEnabled = false
                container.tvDate.alpha = 0.4f
            } else {
                container.rootView.setOnClickListener { onDayClicked(day) }
            }
            days[DayContainer.getContainerKey(day)] = container
            grid.addView(container.rootView, cellParams())
        }
        paintSelection()
    }

    /** A day cell: strip (selection background), day number and a "hoje" mark, in this order. */
    private fun dayCell(dayOfMonth: Int, isToday: Boolean): ConstraintLayout =
        ConstraintLayout(context).apply {
            // A 0 by 0 size with all four edges tied to the parent makes the strip match its
            // constraints and fill the cell behind the text.
            addView(View(context), ConstraintLayout.LayoutParams(0, 0).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
            addView(TextView(context).apply {
                text = dayOfMonth.toString()
                gravity = Gravity.CENTER
            }, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ))
            addView(TextView(context).apply {
                text = if (isToday) "hoje" else ""
                textSize = 9f
                gravity = Gravity.CENTER
            }, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID })
            // 40 dp in pixels, e.g. 110 px at density 2.75.
            minimumHeight = (40 * resources.displayMetrics.density).toInt()
        }

    private fun paintSelection() {
        val from = start?.let { DayContainer.getContainerKey(it) }
        // With no end yet the range is the start alone, so the start day is painted as an edge by
        // itself.
        val to = end?.let { DayContainer.getContainerKey(it) } ?: from
        days.forEach { (key, container) ->
            val selected = from != null && to != null && key in from..to
            val edge = key == from || key == to
            container.strip.setBackgroundColor(
                when {
                    selected && edge -> Color.parseColor("#F25C05")
                    selected -> Color.parseColor("#FCD9C4")
                    else -> Color.TRANSPARENT
                }
            )
            container.tvDate.setTextColor(if (selected && edge) Color.WHITE else Color.BLACK)
        }
    }

    /**
     * Width 0 with weight 1 on every cell lets the seven columns share the grid's width equally.
     */
    private fun cellParams() = GridLayout.LayoutParams().apply {
        width = 0
        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
    }

    private fun today(): Calendar = dayOf(Calendar.getInstance())

    /**
     * Works on a clone, so the caller's calendar keeps its time.
     */
    private fun dayOf(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
