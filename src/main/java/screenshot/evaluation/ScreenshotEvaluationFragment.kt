/*
 * Runs a feedback screen where the user picks a star rating, writes a comment, optionally attaches
 * a screenshot and submits it through FeedbackViewModel. onFinishViewLoad reads a screenshot
 * handed in by the launching activity into photoFile and wires the inputs. onFinishLoadViewModel
 * then observes loading and send state and, if photoFile is already set, fills in the attachment.
 * A tap on the screenshot area goes through StoragePermissionUtils, which calls back openGallery
 * or one of the denial handlers. The picked image arrives in onActivityResult and replaces
 * viewModel.file.
 */
package screenshot.evaluation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.net.toUri

import com.iarcuschin.simpleratingbar.SimpleRatingBar

import feedback.FeedbackViewModel

import java.io.File

import navigation.LayoutIds
import navigation.ViewIds

import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.sendEventAppRating
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.system.logW
import velralin.com.baseproject.toolbox.extentions.system.galleryRequestCode
import velralin.com.baseproject.toolbox.extentions.system.openGalleryImages
import velralin.com.baseproject.toolbox.extentions.vars.getFile
import velralin.com.baseproject.toolbox.extentions.vars.toFile
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import velralin.com.baseproject.toolbox.system.permissions.permissionGallery

import rating.showRatingSuccess

class ScreenshotEvaluationFragment :
    BaseFragmentViewModel<FeedbackViewModel>() {

    /**
     * Screenshot passed in through the activity's "uriFile" extra. It stays null when no extra is
     * present, and onFinishLoadViewModel only shows a preview when it is non-null.
     */
    private var photoFile: File? = null

    override fun setBaseContentView(): Int = LayoutIds.screenshotEvaluation

    override fun onFinishViewLoad(view: View?, bundle: Bundle?) {
        val ratingBar = getView()?.findViewById<SimpleRatingBar>(ViewIds.ratingBar)
        // The extra is a URI string, which is parsed to a Uri and resolved to a File. A missing
        // extra short-circuits to null.
        photoFile =
            getFragmentActivity()?.intent?.extras?.getString("uriFile", null)?.let { it.toUri().getFile(requireContext()) }


        // The !! throws if the inflated layout has no rating bar.
        ratingBar!!.setOnRatingBarChangeListener { bar, f, value ->
            onRatingChanged(bar, f, value)
        }

        // Each edit is copied into viewModel.comment, which handleRatingSubmitted reads back when
        // the rating is tracked.
        getView()?.findViewById<EditText>(ViewIds.commentInput)
            .textWatcher { s -> viewModel.comment.value = s }

        // If the permission is already granted, the gallery opens straight away; otherwise a
        // rationale or a system request comes first.
        getView()!!.findViewById<View>(ViewIds.evaluationScreenshot).setSafeOnClickListener {
            StoragePermissionUtils.requestStoragePermission(this)
        }

        // The outcome comes back through sentLiveData, observed in onFinishLoadViewModel.
        getView()!!.findViewById<View>(ViewIds.evaluationBtn).setSafeOnClickListener {
            viewModel.sendRating()
        }

    }

    /**
     * A rating of zero or less is forced to one, so the stored rating is never 0. For example, f =
     * 0 sets the bar to 1 and stores 1, while f = 3.5 is truncated by toInt to 3. Any change
     * enables the submit button.
     */
    private fun onRatingChanged(bar: SimpleRatingBar, f: Float, value: Boolean) {
        if (f <= 0f) bar.rating = 1f
        viewModel.rating.value = if (f <= 0f) 1 else f.toInt()
        getView()!!.findViewById<ButtonOrange>(ViewIds.evaluationBtn).isEnabled = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code 0 used by StoragePermissionUtils is the only one it acts on.
        StoragePermissionUtils.handlePermissionResult(this, requestCode, grantResults)
    }

    override fun onFinishLoadViewModel(viewModel: FeedbackViewModel) {
        viewModel.loading.observe(this) {
            handleLoadingChanged(it)
        }
        // Only a true value triggers tracking and the success dialog; false or null does nothing.
        viewModel.sentLiveData().observe(this) {
            handleRatingSubmitted(viewModel, it == true)
        }

        // A passed-in screenshot shows its name and preview, becomes viewModel.file, and seeds the
        // comment field with a "PrintScreen: \n" prefix.
        photoFile?.let {
            getView()!!.findViewById<TextView>(ViewIds.fileNameText).text = it.name
            viewModel.file.value = it
            val imageViewPreview = getView()?.findViewById<ImageView>(ViewIds.screenshotPreview)
            imageViewPreview?.let { img ->
                img.setImage(photoFile?.absolutePath)
                img.showView()
            }
            getView()?.findViewById<EditText>(ViewIds.commentInput)?.setText("PrintScreen: \n")
        }

    }

    private fun handleLoadingChanged(loading: Boolean) {
        if (loading) showProgress() else hideProgress()
    }

    /**
     * Tracking is skipped when no rating was set, and a null comment is sent as "". The success
     * dialog and finish happen either way.
     */
    private fun handleRatingSubmitted(viewModel: FeedbackViewModel, isBoolean: Boolean) {
        if (isBoolean) {
            viewModel.rating.value?.let {
                getFragmentActivity()?.let { act ->
                    act.sendEventAppRating(
                        it,
                        viewModel.comment.value ?: ""
                    )
                }
            }
            showRatingSuccess { finish() }
        }
    }

    /**
     * finish() is given as the callback, so the screen closes from that dialog.
     */
    private fun showPermissionDeniedDialog() {
        getFragmentActivity()?.let {
            it.permissionGallery { finish() }
        }
    }


    /**
     * This handler and the two below are called by StoragePermissionUtils, and all three show the
     * same dialog.
     */
    fun showRationaleForCamera() {
        showPermissionDeniedDialog()
    }

    fun onCameraDenied() {
        showPermissionDeniedDialog()
    }

    fun onCameraNeverAskAgain() {
        showPermissionDeniedDialog()
    }

    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }

    /**
     * Reached only after StoragePermissionUtils finds the permission granted.
     */
    fun openGallery() {
        openGalleryImages()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the gallery image picker
            galleryRequestCode -> {
                // A cancelled pick keeps whatever file was already attached.
                if (resultCode != Activity.RESULT_OK) return
                val uriValue = data?.data
                // When the result has no Uri, file is null, so the name text is cleared and
                // viewModel.file is set to null, dropping any earlier attachment.
                val file = uriValue?.toFile(requireContext())
                logW(file?.absolutePath)
                logW(file?.name)
                getView()!!.findViewById<TextView>(ViewIds.fileNameText).text = file?.name
                viewModel.file.value = file
            }
        }
    }
}
