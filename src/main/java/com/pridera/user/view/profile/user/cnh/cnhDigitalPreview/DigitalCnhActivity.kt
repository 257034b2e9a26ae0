/*
 * Lets the user pick a digital CNH PDF, preview it and send it through CnhViewModel. Storage
 * permission is requested when the view loads and again by either pick button. The picked file is
 * put in the view model's pdfFile and shown in the PDF view, and the send button then calls
 * sendCnhPdf with no arguments. The view model's loading, error and success values drive a loading
 * flipper, an error dialog and, on success, opening the CNH screen and closing this one.
 */
package com.pridera.user.view.profile.user.cnh.cnhDigitalPreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ViewFlipper
import com.github.barteksc.pdfviewer.PDFView
import app.profile2.openCnh
import app.cnh.CnhViewModel
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import permission.requestStoragePermission
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.openGalleryPDF
import velralin.com.baseproject.toolbox.extentions.system.galleryRequestCodePDF
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.vars.getFile
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.system.permissions.permissionGallery

class DigitalCnhActivity : BaseActivityViewModel<CnhViewModel>(false) {

    override fun setBaseContentView(): Int = LayoutRes2.digitalCnh

    override fun onFinishLoadViewModel(viewModel: CnhViewModel) {
        viewModel.loading.observe(this) {
            // A true loading value shows child 0 and a false one shows child 1.
            findViewById<ViewFlipper>(PrimaryResourceIds.flipperDigitalCnhLoading).displayedChild = if (!it) 1 else 0
        }
        viewModel.throwable.observe(this) {
            if (it != null) {
                dialogError(it)
            }
        }
        viewModel.successEvent.observe(this) {
            // Only a true success reacts; finish closes this screen after the CNH screen is
            // opened.
            if (it == true) {
                openCnh()
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the PDF gallery request with RESULT_OK is handled, so a cancelled pick changes
        // nothing.
        if (requestCode == galleryRequestCodePDF && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri != null) {
                // A null from getFile gives the "Documento invalido" toast, while a missing uri
                // gives the other toast.
                val nFile = getFile(uri)
                if (nFile != null) {
                    // The file is stored in the view model before it is rendered, and nothing is
                    // stored if the view model is null.
                    viewModel?.pdfFile?.value = nFile
                    findViewById<PDFView>(PrimaryResourceIds.pdfViewDigitalCnh)
                        .fromFile(nFile)
                        .load()
                    findViewById<ImageView>(PrimaryResourceIds.imgDigitalCnhPlaceholder).hideView()
                    // The placeholder image is hidden and the preview flipper moves to child 1 so
                    // the loaded PDF shows.
                    findViewById<ViewFlipper>(PrimaryResourceIds.flipperDigitalCnhPreview).displayedChild = 1
                } else {
                    toast("Documento invalido")
                }
            } else {
                toast("Nenhum Documento valido")
            }
        }
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Importar CNH digital")

        // This button and the gallery button below both request storage permission again.
        findViewById<ImageButton>(PrimaryResourceIds.btnGetCnhPDF).setSafeOnClickListener {
            requestStoragePermission()
        }

        findViewById<ButtonTransparent>(PrimaryResourceIds.btnDigitalCnhGallery).setSafeOnClickListener {
            requestStoragePermission()
        }

        findViewById<ButtonOrange>(PrimaryResourceIds.btnDigitalCnhSend).setSafeOnClickListener {
            viewModel?.sendCnhPdf()
        }

        // Permission is also requested as soon as the view loads, with no button press.
        requestStoragePermission()
    }

    fun openGallery() {
        openGalleryPDF()
    }

    fun showGalleryPermissionDialog() {
        callDialogPermission()
    }

    private fun callDialogPermission() {
        // The block passed here finishes the activity.
        permissionGallery {
            finish()
        }
    }

    override fun trackApp(): TrackEvent = TrackEvent()

}
