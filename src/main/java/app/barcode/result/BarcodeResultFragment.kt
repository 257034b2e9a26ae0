/*
 * Shows a bottom-sheet dialog with a rental price request and optional car group details, and
 * passes the request to a caller's callback on confirm. show() stores the request and both
 * callbacks in companion fields and puts the request and group into the fragment arguments.
 * onCreateView reads the arguments back and wires the confirm button. onDismiss clears the shared
 * fields and fires the dismiss callback. Because the state is static, a second show() replaces
 * whatever the first stored.
 */
package app.barcode.result

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base.BaseDialogFragment
import app.dialog.DialogIds
import app.rent.nav.carImageUrl
import app.rental.request.RentPriceRequest
import app.resources.LayoutIds
import app.resources.ViewIds
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import response.ResponseGroupsDetails

class BarcodeResultFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Expansion waits until the dialog is shown, so the sheet view found by id is in place
        // before its state is set.
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialog, dialogInterface)
        }

        return dialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(LayoutIds.barcodeResult, container)

        // The request from the arguments overwrites the companion field that show() set; without
        // the key the dialog dismisses itself and clears the request, so confirm then invokes
        // nothing.
        if (arguments?.containsKey("arg_barcode_request") == true) {
            request = arguments?.getSerializable("arg_barcode_request") as RentPriceRequest
        } else {
            Log.e("BarcodeResultFragment", "No barcode field list passed in!")
            dismiss()
            request = null
        }

        // A missing or mismatched group gives null through the safe cast, and the whole group info
        // container is then hidden.
        val group = arguments?.getSerializable("arg_barcode_group") as? ResponseGroupsDetails
        if (group != null) {
            view.findViewById<ImageView>(ViewIds.imgCybeNoResume).setImage(group.groupId.carImageUrl())
            view.findViewById<TextView>(ViewIds.groupSizeText).text = group.size
            view.findViewById<TextView>(ViewIds.groupModelsText).text = group.models
        } else {
            view.findViewById<View>(ViewIds.groupInfoContainer).hideView()
        }

        view.findViewById<ButtonOrange>(ViewIds.confirmButton)
            .setSafeOnClickListener {
                // The callback runs only when both the callback and the request are non-null, but
                // the dialog is dismissed either way.
                callback?.let { cb ->
                    request?.let { req ->
                        cb.invoke(req)
                    }
                }
                dismiss()
            }
        return view
    }

    /**
     * The shared fields are cleared and the dismiss callback is nulled after it runs, so one
     * show() fires it at most once.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        callback = null
        request = null
        callbackDismiss?.invoke()
        callbackDismiss = null

        super.onDismiss(dialogInterface)
    }

    companion object {

        /**
         * These are shared by every instance; show() sets them and onDismiss clears them.
         */
        private var request: RentPriceRequest? = null
        private var callback: ((RentPriceRequest) -> Unit)? = null
        private var callbackDismiss: (() -> Unit)? = null

        private fun expandBottomSheet(dialog: Dialog, dialogInterface: DialogInterface) {
            // If no view has this id, or it is not a FrameLayout, the sheet state is left
            // unchanged.
            val bottomSheet = dialog.findViewById<View>(DialogIds.bottomSheet) as? FrameLayout
            bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            request: RentPriceRequest,
            group: ResponseGroupsDetails?,
            callback: (RentPriceRequest) -> Unit,
            callbackDismiss: () -> Unit
        ) {
            BarcodeResultFragment.request = request
            BarcodeResultFragment.callback = callback
            BarcodeResultFragment.callbackDismiss = callbackDismiss

            val newFragment = BarcodeResultFragment()

            val bundle = Bundle()
            // The group may be null; onCreateView treats that as "no group" and hides its section.
            bundle.putSerializable("arg_barcode_request", request)
            bundle.putSerializable("arg_barcode_group", group)

            newFragment.arguments = bundle
            newFragment.show(fragmentManager, "BarcodeResultFragment")
        }
    }
}
