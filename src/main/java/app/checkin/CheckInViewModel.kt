/*
 * Runs a check-in flow for an existing reservation. It loads the booking, fetches alternative
 * cars, places a hold on the chosen car, and turns the result into payment data and a pre-payment
 * payload. The order is: loadReservation stores the Reserva and starts loadCars; setSelectedCar
 * must run before requestQuote; requestQuote's hold success calls submitBooking, which fills
 * paymentData; goToPayment then reads paymentData. Results reach the screen through LiveData.
 * Several flags and errorLive are set and then reset at once, so active observers get a one-shot
 * event and later observers see only the reset value.
 */
package app.checkin

import androidx.lifecycle.MutableLiveData
import api.request.model.RequestBlockCarInStore
import api.request.model.RequestRejectReservation
import api.request.model.RequestSearchParams
import api.request.model.RequestStatusBlockCarInStore
import app.booking2.Reserva
import app.model2.PrePaymentRequest
import app.rent.dialogs.openPreAuthorization
import app.cybeno.WebCheckApi
import model.plans.PlanValue
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import upsell.BlockRecord
import upsell.UpsellOptionsResponse.UpsellPlate
import cybeno.preauth.CybeNoPreAuthorizationApi

/**
 * Inherits session, appContext, showLoading, hideLoading and the alertError extension from
 * SessionViewModel. Each call that shows loading must reach a hideLoading in its callbacks.
 */
class CheckInViewModel : SessionViewModel() {

    /**
     * Built once from appContext and shared by every backend call in this class.
     */
    private val webService = WebCheckApi(appContext)

    /* ---------------------------
     * estado principal
     * --------------------------- */

    var days: Int = 0
        private set

    /**
     * Set to true only in loadReservation and never cleared here.
     */
    private var longRental = false

    fun isLongRental() = longRental

    /**
     * Holds the loaded booking. Builders that use !! on it throw if they run before
     * loadReservation.
     */
    val reservation: MutableLiveData<Reserva> = MutableLiveData()

    /**
     * Copied from the reservation's channelId, with "0" as the fallback. It drives both longRental
     * and PlanValue.active.
     */
    private var groupCode: String = "0"

    /**
     * Holds the reservation's reservationId, not a branch id.
     */
    var branch: String = ""
        private set

    private val selectedCar = MutableLiveData<UpsellPlate>()

    /**
     * Returns the same LiveData instance as selectedCar, so writes through it also change the car
     * used by the builders.
     */
    val selectedCarLive: MutableLiveData<UpsellPlate>
        get() = selectedCar

    /**
     * Filled only by submitBooking's success path. goToPayment alerts if it is still empty.
     */
    val paymentData = MutableLiveData<PlanValue>()

    /**
     * Receives an error and is then reset to null, so observers must ignore null values.
     */
    val errorLive = MutableLiveData<Throwable>()

    val reviewDone = BooleanLiveData()

    val emptyErrorFlag = BooleanLiveData()

    /**
     * Filled from the empty-list error before emptyErrorFlag pulses, so it is ready when observers
     * react.
     */
    var errorMessage: String = ""

    val saoPauloFlag = BooleanLiveData()

    val carList = MutableLiveData<ArrayList<UpsellPlate>>()

    val preAuthDone = BooleanLiveData()

    val preAuthError = BooleanLiveData()

    /**
     * Overwritten by requestAuthorization's message callback.
     */
    var authCode: String = ""

    val paymentCompleted = BooleanLiveData()

    /**
     * Starts every flag at false so observers get a defined value before any request finishes.
     */
    init {

        reservation.value = null

        reviewDone.value = false

        emptyErrorFlag.value = false

        saoPauloFlag.value = false

        preAuthDone.value = false

        preAuthError.value = false

        paymentCompleted.value = false

    }

    /* ---------------------------
     * utilidades
     * --------------------------- */

    private fun buildSearchRequest(

        timeout: Int,

    ): RequestBlockCarInStore? {

        // Returns null when no car is selected; callers then skip the request. The timeout
        // argument becomes TempoExpiracaoEmSegundos, with 1 in searchCars and 50 in requestQuote.
        val car = selectedCar.value ?: return null

        return RequestBlockCarInStore(

            FrotaID = car.id.toInt(),

            UsuarioID = session.value?.id.orEmpty(),

            TempoExpiracaoEmSegundos = timeout,

        )

    }

