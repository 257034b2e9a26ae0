/*
 * Keeps one form entry per extra driver, validates each entry as it changes and sends all entries
 * for reservationId. initDrivers must run first, since it puts the same list into both drivers and
 * driversList. updateDriver recomputes an entry's complete flag, then sets formValid from the
 * flags of every entry. sendData turns the entries into DriverDetails and reports the result
 * through sendSuccess or an error alert.
 */
package evrafen.insert

import api.request.model.RequestInsertDriverDetails.DriverDetails
import app.cybeno.WebCheckApi
import driver.form.EvraFenData
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.extentions.validateCpf
import velralin.com.baseproject.toolbox.extentions.validateEmail
import velralin.com.baseproject.toolbox.extentions.validateMinCaracters
import velralin.com.baseproject.toolbox.extentions.validateName
import velralin.com.baseproject.toolbox.extentions.vars.allTrue
import velralin.com.baseproject.toolbox.extentions.vars.unmask
import velralin.com.baseproject.toolbox.libs.liveData.variables.ArrayListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class InsertExtraDriversViewModel : BaseViewModel() {

    val repository = WebCheckApi(appContext)
    var reservationId: String? = null
    val formValid = BooleanLiveData()
    val sendSuccess = BooleanLiveData()
    val drivers = ArrayListLiveData<EvraFenData>()
    private val driversList = ArrayListLiveData<EvraFenData>()

    fun initDrivers(qtdDrivers: Int) {
        val list = arrayListOf<EvraFenData>()
        // A count of zero or less makes the range 1..qtdDrivers empty, so no entries are created.
        for (i in 1..qtdDrivers) {
            list.add(EvraFenData())
        }
        drivers.value = list
        driversList.value = list
    }

    /**
     * Position must index the list built by initDrivers, or set throws IndexOutOfBoundsException.
     * If driversList holds no list, formValid becomes false.
     */
    fun updateDriver(position: Int, data: EvraFenData) {
        //Verifica se o documento do condutor é válido
        val isDocValid = if (data.docIsBr)
            data.doc?.validateCpf() ?: false
        else
            data.doc?.validateMinCaracters() ?: false
        val isNameValid = data.name.validateName()
        val isEmailValid = data.email.validateEmail()

        // The flag is stored on the entry so the later map over driversList can read every
        // driver's status.
        data.complete = isDocValid && isNameValid && isEmailValid

        //Atualiza a lista de drivers
        driversList.value?.set(position, data)

        //Verifica se todos os drivers estão completos
        val driversCompleteList = driversList.value?.map {
            it.complete
        }

        // Flags true, true and false give false, and a null list also gives false.
        formValid.value = driversCompleteList?.allTrue() ?: false
    }

    fun sendData() {
        coroutineScopeLaunchLoading {
            // The result is a pair: first is the success flag, and second is passed to alertError
            // when that flag is false.
            val senData = repository.insertExtraDriversInformation(
                reservationId,
                //Remove a máscara do documento quando for CPF
                driversList.value?.map {
                    DriverDetails(
                        if (it.docIsBr) it.doc.unmask() else it.doc,
                        it.email,
                        it.name
                    )
                }
            )
            if (senData.first)
                sendSuccess.setTrue()
            else
                senData.second.alertError()
        }
    }
}
