package app.dates.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.booking2.Reserva
import app.resources.DrawableIds
import app.resources.ResourceIdsBlockA
import app.resources.StringResources
import app.rent.dialogs.showPickupDialog
import app.rent.nav.ReservationStatusMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import listeners.DateSelectionListener
import velralin.com.baseproject.coreUi.view.dialog.dialogWarning
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.firstUppercase
import velralin.com.baseproject.toolbox.extentions.vars.timeDiffSeconds
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.libs.firebase.sendException

/**
 * Binds one Reserva into a row. A holder keeps at most one running countdown, which is cancelled
 * before a new one starts or when web check-in is done.
 */
class ReservationViewHolder(
    private val v: View,
    private val thresholdSeconds: () -> Long,
    private val listener: DateSelectionListener?
) : BaseViewHolder<Reserva>(v) {

    /**
     * This is per holder, so a timer from an earlier bind can outlive that bind until it is
     * cancelled.
     */
    private var countDownTimer: CountDownTimer? = null

    // --- Pure helpers ---------------------------------------------------------------------

    /** Parses a "dd/MM/yyyy HH:mm" date and returns the instant five minutes before it. */
    private fun toExpiryMillis(s: String): Long {
        // This uses the device locale and default time zone. Text not matching the pattern makes
        // parse throw ParseException instead of returning null.
        val date = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).parse(s)
        val reservationMs = date?.time ?: 0L
        // 5 * 60 * 1000 = 300,000 ms, well within Int range. If the date were null this would give
        // -300,000.
        return Date(reservationMs - 5 * 60 * 1000).time
    }

    // --- Individual bind steps ------------------------------------------------------------

    /** Applies the status triple's text, color, and icon to the status badge. */
    private fun bindStatusBadge(p: Triple<String, Int, Int>) {
        v.findViewById<TextView>(ResourceIdsBlockA.statusText).text = p.first
        v.findViewById<TextView>(ResourceIdsBlockA.statusText).setTextColor(v.context.getColor(p.third))
        v.findViewById<ImageView>(ResourceIdsBlockA.statusIcon)
            .setImageDrawable(ResourcesCompat.getDrawable(v.context.resources, p.second, null))
    }

    /** Starts a one-shot countdown timer anchored at [s] and calls [onFinish] when it expires. */
    private fun startCountdown(s: String, onFinish: () -> Unit) {
        val toExpiryMillis = toExpiryMillis(s)
        // thresholdSeconds reads the clock now, in milliseconds. The result is in seconds, and
        // CountDownTimer needs milliseconds.
        val timeDiffSeconds = timeDiffSeconds(toExpiryMillis, thresholdSeconds())
        val ms = timeDiffSeconds * 1000
        countDownTimer = ExpiryCountDownTimer(onFinish, ms).also { it.start() }
    }

    private class ExpiryCountDownTimer(
        private val action: () -> Unit,
        millis: Long
    ) : CountDownTimer(millis, 1000) {
        /**
         * Ticks are ignored because only expiry triggers the action, so the 1000 ms interval has
         * no visible effect.
         */
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() = action()
    }

    /** Binds the action button according to whether web check-in is done. */
    private fun bindButtonState(reserva: Reserva) {
        if (reserva.isCybeNoDone) {
            bindActiveButton(reserva)
        } else {
            bindActionButtons(reserva)
        }
    }

    /** Forwards clicks on the 'more details' link to the listener. */
    private fun bindMoreDetails(reserva: Reserva) {
        val moreDetails = v.findViewById<TextView>(ResourceIdsBlockA.btnMoreDetails)
        moreDetails.setSafeOnClickListener {
            listener?.onCheckOutSelected(reserva)
        }
    }

    /** Hides the full cancellation button but keeps its click listener. */
    private fun bindCancelAction(reserva: Reserva) {
        val fullCancellation = v.findViewById<TextView>(ResourceIdsBlockA.btnFullCancellation)
        fullCancellation.hideView()
        fullCancellation.setSafeOnClickListener {
            listener?.onHourChanged(reserva.reservationCode)
        }
    }

    /** Shows the monthly flex or annual icon, or hides the icon when neither applies. */
    private fun bindCategoryIcon(reserva: Reserva) {
        // Clear the background first so a recycled row doesn't keep the previous reservation's
        // icon.
        v.findViewById<ImageView>(ResourceIdsBlockA.categoryIcon).setBackgroundResource(0)
        val icon = when {
            // Monthly flex is matched against the string "1" and wins over annual when both apply.
            reserva.monthlyFlex == "1" -> DrawableIds.monthlyFlexIcon
            reserva.isAnnualReservation -> DrawableIds.annualIcon
            else -> null
        }
        if (icon != null) {
            v.findViewById<ImageView>(ResourceIdsBlockA.categoryIcon).also {
                it.setImage(icon)
                it.showView()
            }
        }
        if (icon == null) {
            v.findViewById<ImageView>(ResourceIdsBlockA.categoryIcon).also {
                it.background = null
                it.hideView()
            }
        }
    }

    /** Shows agency and company name unless the reservation is individual. */
    private fun bindDriverInfo(reserva: Reserva) {
        val agencyAndCompany = v.findViewById<LinearLayout>(ResourceIdsBlockA.legalEntityContainer)
        val visibility = if (reserva.isIndividual) {
            View.GONE
        } else {
            var agencyAndCompanyContent = reserva.legalEntity?.agency?.name ?: ""
            val company = reserva.legalEntity?.company?.name ?: ""
            // "A" and "B" become "A\nB". If only one is non-empty, that one is shown alone. If
            // both are empty, the container still shows, with blank text.
            agencyAndCompanyContent = if (agencyAndCompanyContent.isNotEmpty() && company.isNotEmpty()) {
                agencyAndCompanyContent + "\n" + company
            } else if (agencyAndCompanyContent.isNotEmpty()) {
                agencyAndCompanyContent
            } else {
                company
            }
            v.findViewById<TextView>(ResourceIdsBlockA.legalEntityText).text = agencyAndCompanyContent
            View.VISIBLE
        }
        agencyAndCompany.visibility = visibility
    }

    /** Fills the header with store name, date range, and reservation code. */
    private fun bindHeader(reserva: Reserva) {

        // If encoding fails, the exception is reported and the header shows an empty store name.
        var storeName = try {
            val name = reserva.pickupStore
            name.toByteArray(charset = charset("UTF-8")).toString(charset = charset("UTF-8"))
        } catch (e: Exception) {
            sendException(e)
            ""
        }

        // pickupDate must hold a date and a time separated by a space, e.g. "dd/MM/yyyy HH:mm".
        // With no inner space, index 1 throws.
        val pickupDateTime = reserva.pickupDate.trim().split(" ")
        val pickupDateFormatted =
            pickupDateTime[0] + " - " + pickupDateTime[1]

        // The same date-and-time precondition applies to returnDate.
        val returnDateTime = reserva.returnDate.trim().split(" ")
        val returnDateFormatted =
            returnDateTime[0] + " - " + returnDateTime[1]

        v.findViewById<TextView>(ResourceIdsBlockA.storeNameText).text = storeName.firstUppercase()
        v.findViewById<TextView>(ResourceIdsBlockA.datesText).text = "$pickupDateFormatted \n$returnDateFormatted"
        v.findViewById<TextView>(ResourceIdsBlockA.reservationCodeText).text = reserva.reservationCode
    }

    /** Shows or hides the alert dot based on the main-driver flag; showing it hides the content area. */
    private fun bindAlertIcon(reserva: Reserva) {
        val alertDot = v.findViewById<ImageView>(ResourceIdsBlockA.alertIcon)
        // When the reserva isn't the main driver, the dot is shown and the content area is hidden.
        // This overrides the visibility set by bindReservation.
        alertDot.visibility = if (reserva.isMainDriver) View.GONE else {
            val alertDotVisible = false
            setContentVisible(alertDotVisible)
            View.VISIBLE
        }
    }

    /** Shows the reservation status badge and the content area. */
    private fun bindReservation(reserva: Reserva) {
        // This must run before bindAlertIcon, or its setContentVisible(true) would undo the hide
        // applied for non-main drivers.
        val resolveStatus = ReservationStatusMapper.resolveStatus(
            reserva.rentalStatus,
            reserva.creditAnalysis,
            reserva.criminalAnalysis,
            reserva.payerCriminalAnalysis
        )
        bindStatusBadge(resolveStatus)
        val visible = true
        setContentVisible(visible)
    }

    /** Sets the content area visible/gone. */
    private fun setContentVisible(visible: Boolean) {
        v.findViewById<ConstraintLayout>(ResourceIdsBlockA.contentContainer).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /** Binds the action button when the web check-in is already done and cancels the countdown. */
    private fun bindActiveButton(reserva: Reserva) {
        // checkInUrl takes precedence over yard. When both are null, the button is hidden and the
        // dialog can't open.
        val yard = reserva.checkInUrl ?: reserva.yard
        v.findViewById<Button>(ResourceIdsBlockA.actionButton).also { button ->
            button.text = button.context.getString(StringResources.pickupButtonText)
            button.visibility = if (yard != null) View.VISIBLE else View.GONE
            button.setSafeOnClickListener {
                v.context?.let { context -> context.showPickupDialog(yard) }
            }
        }
        // This overwrites the badge that bindReservation set from the mapped rental status.
        bindStatusBadge(ReservationStatusMapper.cybeNoStatus())
        // Cancel any timer from an earlier bind of this holder, whose onFinish would otherwise
        // hide this button later.
        countDownTimer?.cancel()
    }

    /** Handles the check-in button and countdown when the web check-in is not done. */
    private fun bindActionButtons(reserva: Reserva) {
        when {
            // The message case is checked first. Its button opens a warning dialog instead of
            // notifying the listener.
            reserva.isCybeNoShowMessage -> {
                // Cancel any timer from an earlier bind of this holder, whose onFinish would
                // otherwise hide this button later.
                countDownTimer?.cancel()
                v.findViewById<Button>(ResourceIdsBlockA.actionButton).also { button ->
                    button.showView()
                    button.text = button.context.getString(StringResources.checkInButtonText)
                    button.setSafeOnClickListener {
                        button.context?.dialogWarning(
                            reserva.cybeNoMessageStatus,
                        )
                    }
                }
            }

            reserva.isShowCheckInButton -> {
                v.findViewById<Button>(ResourceIdsBlockA.actionButton).also { button ->
                    button.showView()
                    button.text = button.context.getString(StringResources.checkInButtonText)
                    button.setSafeOnClickListener {
                        listener?.onCheckInSelected(reserva)
                    }
                }
                v.findViewById<LinearLayout>(ResourceIdsBlockA.countdownContainer).showView()
                // Cancel before starting so only one timer per holder can hide the button.
                countDownTimer?.cancel()
                startCountdown(
                    s = reserva.pickupDate,
                    onFinish = {
                        v.findViewById<Button>(ResourceIdsBlockA.actionButton).hideView()
                    }
                )
            }

            else -> {
                // Neither check-in case applies, so both the button and the countdown area are
                // hidden.
                v.findViewById<LinearLayout>(ResourceIdsBlockA.countdownContainer).hideView()
                v.findViewById<Button>(ResourceIdsBlockA.actionButton).hideView()
            }
        }
    }

    // --- Public entry point ---------------------------------------------------------------

    override fun onBind(reserva: Reserva) {
        // Order matters: the content is shown here and may then be hidden by bindAlertIcon.
        bindReservation(reserva)

        // Header / navigation
        bindAlertIcon(reserva)           // main-driver flag
        bindHeader(reserva)      // store name, dates, reservation code
        bindMoreDetails(reserva) // "more details" link → onCheckOutSelected

        // Actions
        bindCancelAction(reserva) // full cancellation → onHourChanged

        // Details
        bindDriverInfo(reserva) // agency + company name
        bindCategoryIcon(reserva)     // monthly flex / annual icon

        // Action buttons
        bindButtonState(reserva)             // check-in button / countdown
    }
}