    /**
     * Maps the hold response back into a status request. fleetId must be non-null and numeric, or
     * the !! or toInt throws.
     */
    private fun buildPaymentRequest(

        blockData: BlockRecord,

    ): RequestStatusBlockCarInStore {

        return RequestStatusBlockCarInStore(

            FrotaID = blockData.fleetId!!.toInt(),

            UsuarioID = blockData.userId,

        )

    }

    /**
     * Returns null before a reservation is loaded, which sends loadCars to its error branch.
     * Totem, upgrade and upsell loading are fixed to false, and canalId falls back to "6" when
     * channelId is null.
     */
    private fun buildBookingRequest():
            RequestSearchParams? {

        val booking = reservation.value ?: return null

        return RequestSearchParams().apply {

            rData = (booking.pickupDate)

            rFilialId = (booking.pickupBranchId)

            dData = (booking.returnDate)

            dFilialId = (booking.returnBranchId)

            canalId = (booking.channelId ?: "6")

            clienteId = (session.value?.id)

            agenciaId = (booking.agencyId)

            empresaId = (booking.companyId)

            grupoId = (booking.groupId)

            tabelaId = (booking.tableId)

            reservaId = (booking.reservationId)

            protecoes = (booking.protections)

            produtosEspeciais = (
                booking.specialServices
            )

            totem = (false)

            permitirUpgrade = (false)

            userId = ("10800")

            carregarUpSell = (false)

        }

    }

    /* ---------------------------
     * integração backend
     * --------------------------- */

    private fun submitBooking(

        blockData: BlockRecord,

    ) {

        // The payment data is built only after the status call succeeds. reviewDone then pulses to
        // signal that the payment summary is ready.
        webService.getStatusBlockInStore(

            request = buildPaymentRequest(blockData),

            callbackSuccess = {

                paymentData.value =
                    buildPaymentInfo()

                reviewDone.value = true

                reviewDone.value = false

                hideLoading()

            },

            callbackError = { error ->

                errorLive.value = error

                errorLive.value = null

                hideLoading()

            },

        )

    }

    /* ---------------------------
     * montagem de dados de pagamento
     * --------------------------- */

    private fun buildCarTitle(): String {

        // A missing brand becomes an empty string.
        val brand =
            selectedCar.value?.brand ?: ""

        // Takes the part of the label before the first dash, trimmed.
        val model =
            selectedCar.value?.label
                ?.split("-")
                ?.getOrNull(0)
                ?.trim()

        // For example, brand "Fiat" and label "Mobi - Prata" give "FIAT MOBI".
        return "$brand $model"
            .trim()
            .uppercase()

    }

    /**
     * Picks the deposit string: a null protections value falls through to
     * depositValueWithoutProtection, an empty one uses it directly, and any other value uses
     * depositValue, with the same fallback if that is null. It returns whichever of the total and
     * the deposit is larger, as the original string. For example, total "R$ 1.200,00" (1200.0)
     * against deposit "R$ 800,00" (800.0) returns the total. An empty string is returned when no
     * reservation is loaded.
     */
    private fun selectPrice(): String {

        val booking = reservation.value
            ?: return ""

        val total =
            parsePrice(
                booking.totalWithFee
            )

        val deposit =
            when {

                booking.protections == null ->
                    null

                booking.protections == "" ->
                    booking.depositValueWithoutProtection

                else ->
                    booking.depositValue

            } ?: booking.depositValueWithoutProtection

        return if (

            total > parsePrice(deposit)

        ) booking.totalWithFee

        else deposit

    }

    private fun parsePrice(
        value: String,
    ): Double {

        val number = value.replace("R$", "")

        // With a decimal comma any dot groups thousands ("R$ 1.500,00"); else the dot is decimal.
        return (if (number.contains(",")) number.replace(".", "").replace(",", ".") else number)
            .toDouble()

    }

    /**
     * Uses the label part after the first dash and the last character of the car's value. For
     * example, "Mobi - Prata" with value "ABC1D23" gives "Prata | Final placa 3".
     */
    private fun buildPlateLabel(): String {

        val label =
            selectedCar.value?.label
                ?.split("-")
                ?.getOrNull(1)
                ?.trim()

        val lastDigit =
            selectedCar.value?.value?.lastOrNull()

        return "${label?.let { "$it |" }} Final placa $lastDigit"

    }

    /**
     * Sends the reservation code and the session CPF with empty reason fields. A reservation must
     * be loaded first because of the !!.
     */
    private fun buildAuthRequest():
            RequestRejectReservation {

        val booking = reservation.value!!

        return RequestRejectReservation(

            reserva = booking.reservationCode,

            cpf = session.value?.cpf ?: "",

            motivoId = "",

            motivo = "",

        )

    }

