/*
 * Wraps one day cell of a calendar layout, taking its strip, date and today views by child index,
 * so the layout must keep that child order; the companion turns a Calendar into an integer day
 * key.
 */
package velralin.com.baseproject.coreUi.view.custom.dateCalendarView.models

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DayContainer(rootView: ConstraintLayout) {

    var rootView: ConstraintLayout = rootView
    var tvToday: TextView = rootView.getChildAt(2) as TextView

    var tvDate: TextView = rootView.getChildAt(1) as TextView
    var strip: View = rootView.getChildAt(0)

    companion object {
        private val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        // Formats the date as yyyyMMdd and parses the digits as one Int, so each calendar day gets
        // one key and later days get larger keys.
        fun getContainerKey(cal: Calendar): Int {
            return simpleDateFormat.format(cal.time).toInt()
        }
    }
}
