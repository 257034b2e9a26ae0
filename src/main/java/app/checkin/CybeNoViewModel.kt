/*
 * Runs a store check-in flow for one reservation. verifyUserBlock loads the rental details, stores
 * them, derives groupCode, rentalDuration and isLongRental, then fetches upsell car options. The
 * UI picks a car with selectCar, and getCarInStore blocks that car in the store before building
 * the PlanValue payment data. goToPreAuthorization then either opens the pre-authorization flow or
 * creates a contract pre-authorization, and marks paymentSuccess when it succeeds. Most builders
 * read reservation.value and selectedCar.value, so the calls must come in that order, and several
 * LiveData signals are set to true and straight back to false so observers get a single pulse.
 */
package app.checkin

import androidx.lifecycle.MutableLiveData
import app.model2.PrePaymentRequest
import app.rental.RentDetail
import app.rent.dialogs.openPreAuthorization
import app.cybeno.WebCheckApi2
import api.request.model.RequestBlockCarInStore
import api.request.model.RequestSearchParams
import model.plans.PlanValue
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.toolbox.extentions.vars.convertToPrice
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import rent.details.calls.RentDetailsApi
import upsell.UpsellOptionsResponse.UpsellPlate
import cybeno.preauth.CybeNoPreAuthorizationApi

class CybeNoViewModel : SessionViewModel() {

    /**
     * Filled from the reservation's daily rate count in verifyUserBlock; stays 0 until then or
     * when the reservation has no totals.
     */
    var rentalDuration: Int = 0
    /**
     * Within this class it is only ever set to true, so a later reservation loaded into the same
     * instance keeps the value from an earlier long rental.
     */
    var isLongRental: Boolean = false

    private val checkInRepository = WebCheckApi2(appContext)
    private var userBlockRepository = RentDetailsApi(appContext)

    /**
     * Holds the reservation's channel id, not its group id; the values 24 and 25 make the built
     * PlanValue active, and 25 also marks a long rental.
     */
    private var groupCode: Int = 0
    val reservation = MutableLiveData<RentDetail>()
    var carDescription: String = ""
    val selectedCar = MutableLiveData<UpsellPlate>()
    val paymentData = MutableLiveData<PlanValue>()
    val errors = MutableLiveData<Throwable>()
    val carLoadedTrigger = BooleanLiveData()
    val checkInTrigger = BooleanLiveData()
    /**
     * Set to the failure text of the upsell lookup just before checkInTrigger pulses, so observers
     * can read it when the pulse arrives.
     */
    var message = ""

    val saoPauloFlag = BooleanLiveData()
    val carList = MutableLiveData<ArrayList<UpsellPlate>>()
    val unlockStatus = BooleanLiveData().apply { value = false }
    val paymentSuccess = BooleanLiveData().apply { value = false }

    /**
     * Returns null when no car is selected, and callers then skip the request. The sourceScreen
     * argument is sent as the expiry time: unlockCarInStore passes 1 and getCarInStore passes 50.
     * With no session the user id is an empty string.
     */
    private fun buildCarRequest(sourceScreen: Int): RequestBlockCarInStore? {
        val car = selectedCar.value ?: return null
        val clientId = session.value?.id.orEmpty()
        return RequestBlockCarInStore(
            FrotaID = car.id.toInt(),
            UsuarioID = clientId,
            TempoExpiracaoEmSegundos = sourceScreen
        )
    }

    /**
     * Returns null only when no reservation is loaded, which fetchCybeNoList reports as an error.
     * Pickup and return date and branch fields stay null when the reservation lacks that store.
     */
    private fun buildCybeNoRequest(): RequestSearchParams? {
        val currentRent = reservation.value ?: return null
        val requestParams = RequestSearchParams().apply {
            reservaId = currentRent.reservation
            val pickupInfo = currentRent.periods.getPickupStore()
            val returnInfo = currentRent.periods.getReturnStore()
            rData = pickupInfo?.getDateTime()
            rFilialId = pickupInfo?.getBranchId()?.toString()
            dData = returnInfo?.getDateTime()
            dFilialId = returnInfo?.getBranchId()?.toString()
            // When the reservation has no channel or no channel id, the fixed channel value "6" is
            // sent.
            canalId = currentRent.channel?.channelId?.toString() ?: "6"
            grupoId = currentRent.group.groupId
            clienteId = session.value?.id
            val extraData = currentRent.cybeNo?.extraData
            agenciaId = extraData?.agencyId
            empresaId = extraData?.companyId
            tabelaId = extraData?.tableId
            protecoes = extraData?.protections
            produtosEspeciais = extraData?.specialServices
            totem = false
            permitirUpgrade = false
            userId = "10800"
            carregarUpSell = false
        }
        return requestParams
    }

    /**
     * The model is the part of the label before the first dash. For example, brand "Fiat" and
     * label "Argo - ABC1D23" give "FIAT ARGO".
     */
    private fun buildCarName(): String {
        val make = selectedCar.value?.brand.orEmpty()
        val modelName = selectedCar.value?.label?.split("-")?.getOrNull(0)?.trim()
        return "$make $modelName".trim().uppercase()
    }

