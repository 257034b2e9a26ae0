/*
 * Runs the send step of a selfie capture: the send button uploads the view model's bitmap as
 * base64, then polls the selfie status using the id returned by the upload, retrying on errors.
 * Each outcome opens one of three dialogs. The success and store dialogs broadcast a keyed local
 * Intent and finish the host activity, while the error dialog pops the back stack. The flags
 * selfieOK and initVerify are shared across the network callbacks, so repeated taps do not upload
 * twice and an already validated selfie goes straight to the success dialog. conn and userData are
 * set in onFinishViewLoad and are needed before any send.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.flow

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import kotlinx.android.synthetic.main.fragment_camera_selfie_preview.*

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.ConnCamera
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestAnalizeSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.RequestInsertImage
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseAnalizeSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseInsertImage
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.interfaceResponse.ResponseInsertSelfie
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.interfaceResponse.ResponseSelfieStatus
import velralin.com.baseproject.coreUi.view.activitys.camera.extention.openDialogSelfieError
import velralin.com.baseproject.coreUi.view.activitys.camera.extention.openDialogSelfieInStore
import velralin.com.baseproject.coreUi.view.activitys.camera.extention.openDialogSelfieOK
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2.SelfieViewModel
import velralin.com.baseproject.coreUi.view.activitys.camera.util.CompressUtil
import velralin.com.baseproject.coreUi.view.dialog.OnDialogClickListener
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PreviewFragmentV2 : BaseFragmentViewModel<SelfieViewModel>() {
    /**
     * Counts status polls that ended in onError. It is reset to 0 by errorSelfie, by the exhausted
     * branch of getSelfieStatus and by onResume.
     */
    private var tentativas = 0
    /**
     * True while an upload and poll chain is running, so a second tap during it starts no new
     * upload. It is cleared on upload error, on connection failure and when retries run out.
     */
    private var initVerify = false
    /**
     * Set by the send button. onValidationSuccess opens the success dialog only when this is true.
     */
    private var btnClick: Boolean = false
    private var selfieOK: Boolean = false
    private var conn: ConnCamera? = null
    private var userData: Usuario? = null

    /**
     * Final failure path: drops the validation state and the retry count before showing the error
     * dialog.
     */
    internal fun errorSelfie() {
        selfieOK = false
        tentativas = 0
        showErrorDialog()
        hideLoad()
    }

    private fun getSelfieStatus(defence: ResponseInsertImage.CredDefence?) {
        // Allows six polls. With tentativas at 0 through 5 each call reaches getStatus, and the
        // sixth onError raises it to 6, which takes the else branch. The else branch is also taken
        // once selfieOK is true.
        if (tentativas < 6 && !selfieOK) {
            getStatus(defence)
        } else {
            // Retries exhausted or already validated
            initVerify = false
            tentativas = 0
            showErrorDialog()
        }
    }

    private fun getStatus(credDefence: ResponseInsertImage.CredDefence?) {
        // An absent upload id is sent as an empty string. When conn is null, the elvis branch pops
        // the back stack instead of polling.
        conn?.getSelfieStatus(
            RequestAnalizeSelfie(
                id = credDefence?.id ?: ""
            ), object : ResponseSelfieStatus {

                override fun onValidationSuccess(
                    message: String,
                    credDefence: ResponseAnalizeSelfie.CredDefence?
                ) {
                    selfieOK = true
                    if (btnClick) goNextActivity()
                    hideLoad()
                }

                override fun onValidationFail() {
                    // registerErrorSelfie reports a Boolean: true opens the store dialog, and
                    // false ends in errorSelfie.
                    conn?.registerErrorSelfie {
                        if (it) showSelfieStoreDialog()
                        else errorSelfie()
                    }
                }

                override fun onError(erroMgs: String) {
                    // Each error uses up one attempt and re-enters getSelfieStatus, which stops
                    // polling at six.
                    tentativas++
                    getSelfieStatus(credDefence)
                }

                // Clears only initVerify so the next tap can upload again; tentativas and selfieOK
                // are kept.
                override fun onFailConection() {
                    initVerify = false
                    hideLoad()
                }
            }) ?: fragmentManager?.popBackStack()
    }

    private fun goNextActivity() {
        showSuccessDialog()
    }

    internal fun hideLoad() {
        previewFlipper?.displayedChild = 1
    }

    private fun initVerifySelfie(bitmap: Bitmap) {
        // Three cases. An already validated selfie opens the success dialog directly. A selfie
        // that is not validated, with no chain running, starts an upload. A selfie that is not
        // validated while a chain is running does nothing.
        if (!selfieOK) {
            if (!initVerify) {
                initVerify = true
                insertSelfie(bitmap)
            }
        } else {
            goNextActivity()
        }
    }

    private fun insertSelfie(bitmap: Bitmap) {
        // PessoaID and image_name both come from the user id, so id 42 gives image_name 42.jpg. A
        // null user gives an empty id and the name .jpg, and a failed encoding sends an empty
        // image.
        conn?.insertSelfie(RequestInsertImage(
            image_base64 = CompressUtil.toBase64(bitmap)?.trim()?.toString() ?: "",
            PessoaID = userData?.id ?: "",
            image_name = (userData?.id ?: "") + ".jpg"
        ), object : ResponseInsertSelfie {
            override fun onSuccess(
                message: String,
                credDefence: ResponseInsertImage.CredDefence?
            ) {
                getSelfieStatus(credDefence)
            }

            override fun onError(erroMgs: String?) {
                initVerify = false
                conn?.registerErrorSelfie {
                    if (it) {
                        showSelfieStoreDialog()
                        hideLoad()
                    } else {
                        showErrorDialog()
                        hideLoad()
                    }
                }
            }

            override fun onFailConection() {
                initVerify = false
                hideLoad()
            }
        }) ?: apply {
            hideLoad()
            fragmentManager?.popBackStack()
        }
    }

    internal fun showErrorDialog() {
        // The null check skips the dialog when the fragment has no activity.
        if (activity != null) {
            openDialogSelfieError(
                object : OnDialogClickListener {
                    override fun onClick(view: View, dialog: Dialog) {
                        dialog.dismiss()
                        // Dismissing the error dialog returns to the previous fragment rather than
                        // finishing the activity.
                        fragmentManager?.popBackStack()
                    }
                }
            )
        }
    }

    private fun showLoad() {
        previewFlipper?.displayedChild = 0
    }

    internal fun showSelfieStoreDialog() {
        if (activity != null) {
            openDialogSelfieInStore(
                object : OnDialogClickListener {
                    override fun onClick(view: View, dialog: Dialog) {
                        dialog.dismiss()
                        sendGoWebCheckAction(1)
                    }
                }
            )
        }
    }

    private fun showSuccessDialog() {
        if (activity != null) {
            openDialogSelfieOK(
                object : OnDialogClickListener {
                    override fun onClick(view: View, dialog: Dialog) {
                        dialog.dismiss()
                        sendGoWebCheckAction(0)
                    }
                }
            )
        }
    }

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        hideLoad()
        // conn and userData are created here, so every network call depends on this view having
        // loaded first.
        conn = ConnCamera(requireActivity())
        userData = activity?.user()
        btnCameraSelfieSend.setSafeOnClickListener {
            btnClick = true
            showLoad()
            viewModel.image?.let { initVerifySelfie(it) }
        }
        btnCameraSelfieCancel.setOnClickListener { fragmentManager?.popBackStack() }
    }

    override fun onResume() {
        super.onResume()
        // Returning to this screen forces a fresh validation. initVerify is not reset here.
        tentativas = 0
        selfieOK = false
    }

    fun sendGoWebCheckAction(key: Int) {
        // Keys sent are 0 from the success dialog and 1 from the store dialog. The broadcast is
        // sent before the host activity is finished, and with no activity neither step runs.
        Intent("key_event_action_cybeno").apply {
            putExtra("key_event_action_cybeno_key", key)
            activity?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(this)
            }
            activity?.let {
                it.finish()
            }
        }
    }

    override fun setBaseContentView(): Int = R.layout.fragment_camera_selfie_preview

    override fun trackApp(): TrackEvent = createNullEvent()

    override fun onFinishLoadViewModel(viewModel: SelfieViewModel) {
        // Without a captured image there is nothing to preview or send, so the fragment pops
        // itself.
        viewModel.image?.let { imgCameraSelfie.setImage(it) } ?: apply {
            fragmentManager?.popBackStack()
        }
    }

}