    /**
     * Every branch ends in hideLoading, which closes the loading shown by loadReservation. An
     * empty list stores its message in errorMessage and pulses emptyErrorFlag instead of filling
     * carList.
     */
    private fun loadCars() {

        val request = buildBookingRequest()

        if (request != null) {

            webService.getUpSellOptions(

                request = request,

                callbackSuccess = { cars ->

                    carList.value = cars

                    updateSaoPauloFlag()

                    hideLoading()

                },

                callbackEmptyList = { error ->

                    errorMessage =
                        error.message ?: ""

                    emptyErrorFlag.value = true

                    emptyErrorFlag.value = false

                    hideLoading()

                },

                callbackError = { error ->

                    if (error != null)
                        error.alertError()

                    hideLoading()

                },

            )

        } else {

            (
                "Erro ao procurar carros"
                    .toThrowable()
            ).alertError()

            hideLoading()

        }

    }

    /**
     * Runs only after carList is set, so the São Paulo check sees the cars just loaded.
     */
    private fun updateSaoPauloFlag() {

        // The match is case-sensitive and needs the accented uppercase text in either the pickup
        // or return store name.
        saoPauloFlag.value =

            reservation.value!!
                .pickupStore
                .contains("SÃO PAULO")

                    ||
                    reservation.value!!
                        .returnStore
                        .contains("SÃO PAULO")

        // Reset right away so the flag acts as a one-shot signal, like the other BooleanLiveData
        // pulses.
        saoPauloFlag.value = false

    }

    /**
     * Needs both a selected car and a loaded reservation, because of the !! reads. value carries
     * the full total, while valuePre carries the larger of total and deposit from selectPrice.
     * active is true only for group codes "25" and "24".
     */
    private fun buildPaymentInfo(): PlanValue {

        return PlanValue(

            planoId = selectedCar.value!!.id,

            valueId = reservation.value!!.tableId,

            value =
                reservation.value!!.totalWithFee,

            valuePre = selectPrice(),

            title = buildCarTitle(),

            description = buildPlateLabel(),

            img =
                selectedCar.value!!.image,

            vaga = selectedCar.value!!.slot,

            reservationData = buildOrderPayload(),

            active =
                groupCode == "25" ||
                        groupCode == "24",

        )

    }

    /**
     * With autoPreAuthorization set, it opens the pre-authorization screen, and only
     * successPayment sets paymentCompleted; the other listener callbacks do nothing. Otherwise it
     * calls createContractPreAuthorization with the stored reservationData inside a loading
     * coroutine, setting paymentCompleted on ok and alerting the response otherwise. When
     * paymentData is empty, launched is null and the retry message is alerted. Without a loaded
     * reservation, it returns silently.
     */
    fun goToPayment() {

        val booking = reservation.value ?: return

        val payload = paymentData.value

        val launched =
            payload?.let { data ->

                if (booking.preAuthResponse.autoPreAuthorization) {

                    appContext.openPreAuthorization(

                        data,

                        object : OnPaymentListener {

                            override fun successPayment(
                                msg: String,
                            ) {

                                paymentCompleted
                                    .setTrue()

                            }

                            override fun fail(
                                msg: String,
                            ) {
                            }

                            override fun successReviewPayment(
                                msg: String,
                            ) {
                            }

                            override fun cancel() {
                            }

                        }

                    )

                } else {

                    coroutineScopeLaunchLoading {

                        val api =
                            CybeNoPreAuthorizationApi(
                                appContext
                            )

                        val (ok, response) =
                            api
                                .createContractPreAuthorization(
                                    data.reservationData
                                )

                        if (ok) {

                            paymentCompleted
                                .setTrue()

                        } else {

                            response.alertError()

                        }

                    }

                }

            }

        launched ?: (
            "Houve algum problema ao gerar os dados, por favor, tente novamente."
        ).alertError()

    }

