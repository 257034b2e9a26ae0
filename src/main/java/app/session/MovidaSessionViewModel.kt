/*
 * Mirrors the session user's movidaMoveVoce flag into the movida LiveData whenever refreshMovida
 * runs, after it calls refreshSession.
 */
package app.session

import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

class MovidaSessionViewModel : SessionViewModel() {
    val movida = BooleanLiveData()

    fun refreshMovida() {
        refreshSession()
        (session.value as Usuario?).run {
            // A null user or a null flag publishes false.
            movida.value = (this?.movidaMoveVoce ?: false)
        }
    }
}
