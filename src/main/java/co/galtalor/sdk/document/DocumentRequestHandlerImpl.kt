/*
 * Builds the Intent that starts document capture from a Fragment or an Activity, and always
 * launches it with request code DOCUMENT_REQUEST. getIntent first writes the file path from
 * GetFileUseCase onto the caller's GaltalorDocument, because both capture intent builders read
 * document.filePath. It then picks manual capture for CRLV or when automatic capture can't load,
 * and camera capture otherwise. When the tutorial applies, the capture intent travels as an extra
 * of a TutorialActivity intent; otherwise it is returned as is.
 */
package co.galtalor.sdk.document

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import co.galtalor.sdk.configs.RemoteConfigsProvider
import co.galtalor.sdk.core.SdkConfig
import co.galtalor.sdk.core.utils.log.GaltalorLogger
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.domain.entities.GaltalorDocument
import co.galtalor.sdk.domain.usecases.GetFileUseCase
import co.galtalor.sdk.presentation.document.camera.views.DocumentCaptureActivity
import co.galtalor.sdk.presentation.document.manual.views.ManualDocumentCaptureActivity
import co.galtalor.sdk.presentation.tutorial.TutorialActivity
import co.galtalor.toolkit.GaltaLorNativeCV

import logging.LogLevel

import org.opencv.android.OpenCVLoader

import model.DocumentType

/**
 * Implementação da interface [DocumentRequestHandler]
 */
object DocumentRequestHandlerImpl : DocumentRequestHandler {
    /**
     * Checked on every request. Returns true only when OpenCV initializes and the galtalor-sdk
     * library loads; an UnsatisfiedLinkError from loadLibrary or setConfigs returns false.
     */
    private fun canUseAutomaticCapture(): Boolean {
        var couldLoadOpenCV = OpenCVLoader.initDebug()
        if (couldLoadOpenCV) {
            try {
                // Sem a biblioteca nativa, a captura automática fica indisponível
                System.loadLibrary("galtalor-sdk")
                // setConfigs runs only after loadLibrary succeeds, so a load failure skips it and
                // both errors land in the same catch.
                GaltaLorNativeCV.setConfigs(RemoteConfigsProvider.OPENCV_CONFIGS)
            } catch (e: UnsatisfiedLinkError) {
                couldLoadOpenCV = false
            }
        }
        return couldLoadOpenCV
    }

    override fun request(origin: Fragment, document: GaltalorDocument) {
        val context = origin.context
        // getIntent runs only when the fragment has a context.
        val intent = context?.let { getIntent(it, document) }
        origin.startActivityForResult(intent, DocumentRequest.DOCUMENT_REQUEST)
    }

    override fun request(origin: Activity, document: GaltalorDocument) {
        val intent = getIntent(origin, document)
        origin.startActivityForResult(intent, DocumentRequest.DOCUMENT_REQUEST)
    }

    private fun getIntent(origin: Context, document: GaltalorDocument): Intent {
        val intent = Intent(origin, TutorialActivity::class.java)
        // This mutates the passed document, so its filePath stays set after the request.
        document.filePath = GetFileUseCase(FilesRepositoryImpl)
            .execute(document.docType)
            .absolutePath

        val captureIntent =
            when (document.docType) {
                DocumentType.CRLV -> {
                    handleManualDocumentCaptureScreen(document, origin)
                }
                else -> {

                    if (canUseAutomaticCapture()) {
                        handleDocumentCaptureScreen(document, origin)
                    } else {
                        GaltalorLogger.log("Opening Capture Activity", LogLevel.D)
                        handleManualDocumentCaptureScreen(document, origin)
                    }
                }
            }

        // These extras matter only when the tutorial intent is returned; the capture intent itself
        // gets none of them.
        intent.putExtra("capture_intent", captureIntent)
        intent.putExtra(DocumentRequest.DOCUMENT_TYPE, document.docType)
        intent.putExtra(DocumentRequest.REQUEST_CODE_EXTRA_KEY, DocumentRequest.DOCUMENT_REQUEST)
        // Example: with showTutorialActivity true, RG_FRONT returns the TutorialActivity intent; a
        // type outside the list, or the flag false, returns captureIntent directly.
        return if (shouldShowTutorialActivity(document.docType).not()) {
            captureIntent
        } else {
            intent
        }
    }

    private fun handleDocumentCaptureScreen(document: GaltalorDocument, origin: Context): Intent {
        return DocumentCaptureActivity.getIntent(
            filePath = document.filePath,
            documentType = document.docType,
            context = origin
        )
    }

    private fun handleManualDocumentCaptureScreen(
        document: GaltalorDocument,
        origin: Context
    ): Intent {
        return ManualDocumentCaptureActivity.getIntent(
            placeholderFilePath = document.filePath,
            document = document.docType,
            context = origin
        )
    }

    /**
     * Both the global flag and membership in the four listed types are required.
     */
    private fun shouldShowTutorialActivity(docType: DocumentType): Boolean {
        return SdkConfig.showTutorialActivity && docType in arrayOf(
            DocumentType.CNH,
            DocumentType.RG_BACK,
            DocumentType.RG_FRONT,
            DocumentType.CRLV
        )
    }
}
