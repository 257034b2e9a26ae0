/*
 * Callback contract for a selfie insert: connection failure, success with a message and nullable
 * CredDefence, or an error whose message may be null.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.interfaceResponse

import velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity.ResponseInsertImage

interface ResponseInsertSelfie {
    fun onFailConection()
    fun onSuccess(message: String, credDefence: ResponseInsertImage.CredDefence?)
    fun onError(message: String?)
}
