/*
 * Fills one rental row from a RentDetail. onBind runs the status, driver, address, category and
 * check-in binders in turn, then wires the details button to the listener. The check-in part picks
 * a layout from the CybeNo flags in the order completed, showMessage, showButton. Only the
 * showButton case starts a CountDownTimer, which hides the check-in button five minutes before
 * pickup. Its length is measured from the timestamp the adapter passed when the holder was
 * created, not from the moment of binding.
 */
package app.rental2

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.booking.model.LegalEntity
import app.booking.model.RentalPeriod
import app.booking.model.Status2
import app.booking.model.CybeNo
import app.callbacks.ActionListener
import app.rent.dialogs.showPickupDialog
import app.rent.nav.styleForIndex
import app.rent.nav.cybeNoStatus
import app.rental.RentDetail
import app.resources.DrawableIds
import app.resources.ResourceIdsBlockA
import app.resources.StringResources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.firstUppercase
import velralin.com.baseproject.toolbox.extentions.vars.timeDiffSeconds
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

class RentalViewHolder(private val v: View, private val timestampMillis: Long, private val listener: ActionListener?) :
    BaseViewHolder<RentDetail>(v) {

    /**
     * Timer from the last showButton bind. The completed, message and button paths cancel it so
     * that a recycled row does not hide a button belonging to an earlier rental.
     */
    private var countDownTimer: CountDownTimer? = null

    // ─── Timer ───────────────────────────────────────────────────────────────────

    // Pickup time ("dd/MM/yyyy HH:mm") minus five minutes, in millis
    private fun parseDeadline(
        deadline: String,
    ): Long {
        // A string that does not match the pattern makes parse throw ParseException. A null result
        // falls back to 0L. The time is read in the device's default time zone.
        val targetMillis = SimpleDateFormat(
            "dd/MM/yyyy HH:mm",
            Locale.getDefault()
        ).parse(deadline)?.time ?: 0L


        // 5 * 60 * 1_000 = 300000 ms, so a pickup at 14:30 yields the millis of 14:25 on that day.
        // Wrapping the value in Date and reading time returns the same number.
        return Date(targetMillis - 5 * 60 * 1_000).time
    }

    private fun startCountdown(deadline: String, onFinished: () -> Unit
    ): CountDownTimer? {

        val interval: Long = 1_000L // 1-second tick

        // The gap between the deadline and the holder's creation timestamp comes back in whole
        // seconds and is scaled to ms. onTick does nothing, so only onFinish matters.
        val timerMillis = timeDiffSeconds(parseDeadline(deadline), timestampMillis) * 1_000 // convert seconds to ms

        // If timerMillis is zero or negative, CountDownTimer.start calls onFinish at once, and the
        // button is hidden right after binding.
        val timer = object : CountDownTimer(
            /* millisInFuture = */ timerMillis,
            /* countDownInterval = */ interval
        ) {
            override fun onTick(millisUntilFinished: Long) { /* no-op */
            }

            override fun onFinish() = onFinished()
        }.also { it.start() }

        return timer
    }

    /**
     * Order matters: when the check-in is completed, bindCheckInStatus overwrites the status text
     * and icon that bindStatusInfo set.
     */
    override fun onBind(rent: RentDetail) {

        bindStatusInfo(rent.status)
        bindDriverInfo(rent.reservation, rent.periods)
        bindAddress(rent.legal)
        bindCategoryIcon(rent.rentalType)
        bindCheckInStatus(rent)
        v.findViewById<TextView>(ResourceIdsBlockA.btn_more_details).setSafeOnClickListener {
            listener?.showMessage(rent.reservation)
        }
        v.findViewById<TextView>(ResourceIdsBlockA.extraDetailsText).hideView()
    }

    // ─── Binders ─────────────────────────────────────────────────────────────────

    private fun bindCategoryIcon(category: String) {
        // Clearing the background first keeps a recycled view from showing the previous row's
        // image.
        v.findViewById<ImageView>(ResourceIdsBlockA.categoryIcon).setBackgroundResource(0)
        // Render the category icon via Glide
        val retId = when (category) {
            "Mensal" -> DrawableIds.monthlyIcon
            "Anual" -> DrawableIds.annualIcon
            else -> null
        }
        // Only "Mensal" and "Anual" show an icon. Any other value hides the view and clears its
        // background.
        when (retId) {
            null -> v.findViewById<ImageView>(ResourceIdsBlockA.categoryIcon)
                .apply { background = null }.hideView()
            else -> v.findViewById<ImageView>(ResourceIdsBlockA.categoryIcon).apply {
                setImage(retId)
            }.showView()
        }
    }

    /**
     * name receives the reservation string. A missing pickup or return store prints "null" in the
     * dates text through string templating.
     */
    private fun bindDriverInfo(name: String, periods: RentalPeriod) {
        v.findViewById<TextView>(ResourceIdsBlockA.pickupStoreName).text =
            periods.getPickupStore()?.getStoreName().firstUppercase()
        v.findViewById<TextView>(ResourceIdsBlockA.periodDates).text =
            "${periods.getPickupStore()?.getDateTime()} \n${periods.getReturnStore()?.getDateTime()}"
        v.findViewById<TextView>(ResourceIdsBlockA.reservationText).text = name
    }

    /**
     * pair.first is a drawable resource for the icon, and pair.second is a color resource for the
     * text.
     */
    private fun bindStatus(status: String, pair: Pair<Int, Int>) {
        v.findViewById<TextView>(ResourceIdsBlockA.statusText).apply {
            text = status
            setTextColor(
                v.context
                    .getColor(pair.second)
            )
        }
        v.findViewById<ImageView>(ResourceIdsBlockA.statusIcon).setImageDrawable(
            ResourcesCompat.getDrawable(
                v.context
                    .resources,
                pair.first,
                null
            )
        )
    }

    /**
     * Completed check-in: the button is shown only when spot or yard is set, with spot preferred.
     * It opens the pickup dialog with that location.
     */
    private fun bindCheckInButton(item: CybeNo) {
        val location = item.spot ?: item.yard
        v.findViewById<Button>(ResourceIdsBlockA.checkInButton).apply {
            text = context.getString(
                StringResources.cybeNoText
            )
            visibility = if (location != null) View.VISIBLE else View.GONE
            setSafeOnClickListener {
                v.context?.let { viewContext ->
                    viewContext.showPickupDialog(
                        location
                    )
                }
            }
        }
        // cybeNoStatus returns text, icon and color, which replace the status set earlier by
        // bindStatusInfo.
        cybeNoStatus().let { bindStatus(it.first, Pair(it.second, it.third)) }
        countDownTimer?.cancel()
    }

    private fun bindActionButtons(item: RentDetail, checkIn: CybeNo) {
        // showMessage takes precedence over showButton. The click reads item.cybeNo again and
        // does nothing when its message is null.
        if (checkIn.showMessage) {
            v.findViewById<Button>(ResourceIdsBlockA.checkInButton).apply {
                showView()
                text = context.getString(
                    StringResources.checkInText
                )
                setSafeOnClickListener {
                    item.cybeNo?.apply {
                        message?.let {
                            listener?.onItemAction(item, it, messageType)
                        }
                    }
                }
            }
            v.findViewById<LinearLayout>(ResourceIdsBlockA.checkInContainer).showView()
            countDownTimer?.cancel()
            return
        }
        // Unlike the message path, the click here passes the checkIn value captured at this bind.
        if (checkIn.showButton) {
            v.findViewById<Button>(ResourceIdsBlockA.checkInButton).apply {
                showView()
                text = context.getString(
                    StringResources.checkInText
                )
                setSafeOnClickListener {
                    listener?.onDetailsReady(item.reservation, checkIn)
                }
            }
            v.findViewById<LinearLayout>(ResourceIdsBlockA.checkInContainer).showView()
            countDownTimer?.cancel()
            // Without a pickup date no timer starts, so the button stays visible.
            item.periods.getPickupStore()?.getDateTime()?.let {
                countDownTimer = startCountdown(it) {
                    v.findViewById<Button>(ResourceIdsBlockA.checkInButton).hideView()
                }
            }
            return
        }
        // Neither flag is set, so the whole check-in area is hidden.
        v.findViewById<LinearLayout>(ResourceIdsBlockA.checkInContainer).hideView()
        v.findViewById<Button>(ResourceIdsBlockA.checkInButton).hideView()
    }

    private fun bindCheckInStatus(item: RentDetail) {
        val checkIn = item.cybeNo

        // No CybeNo: only the check-in container and the additional-driver icon are hidden.
        // mainDriverContainer keeps whatever state the recycled view already had.
        if (checkIn == null) {
            v.findViewById<LinearLayout>(ResourceIdsBlockA.checkInContainer).hideView()
            v.findViewById<ImageView>(ResourceIdsBlockA.additionalDriverIcon).hideView()
            return
        }
        if (checkIn.mainDriver) {
            v.findViewById<ConstraintLayout>(ResourceIdsBlockA.mainDriverContainer).showView()
            v.findViewById<ImageView>(ResourceIdsBlockA.additionalDriverIcon).hideView()
        } else {
            v.findViewById<ConstraintLayout>(ResourceIdsBlockA.mainDriverContainer).hideView()
            v.findViewById<ImageView>(ResourceIdsBlockA.additionalDriverIcon).showView()
        }

        // completed takes precedence over showMessage and showButton.
        if (checkIn.completed) bindCheckInButton(checkIn) else bindActionButtons(item, checkIn)
    }

    private fun bindAddress(address: LegalEntity?) {
        if (address == null) v.findViewById<LinearLayout>(ResourceIdsBlockA.addressContainer).hideView() else {
            val companyAgency = address.agency
            val agency = address.company
            // Agency "A" and company "B" give "A\nB". If only one is non-empty it is used alone,
            // and if both are empty the label is empty.
            val label = if (companyAgency.isNotEmpty() && agency.isNotEmpty()) "$companyAgency\n$agency" else companyAgency.ifEmpty { agency }
            v.findViewById<TextView>(ResourceIdsBlockA.addressText).text =
                label
            v.findViewById<LinearLayout>(ResourceIdsBlockA.addressContainer).showView()
        }
    }

    private fun bindStatusInfo(status: Status2) {
        // styleForIndex maps the status type to an (icon, color) pair in the order bindStatus
        // expects.
        styleForIndex(status.getType()).let { bindStatus(status.getTitle(), it) }
    }
}
