/*
 * Holds the login screen's observable state as LiveData fields and loads the stored user when the
 * view model is created. refreshUser copies the current user from appContext into user and derives
 * two private flags from whether that user has a token and a clubeMovida value. The init block
 * calls it once, so both flags are set before any observer reads them. Subclasses get
 * repository-backed suspend helpers for refreshing the session and for putting the user's image
 * into subtitle.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import app.user.UserSocialData
import app.user.connect.UserRepository
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

open class LoginViewModel : BaseViewModel() {
    val loading2 = MutableLiveData(true)
    val resultItem: MutableLiveData<UserSocialData?> = MutableLiveData()
    val title = MutableLiveData<String?>()
    val subtitle = MutableLiveData<String?>()
    val email = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()
    val phone = MutableLiveData<String?>()
    val name = MutableLiveData<String?>()

    val keepLogged: MutableLiveData<Boolean> = MutableLiveData(true)
    val error: MutableLiveData<String?> = MutableLiveData()
    val errorMessage: MutableLiveData<String?> = MutableLiveData()
    val message: MutableLiveData<String?> = MutableLiveData()
    val token: MutableLiveData<String?> = MutableLiveData()
    val loadingMessage: MutableLiveData<String?> = MutableLiveData()
    val code = MutableLiveData("")
    val state = MutableLiveData<String?>()
    val avatar = MutableLiveData<String?>()
    val photo = MutableLiveData<String?>()
    val image = MutableLiveData<String?>()
    private var hasToken = BooleanLiveData()
    private var hasClub = BooleanLiveData()
    private val flag = MutableLiveData<Boolean>().apply { value = false }
    val user = MutableLiveData<Usuario>()

    protected val repository = UserRepository(appContext)

    init {
        refreshUser()
    }

    fun refreshUser() {
        user.value = appContext.user()
        // With no stored user both flags become false, because the safe call turns each side into
        // null and null != null is false.
        hasToken.value = user.value?.token != null
        hasClub.value = user.value?.clubeMovida != null
    }

    protected suspend fun verifySession(): Boolean = repository.refreshSession()

    protected suspend fun updateUserImage() {
        // subtitle keeps its previous value when the repository returns null.
        repository.getImageUser()?.let {
            subtitle.value = it
        }
    }
}
