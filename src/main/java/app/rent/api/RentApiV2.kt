/*
 * Wraps the rental backend behind suspend methods for pricing, promotions, coupons, loyalty
 * points, reservation creation and nearby-store search. Each call goes through coroutineIO,
 * branches on Status, and maps the payload into a RepositoryResponse, a Triple, a nullable value
 * or a NearbyStoreModel. getRentData chains several of these calls in order. It appends the pickup
 * store's extra promotion to the request equipment, prices the request, then checks the last
 * reservation and the group promotion before building offers. Store search orders stores by
 * distance, keeps one store per UF, and prices up to the first thirty stores into a shared list
 * that is then sorted by price.
 */
package app.rent.api

import android.content.Context
import android.location.Location

import app.rent.nav.isLongRental

import app.model.rental.VehAvailResponse

import app.model3.NearbyStoreModel

import app.rental.mapper.toOffers

import app.rental.request.RentPriceRequest

import app.reservation.model.CarGroup2
import app.reservation.model.RentData

import app.store.model.StoreSimpleItem

import app.stores3.StoreListMapper

import com.pridera.rac.repository.rent.RentEndPointsV2

import mapper.CarGroupMapper

import points.RequestPoints
import points.ResponsePoints

import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.awaitAll
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.convert
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseStatus
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaBookingRestApiConfig
import velralin.com.baseproject.toolbox.extentions.vars.sliceNumber
import velralin.com.baseproject.toolbox.libs.firebase.sendException

import response.ResponseExtraPromotion
import response.ResponseFile
import response.ResponseGroupsDetails
import response.ResponseVehicleAvailability

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import store.StoreResponse

/**
 * Holds two endpoint proxies built once at construction; getImageUser builds a third one from the
 * main config on every call.
 */
class RentApiV2(context: Context) {

    /**
     * Used only by getGroupDetails for the price calls.
     */
    private var bookingEndPoints: RentEndPointsV2
    /**
     * Serves the remaining calls of this class, apart from getImageUser and whatever the
     * loadRentDetails delegate calls.
     */
    private var movidaEndPoints: RentEndPointsV2
    /**
     * Kept so getImageUser can build its own client after construction.
     */
    private val appContext = context

    init {
        val context1 = appContext

        /**
         * Endpoints para booking
         */
        val bookingConfig: ApiConfig = MovidaBookingRestApiConfig(context1)
        val bookingClient = RetrofitCreate.createHeader(bookingConfig, true)
        // Both proxies implement the same RentEndPointsV2 interface but use different base URLs
        // and header clients, so the same endpoint method reaches a different host depending on
        // which proxy calls it.
        bookingEndPoints = Retrofit.Builder()
            .baseUrl(bookingConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(bookingClient)
            .build()
            .create(RentEndPointsV2::class.java)

        /**
         * Endpoints para operações da API principal
         */
        val movidaConfig: ApiConfig = MovidaApiConfig(context1)
        val movidaClient = RetrofitCreate.createHeader(movidaConfig, true)
        movidaEndPoints = Retrofit.Builder()
            .baseUrl(movidaConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(movidaClient)
            .build()
            .create(RentEndPointsV2::class.java)
    }

    /**
     * Calcula os preços do aluguel
     */
    suspend fun getGroupDetails(rentInfo: RentPriceRequest): RepositoryResponse<VehAvailResponse> {
        // Long rentals go to the monthly price call, with its BookChannel header. Other rentals go
        // to the plain price call.
        val response = bookingEndPoints.run {
            if (!rentInfo.isLongRental()) {
                coroutineIO {
                    rentPriceContinuation(this, rentInfo)
                }
            } else {
                coroutineIO {
                    rentPriceMonthContinuation(this, rentInfo)
                }
            }
        }
        // SUCCESS alone is not enough. The payload must carry errorCode "-1" and success true to
        // yield availCore. With errorCode "-1" and success false the result is an error tagged
        // "-1". Any other code, e.g. "3", or a null payload yields an error carrying that code and
        // message.
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as ResponseVehicleAvailability?
                if (data?.errorCode == "-1") {
                    if (data.success) {
                        data.availCore.toSuccessResponse(data.message)
                    } else {
                        data.message.toErrorResponse(data.errorCode)
                    }
                } else {
                    data?.message.toErrorResponse(data?.errorCode)
                }
            }
            // ERROR responses are handed to convert without looking at the payload.
            Status.ERROR -> response.convert()
        }
    }

