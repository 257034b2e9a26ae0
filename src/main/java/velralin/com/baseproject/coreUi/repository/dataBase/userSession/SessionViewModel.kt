/*
 * Exposes the current user session to the UI. refreshSession copies the stored user from
 * appContext into LiveData and plain fields, and sets login from whether a token exists. The
 * constructor calls it once, so the fields are filled at creation. refreshSessionOnline runs
 * SessionRepository in a coroutine and copies the fields again only when that call reports
 * success.
 */
package velralin.com.baseproject.coreUi.repository.dataBase.userSession

import androidx.lifecycle.MutableLiveData

import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.userToken
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.session.SessionRepository
import velralin.com.baseproject.toolbox.extentions.validateCpf
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

open class SessionViewModel : BaseViewModel() {
    //region Atributos
    var session = MutableLiveData<Usuario?>()
    var name: String? = null
    var email: String? = null
    var cpf: String? = null
    var userId: String? = null
    var phone: String? = null
    var login = BooleanLiveData()
    /**
     * Starts at -1, but any refresh without a stored user sets it to null.
     */
    var iconGender: Int? = -1
    private var isCpf = true
    //endregion

    init {
        refreshSession()
    }

    fun isCpf() = isCpf

    fun refreshSession() {
        session.value = appContext.user()
        name = session.value?.nome
        email = session.value?.email
        cpf = session.value?.cpf
        userId = session.value?.id
        phone = session.value?.celular

        login.value = appContext.userToken() != null
        iconGender = session.value?.genderIcon

        // False when there is no user or the cpf fails validateCpf; setCpf can override it until
        // the next refresh.
        isCpf = session.value?.cpf?.validateCpf() == true
    }

    fun refreshSessionOnline() {
        coroutineScopeLaunch {
            val sessionRepository = SessionRepository(appContext)
            if (sessionRepository.refreshSession()) {
                refreshSession()
            }
        }
    }

    fun setCpf(isCpf: Boolean) {
        this.isCpf = isCpf
    }
}
