/*
 * Callbacks for a selfie status check that keep a failed validation, which carries nothing, apart
 * from an error, whose message is non-null.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.interfaceResponse

import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseAnalizeSelfie

interface ResponseSelfieStatus {
    fun onFailConection()
    fun onValidationSuccess(message: String, credDefence: ResponseAnalizeSelfie.CredDefence?)
    fun onValidationFail()
    fun onError(message: String)
}
