/*
 * Shows a title-less dialog on top of a DocumentPreviewActivity with Send and Retry buttons. Send
 * records a completed Document flow event carrying the fallback flag passed through newInstance,
 * sets RESULT_OK, asks the activity to register image-quality metrics and finishes it; Retry only
 * dismisses the dialog. The flag travels in the arguments Bundle so it survives fragment
 * recreation.
 */
package app.valvono

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.document.preview.view.DocumentPreviewActivity

class DocumentPreviewDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme while dropping the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.id_frag_galtalor_document_preview_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val send: AppCompatButton = requireView().findViewById(R.id.send)
        send.setOnClickListener {

            //Get argument from bundle
            val fallbackEnabled = arguments?.getBoolean("documentFallbackEnabled", false) ?: false

            // Register Galtalor Metrics
            GaltalorEventsManager.registerFlowStatusEvent(
                "Completed", "Document", mapOf("fallbackEnabled" to fallbackEnabled)
            )
            // The result is set before finish so the caller receives RESULT_OK; the following cast
            // requires the host activity to be a DocumentPreviewActivity.
            requireActivity().setResult(Activity.RESULT_OK)
            (requireActivity() as DocumentPreviewActivity).registerImageQualityMetrics()
            requireActivity().finish()
        }
        val retry: AppCompatButton = requireView().findViewById(R.id.retry)
        retry.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * Stores the flag under the same key that the Send handler reads, defaulting there to
         * false if absent.
         */
        fun newInstance(documentFallbackEnabled: Boolean): DocumentPreviewDialog {
            val args = Bundle()
            args.putBoolean("documentFallbackEnabled", documentFallbackEnabled)
            val fragment = DocumentPreviewDialog()
            fragment.arguments = args
            return fragment
        }


    }
}
