package co.galtalor.sdk.presentation.flow.manager.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.flow.FlowConfig
import co.galtalor.sdk.core.base.GaltalorSdkActivity
import co.galtalor.sdk.core.utils.log.GaltalorLogger
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.document.DocumentRequest
import co.galtalor.sdk.document.DocumentRequestHandlerImpl
import co.galtalor.sdk.domain.entities.GaltalorDocument
import co.galtalor.sdk.domain.entities.GaltalorDocumentStep
import co.galtalor.sdk.domain.usecases.SendFilesUseCase
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import logging.LogLevel
import model.DocumentType
import model.UploadCallback
import valvono.R

/**
 * Runs the steps of a capture flow: captures each image of the step in turn (with its tutorial
 * and preview), then uploads them all and finishes with RESULT_OK and the upload token in
 * EXTRA_TOKEN. Cancelling a capture, a failed upload or an SDK started without an auth key
 * finish with RESULT_CANCELED.
 */
class FlowManagerActivity : GaltalorSdkActivity() {

    private var pending = arrayListOf<DocumentType>()
    private var captured = arrayListOf<DocumentType>()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))

        if (GaltalorEventsManager.authKey.isEmpty()) {
            GaltalorLogger.log("Steps: SDK not initialised", LogLevel.E)
            finishFlow(null)
            return
        }
        if (savedInstanceState != null) {
            pending = savedInstanceState.getSerializable(STATE_PENDING) as ArrayList<DocumentType>
            captured = savedInstanceState.getSerializable(STATE_CAPTURED) as ArrayList<DocumentType>
            if (pending.isEmpty()) {
                if (captured.isEmpty()) chooseStep() else sendFiles()
            }
            return
        }
        FilesRepositoryImpl.clearLocalFiles()
        val step = intent.getSerializableExtra(EXTRA_STEP) as? GaltalorDocumentStep ?: GaltalorDocumentStep.GENERIC
        if (step == GaltalorDocumentStep.CHOOSE) chooseStep() else startStep(step)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(STATE_PENDING, pending)
        outState.putSerializable(STATE_CAPTURED, captured)
    }

    private fun chooseStep() {
        val steps = arrayOf(GaltalorDocumentStep.CNH, GaltalorDocumentStep.RG, GaltalorDocumentStep.CRLV)
        AlertDialog.Builder(this)
            .setTitle(R.string.flow_choose_document_title)
            .setItems(R.array.flow_choose_document_items) { _, which -> startStep(steps[which]) }
            .setOnCancelListener { finishFlow(null) }
            .show()
    }

    private fun startStep(step: GaltalorDocumentStep) {
        pending = ArrayList(step.documentTypes)
        captureNext()
    }

    private fun captureNext() {
        val next = pending.firstOrNull()
        if (next == null) {
            sendFiles()
        } else {
            DocumentRequestHandlerImpl.request(this, GaltalorDocument(next))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != DocumentRequest.DOCUMENT_REQUEST) return
        if (resultCode == RESULT_OK && pending.isNotEmpty()) {
            captured.add(pending.removeAt(0))
            captureNext()
        } else {
            finishFlow(null)
        }
    }

    private fun sendFiles() {
        SendFilesUseCase(FilesRepositoryImpl).execute(captured, object : UploadCallback {
            override fun onSuccess(token: String) {
                runOnUiThread {
                    GaltalorEventsManager.registerFlowStatusEvent("Completed", "Steps")
                    finishFlow(token)
                }
            }

            override fun onFailure(message: String) {
                GaltalorLogger.log("Sending data: $message", LogLevel.E)
                runOnUiThread { finishFlow(null) }
            }

            override fun onProgress(progress: Float) {}
        })
    }

    private fun finishFlow(token: String?) {
        if (token != null) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_TOKEN, token))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        /** The upload token returned with RESULT_OK. */
        const val EXTRA_TOKEN = "galtalor_token"
        private const val EXTRA_FLOW_CONFIG = "flow_config"
        private const val EXTRA_STEP = "document_step"
        private const val STATE_PENDING = "pending"
        private const val STATE_CAPTURED = "captured"

        fun getIntent(context: Context?, flowConfig: FlowConfig, documentStep: GaltalorDocumentStep): Intent {
            val intent = Intent(context, FlowManagerActivity::class.java)
            intent.putExtra(EXTRA_FLOW_CONFIG, flowConfig)
            intent.putExtra(EXTRA_STEP, documentStep)
            return intent
        }
    }
}