    /**
     * Returns a blank PrePaymentRequest when no reservation is loaded. Otherwise every branch id,
     * table id and reservation id must be numeric, or toInt throws NumberFormatException. ValorC
     * and ValorC2 both get the parsed total, for example 1200.0 from "R$ 1.200,00". With
     * autoPreAuthorization, ValorPreA gets the parsed selectPrice value, AutoPreA is 1 and
     * CartaoPreA is null. Without it, these are 0.0, 0 and 0.
     */
    private fun buildOrderPayload():
            PrePaymentRequest {

        val result =
            PrePaymentRequest()

        val booking = reservation.value
            ?: return result

        return result.apply {

            ClienteID = (
                session.value?.id?.toInt()
            )

            DT_Retirada = (
                booking.pickupDate
            )

            DT_Devolucao = (
                booking.returnDate
            )

            D_FilialID = (
                booking.returnBranchId.toInt()
            )

            R_FilialID = (
                booking.pickupBranchId.toInt()
            )

            GrupoV = (
                booking.groupId
            )

            GrupoID = (
                selectedCar.value!!.group
            )

            CanalID = (
                booking.channelId?.toInt()
            )

            TabelaID = (
                booking.tableId.toInt()
            )

            Frota = (
                selectedCar.value!!.value
            )

            FrotaID = (
                selectedCar.value!!.id.toInt()
            )

            PagadorID = (
                session.value?.id?.toInt()
            )

            Sequencia = (1)

            UP = (0)

            ValorC = (
                parsePrice(
                    booking.totalWithFee
                )
            )

            ValorC2 = (
                parsePrice(
                    booking.totalWithFee
                )
            )

            ReservaID = (
                booking.reservationId.toInt()
            )

            ReservaIDCodigo = (
                booking.code
            )

            Protecoes = (
                booking.protections
            )

            ProdutosEspeciais = (
                booking.specialServices
            )

            ContratoNro = (0)

            AgenciaID = (
                booking.agencyId?.toInt()
            )

            EmpresaID = (
                booking.companyId?.toInt()
            )

            StatusPrePagamento = (
                booking.prePaymentStatus
            )

            PGRespID = (
                booking.preAuthResponse.paymentResponseId
            )

            InfoFormaID = (
                booking.preAuthResponse.paymentInfoId
            )

            ValorPreA = (

                if (
                    booking.preAuthResponse.autoPreAuthorization
                ) parsePrice(selectPrice())
                else 0.0

            )

            AutoPreA = (

                if (
                    booking.preAuthResponse.autoPreAuthorization
                ) 1 else 0

            )

            CartaoPreA = (

                if (
                    !booking.preAuthResponse.autoPreAuthorization
                ) 0 else null

            )

        }

    }

    /**
     * Must be called before searchCars, requestQuote or the payment builders, which all read this
     * car.
     */
    fun setSelectedCar(
        car: UpsellPlate,
    ) {

        selectedCar.value = car

    }

    /**
     * Places a hold with expiry 1 on the selected car and ignores both the success and error
     * results. Nothing happens when no car is selected.
     */
    fun searchCars() {

        buildSearchRequest(1)

            ?.let {

                webService.setBlockInStore(

                    request = it,

                    callbackSuccess = { },

                    callbackError = { },

                )

            }

    }

    /**
     * Shows loading, which loadCars later hides. For example, a dailyCount of "30" gives 30 > 26,
     * so longRental becomes true; "26" sets it only when the channel code is "25". dailyCount must
     * be numeric, or toInt throws.
     */
    fun loadReservation(
        reservation: Reserva,
    ) {

        showLoading()

        this.reservation.value = reservation

        this.groupCode =
            reservation.channelId ?: "0"

        val dayCount =
            reservation.dailyCount.toInt()

        this.days = dayCount

        this.branch =
            reservation.reservationId

        val duration =
            reservation.dailyCount.toInt()

        if (
            groupCode == "25" ||
                    duration > 26
        ) this.longRental = true

        loadCars()

    }

    /**
     * Uses webService.cancelReservation with the code and CPF request. Success pulses preAuthDone,
     * an error pulses preAuthError, and the message callback stores its code in authCode; each
     * path hides loading.
     */
    fun requestAuthorization() {

        showLoading()

        webService.cancelReservation(

            request = buildAuthRequest(),

            callbackSuccess = {

                preAuthDone.value = true

                preAuthDone.value = false

                hideLoading()

            },

            callbackError = {

                preAuthError.value = true

                preAuthError.value = false

                hideLoading()

            },

            callbackMsg = { code ->

                authCode = code

                hideLoading()

            },

        )

    }

    /**
     * Holds the selected car with expiry 50. On success, submitBooking takes over and hides
     * loading after the status call. On failure, the error is pulsed through errorLive.
     */
    fun requestQuote() {

        showLoading()

        buildSearchRequest(50)?.let {

            webService.setBlockInStore(

                request = it,

                callbackSuccess = { response ->

                    submitBooking(response)

                },

                callbackError = { error ->

                    errorLive.value = error

                    errorLive.value = null

                    hideLoading()

                },

            )

        }

    }

}