    /**
     * Returns the larger of the total with fee and the deposit. When protections is null or empty,
     * the deposit without protection is used, otherwise the full deposit. For example, a total of
     * 800.0 and a deposit of 1000.0 give 1000.0. With no reservation the result is 0.0.
     */
    private fun calculateAmount(): Double {
        val reservation = reservation.value ?: return 0.0
        val totals = reservation.totals
        val totalValue = totals?.getTotalWithFee() ?: 0.0
        val cybeNo = reservation.cybeNo
        val deposit = when (cybeNo?.extraData?.protections) {
            "" -> totals?.getDepositWithoutProtection() ?: 0.0
            null -> totals?.getDepositWithoutProtection() ?: 0.0
            else -> totals?.getDeposit() ?: 0.0
        }
        return if (totalValue > deposit) totalValue else deposit
    }

    /**
     * Needs a stored reservation. On success it fills carList and then runs the São Paulo check;
     * on failure it only sets message and pulses checkInTrigger.
     */
    private suspend fun fetchCybeNoList() {
        val requestParams = buildCybeNoRequest()
        if (requestParams == null) {
            "Erro ao procurar carros".toThrowable().alertError()
            return
        }
        val (success, result, cars) = checkInRepository.getUpSellOptions(requestParams)
        if (success) {
            // On success the cars are the list. On failure the result is cast to String and used
            // as the message.
            carList.value = cars
            checkSaoPauloBranch()
        } else {
            message = result as String
            checkInTrigger.value = true
            checkInTrigger.value = false
        }
    }

    /**
     * Does nothing when no reservation is loaded. When paymentData is null, the generic alert is
     * shown instead.
     */
    fun goToPreAuthorization() {
        reservation.value?.let { currentRent ->
            paymentData.value?.let { data ->
                val isPreAuthorized =
                    currentRent.cybeNo?.extraData?.preAuthResponse?.isPreAuthorized() == true
                // An already pre-authorized reservation goes through the pre-authorization screen,
                // where only successPayment changes state; fail, cancel and review callbacks leave
                // paymentSuccess as it was.
                if (isPreAuthorized) {
                    appContext.openPreAuthorization(data, object : OnPaymentListener {
                        override fun successPayment(msg: String) {
                            paymentSuccess.setTrue()
                        }

                        override fun successReviewPayment(msg: String) {
                        }

                        override fun fail(msg: String) {
                        }

                        override fun cancel() {
                        }
                    })
                } else {
                    // Otherwise the contract pre-authorization is created from the reservationData
                    // that buildPaymentData prepared, with a loading state while it runs.
                    coroutineScopeLaunchLoading {
                        val prAuth = CybeNoPreAuthorizationApi(appContext)
                        val (success, message) = prAuth.createContractPreAuthorization(data.reservationData)
                        if (success) {
                            paymentSuccess.setTrue()
                        } else {
                            message.alertError()
                        }
                    }
                }
            } ?: "Houve algum problema ao gerar os dados, por favor, tente novamente.".alertError()
        }
    }

    /**
     * Requires both a reservation and a selected car, because the non-null assertions throw
     * without them. getCarInStore calls it only after a successful block, which needs a selected
     * car. Returns null when totals or the total with fee are missing.
     */
    private fun buildPaymentData(): PlanValue? {
        val reservation = reservation.value!!
        val totals = reservation.totals ?: return null
        val totalWithFee = totals.getTotalWithFee()?.toDouble() ?: return null
        return PlanValue(
            planoId = selectedCar.value!!.id,
            valueId = reservation.cybeNo?.extraData?.tableId.orEmpty(),
            value = totalWithFee.convertToPrice(),
            valuePre = calculateAmount().toString(),
            title = buildCarName(),
            description = buildPlateLabel(),
            img = selectedCar.value!!.image,
            vaga = selectedCar.value!!.slot,
            reservationData = buildReservationDetails(),
            active = if (groupCode == 25 || groupCode == 24) {
                true
            } else false
        )
    }

    /**
     * The plate comes from the label text after the first dash, and the final digit is the last
     * element of the car's value. For example, label "Argo - ABC1D23" gives "ABC1D23 | Final
     * placa" followed by that digit. A label without a dash drops the prefix.
     */
    private fun buildPlateLabel(): String {
        val plateNumber = selectedCar.value?.label?.split("-")?.getOrNull(1)?.trim()
        val plateDigit = selectedCar.value?.value?.lastOrNull()
        return "${plateNumber?.let { "$it | " }.orEmpty()}Final placa $plateDigit"
    }

