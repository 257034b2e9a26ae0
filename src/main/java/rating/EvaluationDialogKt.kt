/*
 * Kotlin extension functions that show rating dialogs from a fragment. showRatingSuccess shows a
 * fixed success dialog and passes its callback on. showEvaluationDialog gets the fragment-scoped
 * FeedbackViewModel and stores the reservation ID as its title. It then builds a custom dialog
 * whose rating bar and comment field write into that view model as the user edits them. The OK
 * button sends the feedback, may ask for an app review, logs the rating event and closes the
 * dialog.
 */
package rating

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import navigation.DrawableIds
import navigation.LayoutIds
import navigation.ViewIds
import kotlin.math.roundToInt
import velralin.com.baseproject.coreUi.view.activitys.ratingApp.reviewApp
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.marketing.sendEventRentRating
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import screenshot.evaluation.ScreenshotEvaluationFragment
import feedback.FeedbackViewModel

/**
 * If the fragment has no activity, the safe call skips the dialog and the callback is never run.
 */
fun ScreenshotEvaluationFragment.showRatingSuccess(callback: () -> Unit) {
    this.activity?.dialogSuccess(
        DrawableIds.successIcon, "Avaliação registrada!",
        "Obrigado pela participação, sua opinião é muito importante para nós!",
        "OK", callback
    )
}

/**
 * A null fragment, a missing activity or a null dialog each make this return without showing
 * anything.
 */
fun Fragment?.showEvaluationDialog(reservationID: String) {
    this?.let { fragment ->
        val viewModel = ViewModelProviders.of(fragment).get(FeedbackViewModel::class.java)
        viewModel.title.value = reservationID

        fragment.activity?.apply {
            val layout = CoreDialogs.createCustomDialog(this, LayoutIds.evaluationDialog)
            layout?.let { dialog ->
                var ratingApp = 0.0f
                dialog.findViewById<SimpleRatingBar>(ViewIds.evaluationRatingBar)
                    .setOnRatingBarChangeListener { bar, rating, _ ->
                        // A rating of zero is raised to one star
                        if (rating <= 0.0f) {
                            bar.rating = 1.0f
                            ratingApp = 1.0f
                        } else {
                            ratingApp = rating
                        }
                        // toInt truncates, so a rating of 3.5 is stored as 3.
                        viewModel.rating.value = ratingApp.toInt()
                        // The OK button is enabled here, when the rating changes.
                        dialog.findViewById<ButtonOrange>(ViewIds.evaluationBtnOK).isEnabled = true
                    }

                dialog.findViewById<EditText>(ViewIds.evaluationComment).textWatcher {
                    // The comment is stored again on every text change, so the view model holds
                    // the latest text when OK is pressed.
                    viewModel.comment.value = it
                }

                dialog.findViewById<ButtonTransparent>(ViewIds.evaluationBtnCancel).setSafeOnClickListener {
                    dialog.dismiss()
                }

                dialog.findViewById<ButtonOrange>(ViewIds.evaluationBtnOK).setSafeOnClickListener {
                    viewModel.sendFeedback()
                    // Only ratings strictly above 3 ask for a review: 3.5 does and 3 does not.
                    if (ratingApp > 3.0f) {
                        fragment.activity?.reviewApp()
                    }
                    // roundToInt rounds 3.5 up to 4, so the logged event can differ from the 3
                    // stored in the view model.
                    fragment.activity?.sendEventRentRating(ratingApp.roundToInt())
                    dialog.dismiss()
                }
            }
        }
    }
}
