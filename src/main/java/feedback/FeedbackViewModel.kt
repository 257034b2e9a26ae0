/*
 * Holds the feedback form state as MutableLiveData fields the UI writes to, and sends it in one of
 * two ways. buildReport gathers comment, rating, device description and app version into a
 * Feedback. sendRating and sendFeedback then add their own extra field and post through a new
 * RatingRepository. Both show loading first and hide it in either callback. Success flips the
 * read-only sent LiveData to true, and errors show an alert.
 */
package feedback

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.feedback.Feedback
import app.rating.RatingRepository
import velralin.com.baseproject.coreUi.repository.prefs.getAppVersion
import velralin.com.baseproject.coreUi.repository.prefs.getAppVersionCode
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import java.io.File

class FeedbackViewModel : BaseViewModel() {

    val rating = MutableLiveData<Int?>()
    val comment = MutableLiveData<String?>()
    val file = MutableLiveData<File?>()
    val title = MutableLiveData<String?>()

    /**
     * Kept private so only this class can mark a send as done; observers get the LiveData view
     * from sentLiveData.
     */
    private val sent = MutableLiveData<Boolean?>()
    fun sentLiveData(): LiveData<Boolean?> = sent

    init {
        // Starts at false so observers see "not sent" before any request finishes.
        sent.value = false
    }

    private fun buildReport(): Feedback {
        return Feedback().apply {
            // The this@ qualifier is needed because inside apply the bare names refer to
            // Feedback's own comment and rating.
            comment = this@FeedbackViewModel.comment.value
            // When no rating was set, toString on the null value yields the text "null" rather
            // than a null field.
            rating = this@FeedbackViewModel.rating.value.toString()
            system = "${Build.MANUFACTURER} - ${Build.MODEL} - (Android ${Build.VERSION.RELEASE})"
            appVersion = appContext.getAppVersion()
            buildVersion = getAppVersionCode(appContext).toString()
        }
    }

    fun sendRating() {
        showLoading()
        // The rating path attaches the selected file; the reservation id is left unset.
        val fRating = buildReport().apply {
            file = this@FeedbackViewModel.file.value
        }
        RatingRepository(appContext).sendEvaluation(
            request = fRating,
            callback = {
                hideLoading()
                sent.value = true
            },
            callbackError = {
                hideLoading()
                it.alertError()
            }
        )
    }

    fun sendFeedback() {
        showLoading()
        // The rent-feedback path stores the title value as reservationId and attaches no file.
        val fRating = buildReport().apply {
            reservationId = title.value
        }
        RatingRepository(appContext).sendEvaluationRent(
            request = fRating,
            callback = {
                hideLoading()
                sent.value = true
                "Avaliação enviada com successo!".showToast()
            },
            callbackError = {
                hideLoading()
                it.alertError()
            }
        )
    }
}