    /**
     * Without a reservation the request is returned with its default fields. Otherwise the
     * selected car must be set, since the plate is read with a non-null assertion.
     */
    private fun buildReservationDetails(): PrePaymentRequest {
        val request = PrePaymentRequest()
        reservation.value?.let { currentRent ->
            val userId = session.value?.id
            request.ClienteID = userId?.toInt()
            val pickupInfo = currentRent.periods.getPickupStore()
            val returnInfo = currentRent.periods.getReturnStore()
            request.DT_Retirada = pickupInfo?.getDateTime()
            request.DT_Devolucao = returnInfo?.getDateTime()
            request.D_FilialID = returnInfo?.getBranchId()
            request.R_FilialID = pickupInfo?.getBranchId()
            request.GrupoV = currentRent.group.groupId
            val plate = selectedCar.value!!
            request.GrupoID = plate.group
            request.CanalID = currentRent.channel?.channelId
            request.Frota = plate.value
            request.FrotaID = plate.id.toInt()
            request.PagadorID = userId?.toInt()
            val totals = currentRent.totals
            request.ValorC = totals?.getTotalWithFee()
            request.ValorC2 = totals?.getTotalWithFee()
            request.ReservaID = currentRent.reservationId
            request.ReservaIDCodigo = currentRent.reservation
            request.Sequencia = 1
            request.UP = 0
            request.ContratoNro = 0
            val extraData = currentRent.cybeNo?.extraData
            request.Protecoes = extraData?.protections
            request.ProdutosEspeciais = extraData?.specialServices
            request.TabelaID = extraData?.tableId?.toInt()
            request.AgenciaID = extraData?.agencyId?.toInt()
            request.EmpresaID = extraData?.companyId?.toInt()
            // A pre-payment status of "0" is sent as null; any other value, including null, is
            // passed through unchanged.
            request.StatusPrePagamento =
                if (extraData?.prePaymentStatus == "0") null else extraData?.prePaymentStatus
            val preAuth = extraData?.preAuthResponse
            request.PGRespID = preAuth?.getPaymentResponderId()
            request.InfoFormaID = preAuth?.getPaymentInfoId()
            val isPreAuthorized = preAuth?.isPreAuthorized() == true
            // Pre-authorized reservations send calculateAmount with flag 1 and a null card field;
            // all others send 0.0, 0 and 0.
            request.ValorPreA = if (isPreAuthorized) calculateAmount() else 0.0
            request.AutoPreA = if (isPreAuthorized) 1 else 0
            request.CartaoPreA = if (isPreAuthorized) null else 0
        }
        return request
    }

    /**
     * Flags the user when either the pickup or the return state name, lowercased, contains "são
     * paulo", then resets the flag so the signal fires once.
     */
    private fun checkSaoPauloBranch() {
        val isPickupSP = reservation.value?.periods?.getPickupStore()?.getState()?.lowercase()?.contains("são paulo") ?: false
        val isReturnSP = reservation.value?.periods?.getReturnStore()?.getState()?.lowercase()?.contains("são paulo") ?: false
        val shouldNotifyUser = isPickupSP || isReturnSP
        saoPauloFlag.value = shouldNotifyUser
        saoPauloFlag.value = false
    }

    /**
     * The blocking result is not read here, and no request is made when no car is selected.
     */
    fun unlockCarInStore() {
        coroutineScopeLaunch {
            val request = buildCarRequest(1) ?: return@coroutineScopeLaunch
            checkInRepository.setBlockInStore(request)
        }
    }

    /**
     * Both a refused authorization and missing details end with statusMessage as the alert, and no
     * state is changed in either case.
     */
    fun verifyUserBlock(reserva: String) {
        coroutineScopeLaunchLoading {
            val (authorized, statusMessage, details) = userBlockRepository.getRentDetails(reserva)
            if (!authorized) {
                statusMessage.alertError()
                return@coroutineScopeLaunchLoading
            }
            details ?: run {
                statusMessage.alertError()
                return@coroutineScopeLaunchLoading
            }
            this@CybeNoViewModel.reservation.value = details
            groupCode = details.channel?.channelId ?: 0
            rentalDuration = details.totals?.getDailyRateCount() ?: 0
            carDescription = details.reservation
            val totals = details.totals
            val dailyRate = totals?.getDailyRateCount() ?: 0

            // For example, 27 daily rates mark a long rental, while 26 do so only when groupCode
            // is 25.
            if (groupCode == 25 || dailyRate > 26) {
                isLongRental = true
            }
            // This must run after the reservation is stored above, because buildCybeNoRequest
            // reads reservation.value and reports an error when it is null.
            fetchCybeNoList()
        }
    }

    fun resetUnlockStatus() {
        unlockStatus.setTrueClean()
    }

    fun selectCar(data: UpsellPlate) {
        selectedCar.value = data
    }


    /**
     * Does nothing when no car is selected. On success the payment data is built before the pulse,
     * so observers of carLoadedTrigger can read paymentData. On failure the second result is
     * treated as a String message, pulsed through errors and then cleared to null.
     */
    fun getCarInStore() {
        coroutineScopeLaunchLoading {
            buildCarRequest(50)?.let { request ->
                val result = checkInRepository.setBlockInStore(request)
                if (result.first) {
                    paymentData.value = buildPaymentData()
                    carLoadedTrigger.value = true
                    carLoadedTrigger.value = false
                } else {
                    errors.value = (result.second as String).toThrowable()
                    errors.value = null
                }
            }
        }
    }
}
