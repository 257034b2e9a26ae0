/*
 * Drives a screen that shows where a user's CNH stands, publishing loading, error, verification
 * stage, OCR data and success through LiveData. loadUser checks the session, refreshes the user
 * and either marks the screen empty when no CNH token is stored or asks the repository for the
 * token's status. sendCnhPdf and startVerification each get a token from the repository, store it
 * with setCnhToken and schedule an alarm through AlarmScheduler. loadingStatus and
 * verificationState are shared by every path and only take the int constants declared below.
 */
package app.cnh

import androidx.lifecycle.MutableLiveData
import app.alarm.AlarmScheduler
import app.login.LoginViewModel
import cnh.model.CnhRecord
import cnh2.CnhRepository
import java.io.File
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineMain
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.prefs.setCnhToken
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.toolbox.extentions.crypto.convertToBase64
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean

class CnhViewModel : LoginViewModel() {
    private val repository2 = CnhRepository(appContext)
    /**
     * Starts at 0 so the screen opens in its loading state; later paths set it to emptyState or
     * failedState.
     */
    val loadingStatus: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val errorEvent: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    val pendingState = 0 // CNH pendente de validação
    val verifiedState = 1 // CNH verificada
    val processingState = 2

    val emptyState = 1 // EMPTY
    val failedState = 2

    // The screen reads the first loading value (0) as loading and failedState as content
    val loadingState = 0
    val contentState = failedState

    /**
     * Stays null until a status lookup or verification sets one of pendingState, verifiedState or
     * processingState.
     */
    val verificationState = MutableLiveData<Int?>().apply { value = null }
    val cnhData = MutableLiveData<CnhRecord.OcrDocument?>().apply { value = null }

    val pdfFile = MutableLiveData<File>()
    val successEvent = BooleanLiveData()

    val attemptCountValue get() = attemptCount
    private var attemptCount: Int = 0


    fun loadUser() {
        // Reset before the async work so that calling this again shows loading again.
        loadingStatus.value = 0
        coroutineScopeLaunchLoading {
            if (verifySession()) {
                refreshUser()
                // A null or empty token means nothing has been submitted yet, so the empty screen
                // is shown.
                if ((user.value as Usuario?)?.cnhToken.isNullOrEmpty()) {
                    loadingStatus.value = emptyState
                } else {
                    // This branch only runs with a non-empty token, so the empty-string fallback
                    // is not reached here.
                    updateViewWithCnhStatus((user.value as Usuario?)?.cnhToken ?: "")
                }
            } else {
                errorEvent.value = true
            }
        }
    }

    fun sendCnhPdf() {
        // When there is no user id, the run block below shows an alert and no request is sent.
        appContext.userID()?.let { userId ->
            coroutineScopeLaunchLoading {
                val responseInbox = repository2.sendDigitalCnh(
                    peopleId = userId,
                    pdfBase64 = pdfFile.value?.convertToBase64()
                )
                when (responseInbox.status) {
                    Status.SUCCESS -> {
                        // The returned data is the CNH token; success is signalled only when it is
                        // non-null.
                        val bt = responseInbox.data
                        if (bt != null) {
                            saveToken(bt)
                            successEvent.setTrueClean()
                        } else {
                            "Algo errado com os dados da CNH".alertError()
                        }
                    }

                    Status.ERROR -> {
                        responseInbox.message?.let { it.alertError() }
                    }

                    else -> {}
                }
            }
        } ?: kotlin.run {
            "Algo errado com os dados do usuário, faça novamente login".alertError()
        }
    }

    fun startVerification(sdkToken: String) {
        coroutineScopeLaunch {
            val cnh = repository2.getCnhTokenFromGaltaLor(
                galtaLorToken = sdkToken
            )
            // A null result means no token came back, so only a toast is shown and the state is
            // left as it was.
            if (cnh != null) {
                setCnhToken(appContext, cnh)
                verificationState.value = pendingState
                // failedState is the value the screen treats as content, so the pending status is
                // shown at once.
                loadingStatus.value = failedState
                coroutineMain {
                    AlarmScheduler.scheduleAlarm(appContext)
                }
            } else "Problema ao recuperar dados da CNH".showToast()
        }
    }

    /**
     * sendCnhPdf calls this only with a non-null token.
     */
    private fun saveToken(token: String?) {
        setCnhToken(appContext, token)
        AlarmScheduler.scheduleAlarm(appContext)
    }

    private fun updateViewWithCnhStatus(cnhToken: String) {
        coroutineScopeLaunch {
            val cnhResponse = repository2.getCnhStatus(cnhToken)
            // The pair's first element is compared against the repository's status constants; the
            // second carries the record used in the valid case.
            when (cnhResponse.first) {
                repository2.preProcessingStatus -> {
                    verificationState.value = pendingState
                    loadingStatus.value = failedState
                }

                repository2.validStatus -> {
                    // Observers get null before the new document, so a bound view clears its old
                    // data first.
                    cnhData.value = null
                    cnhData.value = cnhResponse.second?.ocrDocument
                    verificationState.value = verifiedState
                    loadingStatus.value = failedState
                }

                repository2.invalidStatus -> {
                    // An invalid status shows processingState over the empty screen, then resets
                    // the repository status without notifying.
                    verificationState.value = processingState
                    loadingStatus.value = emptyState
                    // first argument keeps its default value
                    repository2.resetStatus(notify = false)
                }

                else -> {
                    // Any status the repository constants don't match raises the error event.
                    errorEvent.value = true
                }
            }
        }
    }
}
