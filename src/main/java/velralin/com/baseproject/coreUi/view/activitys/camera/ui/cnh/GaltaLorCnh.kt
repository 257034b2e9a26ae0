/*
 * Three functions around the document capture SDK: initGaltaLor has to run before galtaLorCnh
 * opens the CNH flow, and the activity that called galtaLorCnh passes its onActivityResult
 * arguments to onActivityResultGaltaLor to read the token.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.flow.DocumentType
import app.flow.FlowConfig
import app.valvono.GaltalorSdk
import co.galtalor.sdk.presentation.flow.manager.views.FlowManagerActivity
import valvono.R

/** GaltalorSdk.startFlow starts the capture flow for this request code. */
private const val GALTALOR_FLOW_REQUEST = 110

/** Starts the document capture SDK at app start, with the app's key from the capture_sdk_auth_key setting. */
fun initGaltaLor(application: Application) {
    GaltalorSdk.getInstance().init(application, application.getString(R.string.capture_sdk_auth_key))
}

/** Opens the SDK's capture flow for a CNH; the result comes back to onActivityResultGaltaLor. */
fun galtaLorCnh(activity: Activity) {
    GaltalorSdk.getInstance().startFlow(activity, FlowConfig(), DocumentType.CNH)
}

/**
 * The SDK's token for the captured and uploaded CNH, or null when the result is not the capture
 * flow's or it was cancelled or failed.
 */
fun onActivityResultGaltaLor(requestCode: Int, resultCode: Int, data: Intent?): String? {
    // Any other request code, or a result other than RESULT_OK, gives null, so an onActivityResult
    // that handles other results too can call this first.
    if (requestCode != GALTALOR_FLOW_REQUEST || resultCode != Activity.RESULT_OK) return null
    // Also null when the intent or its token extra is missing.
    return data?.getStringExtra(FlowManagerActivity.EXTRA_TOKEN)
}