    suspend fun loadRentDetails(
        rentInfo: RentPriceRequest
    ): RepositoryResponse<CarGroup2> {
        // Pricing for a single group is delegated to refreshRentValueContinuation, which receives
        // this instance to make its calls.
        return coroutineIO { refreshRentValueContinuation(this, rentInfo) }
    }


    /**
     * Validar se pode fazer uma reserva na data informada
     */
    private suspend fun getLastReservationByData(date: String?, cpf: String?): Boolean {
        // Only a SUCCESS whose payload has success == true gives true, so a null payload, success
        // false and any ERROR all read the same as a negative answer.
        val response = movidaEndPoints.coroutineIO { lastReservationContinuation2(date, cpf) }
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as BaseResponseConnection?
                data?.success == true
            }
            Status.ERROR -> {
                false
            }
        }
    }

    /**
     * Obtem a promoção extra da loja de retirada, se houver
     */
    private suspend fun getPromotionExtra(itemCode: String?): String? {
        val it = movidaEndPoints.coroutineIO { promotionExtraContinuation2(itemCode) }
        // Two stages: the mapper runs only on SUCCESS, and an ERROR is rebuilt through convert
        // from status and message. The trailing run then collapses either case into the mapped
        // String or null.
        return when (it.status) {
            Status.SUCCESS -> {
                it.coroutineIO { PromotionExtraMapper(it as RepositoryResponse<BaseResponse<ResponseExtraPromotion>>).map() }
            }
            Status.ERROR -> {
                convert(it.status, it.message)
            }
        }.run {
            when (this.status) {
                Status.SUCCESS -> {
                    // Any failure ends as null, so getRentData then adds no promotion equipment
                    // and applies no siglaFilter value.
                    return this.data as String?
                }
                Status.ERROR -> {
                    return null
                }
            }
        }
    }


    /**
     * Obtem a promoção do grupo para a loja e o período informados, se houver
     */
    private suspend fun getPromotionGroup(id: String?, init: String?, end: String?): String? {
        // PromotionGroupCall receives the main endpoints as its first argument, together with
        // store id and the period bounds.
        val it = movidaEndPoints.coroutineIO { PromotionGroupCall(this, id, init, end).call() as RepositoryResponse<*> }
        return when (it.status) {
            Status.SUCCESS -> {
                it.coroutineIO { PromotionGroupMapper(it as RepositoryResponse<BaseResponse<String>>).map() }
            }
            Status.ERROR -> {
                convert(it.status, it.message)
            }
        }.run {
            // Same collapse as getPromotionExtra: the mapped String on success, null on any
            // failure.
            when (this.status) {
                Status.SUCCESS -> {
                    return this.data as String?
                }
                Status.ERROR -> {
                    return null
                }
            }
        }
    }

    /**
     * Valida o cupom informado
     */
    suspend fun validateTicket(coupon: String?): RepositoryResponse<Boolean> {
        // A null coupon fails at once without a network call; an empty string still goes to the
        // server.
        coupon ?: return RepositoryResponse.error("Codígo vazio")
        val it = movidaEndPoints.coroutineIO { validateTicketContinuation2(coupon) }
        return when (it.status) {
            // A SUCCESS whose payload says success false still returns a success response, holding
            // false along with the server msg.
            Status.SUCCESS -> {
                ((it.data as BaseResponse<*>?)?.success == true).toSuccessResponse(
                    (it.data as BaseResponse<*>?)?.msg
                )
            }
            Status.ERROR -> {
                it.convert()
            }
        }
    }

    /**
     * Obtem os grupos de carro
     */
    suspend fun getGroupsDetails(): Triple<Boolean, String, List<CarGroup2>?> {
        val it = movidaEndPoints.coroutineIO { groupsDetailsContinuation2(this) }
        return when (it.status) {
            Status.SUCCESS -> {
                // Both the payload and its response list must be non-null; otherwise an error
                // triple carries the payload msg, which is itself null when there is no payload.
                val data = it.data as BaseResponse<*>?
                @Suppress("UNCHECKED_CAST")
                val response = data?.response as ArrayList<ResponseGroupsDetails>?
                (if (data == null || response == null) null else
                    toSuccessTriple(data.msg, response.map { group -> CarGroupMapper.toCarGroup(group) }))
                    ?: toErrorTriple(data?.msg)
            }
            Status.ERROR -> {
                toErrorTriple(it.message)
            }
        }
    }

    /**
     * Obtem a imagem do usuário
     */
    suspend fun getImageUser(cpf: String): RepositoryResponse<String> {
        // Built anew on every call from appContext with the main config, instead of reusing
        // movidaEndPoints.
        val userConfig: ApiConfig = MovidaApiConfig(appContext)
        val userClient = RetrofitCreate.createHeader(userConfig, true)
        val userEndPoints = Retrofit.Builder()
            .baseUrl(userConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(userClient)
            .build()
            .create(RentEndPointsV2::class.java)
        val response = userEndPoints.coroutineIO { userPhotoContinuation(cpf) }
        return when (response.status) {
            Status.SUCCESS -> {
                // The whole response, not just its data, is cast and handed to
                // userPhotoResponseMapper inside coroutineIO.
                response.coroutineIO { (this as RepositoryResponse<BaseResponse<ResponseFile>>).userPhotoResponseMapper() }
            }
            Status.ERROR -> {
                convert(response.status, response.message)
            }
        }
    }

    /**
     * Obtem os pontos do usuário
     */
    suspend fun getUserPoints(valor: Double): RepositoryResponse<ResponsePoints> {
        val it = movidaEndPoints.coroutineIO { userPointsSuspend(valor) as RepositoryResponse<*> }
        return when (it.status) {
            Status.SUCCESS -> {
                // The mapper receives the whole response cast to BaseResponseStatus of
                // ResponsePoints.
                it.coroutineIO { userPointsResponseMapper(it as RepositoryResponse<BaseResponseStatus<ResponsePoints>>) }
            }
            Status.ERROR -> {
                convert(it.status, it.message)
            }
        }
    }

    /**
     * Obtem os pontos a ser acumulado na reserva antes de concluir
     */
    suspend fun getBonusPoints(valor: Double, bonus: Boolean): Int? {
        val request = RequestPoints(valor).also {
            // A bonus request sets type id 4; otherwise RequestPoints keeps whatever type it was
            // built with.
            if (bonus) it.setTipoID(4)
        }
        val it = movidaEndPoints.coroutineIO { bonusPointsSuspend(request) as RepositoryResponse<*> }
        return when (it.status) {
            Status.SUCCESS -> {
                // Gives null when the payload or its response is null, just as on ERROR, so
                // callers cannot tell the two apart.
                val data = it.data as BaseResponseStatus<*>?
                (data?.response as ResponsePoints?)?.points
            }
            Status.ERROR -> {
                null
            }
        }
    }

    /**
     * Obtem o grupo de carro, neste ponto já contem a localidade de saída e devolução do veículo
     */
    suspend fun getRentData(
        rentInfo: RentPriceRequest
    ): RepositoryResponse<RentData> {
        return coroutineIO {
            // The extra promotion is fetched first because the price request below must already
            // carry it.
            val promotionExtra = getPromotionExtra(rentInfo.pickupLocation)
            // The caller's rentInfo is mutated: the promotion is appended to an existing equipment
            // list or becomes a new one-item list. Calling twice with the same request therefore
            // adds it twice.
            promotionExtra?.let {
                rentInfo.equipment
                    ?.add(
                        RentPriceRequest.Equipment(
                            it,
                            quantity = "1"
                        )
                    ) ?: run {
                    rentInfo.equipment = arrayListOf(
                        RentPriceRequest.Equipment(
                            it,
                            quantity = "1"
                        )
                    )
                }
            }
            // Runs after the equipment change, so the priced request includes the extra promotion
            // item.
            val group = getGroupDetails(rentInfo)
            when (group.status) {
                Status.SUCCESS -> {
                    val isLong = rentInfo.isLongRental()
                    // The reservation check and the group promotion run only after a successful
                    // price. Their failures fall back to false and null and never fail
                    // getRentData.
                    val hasLastReservation = getLastReservationByData(
                        rentInfo.pickupDate,
                        rentInfo.cpf
                    )
                    val promotionGroup = getPromotionGroup(
                        rentInfo.pickupLocation,
                        rentInfo.pickupDate,
                        rentInfo.returnDate
                    )
                    // Offers are null when the price payload is null. promotionGroup drives the
                    // sort category and promotionExtra the sigla filter.
                    RentData(
                        hasLastReservation,
                        isLong, (group.data as VehAvailResponse?)?.let {
                            /**
                             * Gera a lista de ofertas a partir dos dados da API
                             */
                            it.toOffers(
                                sortCategory = promotionGroup,
                                siglaFilter = promotionExtra
                            )
                        }
                    ).toSuccessResponse()
                }
                // A pricing error is returned converted, and the two later lookups are skipped.
                Status.ERROR -> {
                    group.convert()
                }
            }
        }
    }

    /**
     * Realiza o aluguel, retornando a reserva
     */
    suspend fun createRent(rentInfo: RentPriceRequest, pay: Boolean)
            : RepositoryResponse<CarGroup2> {
        // Four paths. An existing reservationId with pay uses ModifyRentWithIdContinuation, and
        // without pay ModifyRentContinuation. With no reservationId, no pay uses createRentSuspend
        // and pay uses FinishRentContinuation.
        val it = if (rentInfo.reservationId != null)
            if (pay)
                movidaEndPoints.coroutineIO { ModifyRentWithIdContinuation(this, rentInfo).run() }
            else
                movidaEndPoints.coroutineIO { ModifyRentContinuation(this, rentInfo).run() }
        else
            if (!pay)
                movidaEndPoints.coroutineIO { createRentSuspend(rentInfo) as RepositoryResponse<*> }
            else
                movidaEndPoints.coroutineIO { FinishRentContinuation(this, rentInfo).run() }

        // On success the first offer built from availCore is returned, with confId taken from
        // vehSegmentCore. A null availCore gives a success holding null, and a null payload falls
        // to the trailing elvis as an error with the transport message.
        return when (it.status) {
            Status.SUCCESS -> {
                (it.data as ResponseVehicleAvailability?)?.run {
                    if (success) {
                        (availCore?.let { available ->
                            available.toOffers(
                                confId = available.vehSegmentCore?.confId
                            )
                        }?.get(0)).toSuccessResponse(message)
                    } else {
                        message.toErrorResponse()
                    }
                }
            }
            Status.ERROR -> {
                it.convert()
            }
        }
            ?: it.message.toErrorResponse()
    }

    /**
     * Realiza a busca das lojas e passa a informação para a classe de mapeamento
     */
    suspend fun getStoresNearby(
        latitude: String,
        longitude: String,
        dateFrom: String,
        dateTo: String,
        pickupCode: String,
        returnCode: String? = null
    ): NearbyStoreModel {
        val it = movidaEndPoints.coroutineIO { StoresNearbyCall(this).call() as RepositoryResponse<*> }
        // The cast happens before the status check; only a SUCCESS with a non-null payload whose
        // success is true continues.
        val data = it.data as StoreResponse?
        return if (it.status == Status.SUCCESS && data != null && data.success) {
            // A payload without a store list yields a model carrying only its success flag and
            // message.
            data.stores?.let { list ->
                /**
                 * Ordena as lojas pela distância da posição informada,
                 * separa uma loja por UF e consulta os preços das lojas mais próximas
                 */
                val actualPosition = Location("").apply {
                    // Built before parsing so a report includes the raw inputs and dates, with
                    // markers in place of empty coordinates.
                    val errorLog =
                        "Error for format ${if (latitude.isEmpty()) "isEmpty latitude" else latitude}:" +
                                "${if (longitude.isEmpty()) "isEmpty longitude" else longitude} -- $dateFrom :: $dateTo"
                    // If latitude parses but longitude fails, latitude is set and longitude keeps
                    // its initial value. The exception is reported and sorting still goes on with
                    // that position.
                    try {
                        this.latitude = latitude.toDouble()
                        this.longitude = longitude.toDouble()
                    } catch (e: Exception) {
                        sendException(e, errorLog)
                    }
                }
                val sortedList = StoreListMapper.toSortedItems(actualPosition, list)
                /*
                Filtra os itens por UF, evitando estados repetidos
                 */
                val byUf = HashSet<String?>()
                val mapByUf = ArrayList<StoreSimpleItem>().let { listOfStores ->
                    sortedList.forEach {
                        // HashSet.add returns false for a UF already seen, so only the first store
                        // of each UF in sortedList is kept, and a null uf counts as one key.
                        if (byUf.add(it.uf)) {
                            listOfStores.add(it)
                        }
                    }
                    // Example: [SP a, RJ b, SP c] keeps [SP a, RJ b], which sorted by uf becomes
                    // [RJ b, SP a]; distance order is lost here.
                    listOfStores.sortedBy { it.uf }
                }
                /*
                Montar a lista baseada somente em 30 lojas para obter o valor dos carros
                 */
                val rangeForValue = 30
                // Taken from sortedList, not from the per-UF list, so several stores of one UF can
                // be priced.
                val sortedWithoutRepetition = sortedList.sliceNumber(rangeForValue)

                // Shared by every collector run below and read only after awaitAll returns.
                val nList = ArrayList<StoreSimpleItem>()
                // StoreAvailabilityCollector fills nList in the order the answers come. Only stores
                // it adds get a price, and the result is sorted with the lowest price first, the
                // nearest first at the same price.
                sortedWithoutRepetition.awaitAll(
                    StoreAvailabilityCollector(
                        dateFrom, dateTo, pickupCode, returnCode, this@RentApiV2, nList
                    )::invoke
                )
                // compareBy puts null keys first, so prices 120, null, 90 order as null, 90, 120;
                // ties on price fall back to distance.
                val storesByPrice = nList.sortedWith(compareBy({ it.group?.carGroup?.minValue }, { it.distance }))
                // The success model bundles the full distance-sorted list, the priced list and the
                // per-UF list.
                NearbyStoreModel(true, "", sortedList, storesByPrice, mapByUf)
            } ?: NearbyStoreModel(data?.success ?: false, data?.message ?: "")
        } else {
            // Reports the payload's success and message when there is one; with no payload,
            // success is false.
            NearbyStoreModel(data?.success ?: false, data?.message ?: "")
        }
    }

    /**
     * Inicia a validação dos preços com as lojas passadas
     * devolve a lista de lojas com os preços dos carros
     * ordenadas por menor preço primeiro
     */
    suspend fun getStoresNearbyByList(
        list: List<StoreSimpleItem>,
        _pickup: String,
        _rDate: String,
        _dDate: String
    ): List<StoreSimpleItem>? {
        // nList is filled by storesNearbySuspend for each store and sorted only after awaitAll
        // returns.
        return ArrayList<StoreSimpleItem>().let { nList ->
            // storesNearbySuspend fills nList for the given stores before it is sorted below.
            list.awaitAll { item ->
                storesNearbySuspend(item, _pickup, _rDate, _dDate, this@RentApiV2, nList)
            }
            // sortedBy also puts stores without a minValue first. An empty result becomes null, so
            // no priced store and no input store look the same to callers.
            nList.sortedBy { it.group?.carGroup?.minValue }.let {
                if (it.isNullOrEmpty()) {
                    null
                } else {
                    it
                }
            }
        }
    }
}
