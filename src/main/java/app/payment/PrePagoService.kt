/*
 * Wraps the pre-paid plan endpoints in callback-style asynchronous calls built on Retrofit and
 * Gson. Two Retrofit clients share one endpoint interface. One uses the general API config; the
 * other uses the booking config, and only the availability-rate query goes through it. Each fetch
 * enqueues one call and reads the reply the same way: a 2xx body is checked for its success flag,
 * and a 4xx or 5xx error body is parsed by hand and handled like a normal reply when it also
 * reports success. Two methods chain a second call. fetchReservation feeds postPayment, and
 * fetchExtratoWithPlans feeds enqueueAvailRates, so callers of those two hear back only from the
 * end of the chain.
 */
package app.payment

import android.content.Context

import app.billing.BalancesResponse
import app.billing.DebitResponse
import app.billing.MyPlansResponse
import app.billing.PlanDetails
import app.billing.PlansResponse
import app.billing.ReservationResponse
import app.billing.ResponseGroupsDetails
import app.billing.SummaryResponse
import app.billing.VehRateResponse
import app.billing.WalletTransaction
import app.rent.group.GroupPlanData
import app.rental.model.ReservationTotal
import app.rental.model.RentalDetails
import app.rental.model.RentalRequest

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import com.pridera.prepago.repository.PrePagoEndPoints

import okhttp3.OkHttpClient


import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.responseError
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaBookingRestApiConfig
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Data source handle all interactions available to the pre-paid payment
 */
class PrePagoService internal constructor(private val context: Context) {

    /**
     * Client bound to the general API config's base URL; postPayment, fetchReservation,
     * fetchCredits, fetchExtrato, fetchExtratoWithPlans, fetchVehGroups and fetchPackages all call
     * through it.
     */
    private var endpoints: PrePagoEndPoints

    /**
     * The same endpoint interface bound to the booking config's base URL; enqueueAvailRates is the
     * only method that calls through it.
     */
    private var bookingEndpoints: PrePagoEndPoints

    /**
     * Both endpoint fields are assigned here, before any method can run, which is why they can be
     * declared without initial values; context is read only inside this block.
     */
    init {
        // The config supplies the base URL and is handed to createHeader, which builds the OkHttp
        // client; what headers it adds is decided by that helper.
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        // The Gson converter decodes 2xx bodies into the declared response classes; the error-body
        // branches below repeat that decoding by hand with a fresh Gson instance.
        endpoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(PrePagoEndPoints::class.java)

        // Mirrors the block above; only the config, and so the base URL and the client built from
        // it, differ.
        val bookingConfig: ApiConfig = MovidaBookingRestApiConfig(context)
        val bookingClient: OkHttpClient = RetrofitCreate.createHeader(bookingConfig, true)
        bookingEndpoints = Retrofit.Builder()
            .baseUrl(bookingConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(bookingClient)
            .build()
            .create(PrePagoEndPoints::class.java)
    }

    //fetch availability rates to plans check
    private fun enqueueAvailRates(
        request: RentalDetails,
        balances: List<BalancesResponse.Balance>,
        callbackSuccess: (ArrayList<GroupPlanData>) -> Unit,
        callbackEmpty: () -> Unit,
        callbackListEmpty: (String) -> Unit,
        callbackError: (Throwable) -> Unit
    ) {

        // Queries vehicle availability for the rental request on the booking client, then pairs
        // each balance whose plan lists an available vehicle code with the first vehicle carrying
        // that code. Outcomes: callbackSuccess with the pairs, callbackEmpty when there are no
        // vehicles or no pairs, callbackListEmpty with the server msg when success is false,
        // callbackError for transport, status or parse failures. tries is captured by the callback
        // object below, so every retry that object starts reads and updates this one counter.
        var tries = 2

        //create call
        val call = bookingEndpoints.getVehAvailRateRQ(
            request
        )

        //async fetch data
        call.enqueue(object : Callback<VehRateResponse> {
            // A Retrofit Call can be executed only once, so a retry has to enqueue a clone.
            // Passing this reuses the same handler and its shared counter. The clone is enqueued
            // only while tries is zero or below.
            override fun onFailure(call: Call<VehRateResponse>, t: Throwable) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    // The counter is raised after the clone is queued, so the next failure of that
                    // clone is checked against the new value.
                    tries++
                } else {
                    // Called when there is a connection error
                    callbackError(t.responseError())
                }
            }

            // isSuccessful means a status from 200 to 299; anything else goes to the when block
            // below. Retrofit leaves body() null on non-2xx replies, so the httpCode stamp just
            // above only ever lands on 2xx bodies, and then only when the response class extends
            // BaseResponse.
            override fun onResponse(
                call: Call<VehRateResponse>,
                response: Response<VehRateResponse>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    // A 2xx reply with no body skips this block and reaches the run block, which
                    // reports the (200) message.
                    response.body()?.apply {

                        // success is the server's own flag inside the body; a 2xx status with
                        // success false goes to callbackListEmpty with the server's msg rather
                        // than to callbackError.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            if (this.vehAvailRSCore!!.vehVendorAvails!!.vehVendorAvail!!.vehAvails!!.isEmpty()) {
                                // Reached when the vehicle list exists but holds no entries. A
                                // null anywhere in the !! chain just above throws
                                // NullPointerException out of onResponse instead, since this
                                // branch has no try around it.
                                callbackEmpty()
                            } else {
                                // Two parallel lists in response order: groupsWrapped holds each
                                // vehicle's make-model code and groupsInfoWrapped holds the
                                // matching vehicle entry.
                                val groupsWrapped = arrayListOf<String>()
                                val groupsInfoWrapped = arrayListOf<VehRateResponse.VehAvailWrapper>()

                                //extractGroups
                                this.vehAvailRSCore!!.vehVendorAvails!!.vehVendorAvail!!.vehAvails!!
                                    .forEach {
                                        // When the code is missing, return@forEach runs while the
                                        // argument is still being evaluated, before either add.
                                        // The entry is then dropped from both lists, which keeps
                                        // the two index-aligned.
                                        groupsWrapped.add(
                                            it.vehAvail
                                                ?.vehAvailCore
                                                ?.vehicle
                                                ?.vehMakeModel
                                                ?.code ?: return@forEach
                                        )
                                        groupsInfoWrapped.add(
                                            it
                                        )
                                    }

                                // Each balance adds at most one GroupPlanData, so the result never
                                // has more entries than balances, and balances that match nothing
                                // leave no trace.
                                val groups = arrayListOf<GroupPlanData>()
                                // plan and its groups are asserted non-null for every balance; a
                                // null on either throws NullPointerException here, uncaught in
                                // this 2xx branch.
                                balances.forEach { itLoop ->
                                    val itExist: Boolean = itLoop.plan!!.groups!!.any { itGroup ->
                                        groupsWrapped.contains(itGroup)
                                    }

                                    // This pre-check skips the intersection for balances that share
                                    // no group code with the available vehicles.
                                    if (itExist) {
                                        //prepare data
                                        val common = (
                                            groupsWrapped.intersect(
                                                (itLoop.plan?.groups ?: arrayListOf()).toList()
                                            )
                                        ).toList()

                                        //colect data and prepare to exhibit in the component
                                        if (common.isNotEmpty()) {
                                            // intersect keeps the order of groupsWrapped, so
                                            // common[0] is the first available code, in response
                                            // order, that the plan lists. Example: codes [A, B, C]
                                            // and plan groups [C, B] give common = [B, C], and the
                                            // balance is paired with the first vehicle whose code
                                            // is B.
                                            for (itWrapped in groupsInfoWrapped) {
                                                if (itWrapped.vehAvail?.vehAvailCore?.vehicle?.vehMakeModel?.code == common[0]) {
                                                    groups.add(
                                                        GroupPlanData(itLoop, itWrapped)
                                                    )
                                                    // Several vehicles can share a code; break keeps
                                                    // only the first, so one balance never yields two
                                                    // entries.
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                // Balances existed and vehicles were available, but no plan
                                // covered any of their codes; this is reported as empty, not as an
                                // error.
                                if (groups.isNotEmpty()) {
                                    callbackSuccess(groups)
                                } else {
                                    callbackEmpty()
                                }
                            }
                        } else {
                            // Called when server returns a issue
                            callbackListEmpty(this.msg)
                        }
                    } ?: run {
                        // The (200) label marks a 2xx status whose body was null.
                        callbackError(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        // 404 is tested first because the >= 400 branch below would otherwise take
                        // it. The raw response is logged before the error is raised.
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            // The Throwable carries only the fixed (201) text; the status code and
                            // raw response appear only in the log call above.
                            callbackError(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            // An error status may still carry a body in the normal VehRateResponse
                            // shape. The try covers both a malformed body and any exception thrown
                            // while it is processed, including NullPointerException from the !!
                            // chains, and sends all of them to callbackError through the catch.
                            try {
                                // The error body is read and parsed with a fresh Gson. No httpCode
                                // is stamped on this object, unlike the 2xx path.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    VehRateResponse::class.java
                                )

                                // A parsed error body that reports success goes through the same
                                // steps as the 2xx branch: empty vehicles, then code extraction,
                                // then pairing with the balances.
                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    if (apiError.vehAvailRSCore!!.vehVendorAvails!!.vehVendorAvail!!.vehAvails!!.isEmpty()) {
                                        // Same empty-vehicle outcome as the 2xx branch; here a
                                        // null in the chain is caught below instead of escaping.
                                        callbackEmpty()
                                    } else {
                                        // Same parallel, index-aligned lists of codes and vehicle
                                        // entries as in the 2xx branch.
                                        val groupsWrapped = arrayListOf<String>()
                                        val groupsInfoWrapped = arrayListOf<VehRateResponse.VehAvailWrapper>()

                                        //extractGroups
                                        apiError.vehAvailRSCore!!.vehVendorAvails!!.vehVendorAvail!!.vehAvails!!
                                            .forEach {
                                            // A missing code skips the entry in both lists, as in
                                            // the 2xx branch.
                                            groupsWrapped.add(
                                                it.vehAvail
                                                    ?.vehAvailCore
                                                    ?.vehicle
                                                    ?.vehMakeModel
                                                    ?.code ?: return@forEach
                                            )
                                            groupsInfoWrapped.add(
                                                it
                                            )
                                        }

                                        // At most one pair per balance, built by the same
                                        // first-common-code rule as above.
                                        val groups = arrayListOf<GroupPlanData>()
                                        // A null plan or groups list throws here and is turned
                                        // into callbackError by the catch.
                                        balances.forEach { itLoop ->
                                            val itExist: Boolean =
                                                itLoop.plan!!.groups!!.any { itGroup ->
                                                    groupsWrapped.contains(itGroup)
                                                }

                                            // Same pre-check as the 2xx branch; the intersection
                                            // runs only for balances that share a code.
                                            if (itExist) {
                                                //prepare data
                                                val common = (
                                                    groupsWrapped.intersect(
                                                        (itLoop.plan?.groups ?: arrayListOf()).toList()
                                                    )
                                                ).toList()

                                                //colect data and prepare to exhibit in the component
                                                if (common.isNotEmpty()) {
                                                    for (itWrapped in groupsInfoWrapped) {
                                                        // common[0] is the first available code, in response
                                                        // order, that the plan lists; the first vehicle with
                                                        // that code is the one paired.
                                                        if (itWrapped.vehAvail?.vehAvailCore?.vehicle?.vehMakeModel?.code == common[0]) {
                                                            groups.add(
                                                                GroupPlanData(itLoop, itWrapped)
                                                            )
                                                            // Keeps only the first vehicle with that code.
                                                            break
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // No balance matched an available code, so the result is
                                        // reported as empty.
                                        if (groups.isNotEmpty()) {
                                            callbackSuccess(groups)
                                        } else {
                                            callbackEmpty()
                                        }
                                    }
                                } else {
                                    // Called when server returns a issue
                                    callbackListEmpty(apiError.msg)
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                callbackError(jsonException.responseError())
                            }
                        } ?: run {
                            // The (202) label marks a status of 400 or more that came with no
                            // error body.
                            callbackError(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Only statuses outside 200–299 and below 400, such as 1xx or 3xx,
                            // reach this branch, labelled (203).
                            callbackError(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //payment post method
    private fun postPayment(
        reservationTotal: ReservationTotal,
        callbackSuccess: (String) -> Unit,
        callbackError: (String) -> Unit,
        callbackThrowable: (Throwable) -> Unit
    ) {

        // Posts the reservation total to the payment endpoint. On success the caller receives the
        // reservation id read from reservationTotal itself, not from the reply. A reply with
        // success false passes its msg, or a fixed fallback text when msg is null, to
        // callbackError; transport, status and parse failures go to callbackThrowable. tries is
        // shared with the callback below, as in enqueueAvailRates.
        var tries = 2

        //create call
        val call = endpoints.reservationPayment(
            reservationTotal
        )

        //async fetch data
        call.enqueue(object : Callback<DebitResponse> {
            // Same clone-and-re-enqueue rule as in enqueueAvailRates; the clone is queued only
            // while tries is zero or below.
            override fun onFailure(call: Call<DebitResponse>, t: Throwable) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    callbackThrowable(t.responseError())
                }
            }

            // Same status routing as the other calls: 2xx bodies are read directly, 404 is logged
            // and reported, other codes of 400 and above have their error body parsed, and the
            // rest fall to the final branch.
            override fun onResponse(
                call: Call<DebitResponse>,
                response: Response<DebitResponse>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    // A 2xx reply with a null body goes to callbackThrowable with the (200) label
                    // rather than to callbackError.
                    response.body()?.apply {

                        // DebitResponse is read only for its success flag and msg; no other field
                        // of the reply reaches the caller.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            callbackSuccess(reservationTotal.getReservationId())
                        } else {
                            // Called when server returns a issue
                            callbackError(this.msg ?: "Erro ao usar diarias")
                        }
                    } ?: run {
                        callbackThrowable(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        // Reported through callbackThrowable, so callers see a 404 on the payment
                        // the same way as a connection failure.
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            callbackThrowable(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // A 4xx or 5xx body that parses and reports success is still
                                // treated as a completed payment and returns the reservation id.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    DebitResponse::class.java
                                )

                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    callbackSuccess(reservationTotal.getReservationId())
                                } else {
                                    // Called when server returns a issue
                                    callbackError(apiError.msg ?: "Erro ao usar diarias")
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                callbackThrowable(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202).
                            callbackThrowable(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203).
                            callbackThrowable(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //reservation fetch method
    fun fetchReservation(
        request: RentalRequest,
        callbackSuccess: (String) -> Unit,
        callbackError: (String) -> Unit,
        callbackThrowable: (Throwable) -> Unit
    ) {

        // First step of a two-call chain. It fetches the reservation for the request and, on
        // success, builds a ReservationTotal and hands it to postPayment with the same three
        // callbacks. callbackSuccess therefore fires only after the payment call succeeds,
        // carrying the reservation id. A success false reply from this first call goes to
        // callbackError with its msg, and no payment is posted.
        var tries = 2

        //create call
        val call = endpoints.getReservation(
            request
        )

        //async fetch data
        call.enqueue(object : Callback<ReservationResponse> {
            // Same clone-and-re-enqueue rule as the other calls; a failure that is not re-enqueued
            // reaches callbackThrowable.
            override fun onFailure(call: Call<ReservationResponse>, t: Throwable) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    callbackThrowable(t.responseError())
                }
            }

            // The httpCode stamp below works as in the other handlers; it applies only when
            // ReservationResponse extends BaseResponse and the body is non-null.
            override fun onResponse(
                call: Call<ReservationResponse>,
                response: Response<ReservationResponse>
            ) {

                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    // A 2xx reply with no body ends the chain with the (200) label; postPayment is
                    // not called.
                    response.body()?.apply {

                        // ReservationTotal takes the confirmation id from the segment core and the
                        // estimated total of the first vehicle only; later entries in vehAvails
                        // are ignored. An empty vehAvails list throws IndexOutOfBoundsException at
                        // [0], and any null in either chain throws NullPointerException; neither
                        // is caught in this branch.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            val r = ReservationTotal(
                                this.vehAvailRsCore!!
                                    .vehSegmentCore!!
                                    .confId,
                                this.vehAvailRsCore!!
                                    .vehVendorAvails!!
                                    .vehVendorAvail!!
                                    .vehAvails!![0]
                                    .vehAvail!!
                                    .vehAvailCore!!
                                    .totalCharge!!
                                    .estimatedTotalAmount
                            )
                            //send to add diarias
                            postPayment(r, callbackSuccess, callbackError, callbackThrowable)
                        } else {
                            // Called when server returns a issue
                            callbackError(this.msg)
                        }
                    } ?: run {
                        // Body missing on a 2xx status, labelled (200).
                        callbackThrowable(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        // The 404 is logged with the raw response, then reported through
                        // callbackThrowable; the chain stops here.
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            callbackThrowable(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // The error body is decoded as a normal ReservationResponse; if it
                                // reports success, the chain continues to postPayment just as from
                                // a 2xx reply.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    ReservationResponse::class.java
                                )

                                // Same construction as the 2xx branch, but inside the try: an
                                // empty vehAvails list or a null field becomes callbackThrowable
                                // through the catch instead of escaping.
                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    val r = ReservationTotal(

                                        apiError.vehAvailRsCore!!
                                            .vehSegmentCore!!
                                            .confId,
                                        apiError.vehAvailRsCore!!
                                            .vehVendorAvails!!
                                            .vehVendorAvail!!
                                            .vehAvails!![0]
                                            .vehAvail!!
                                            .vehAvailCore!!
                                            .totalCharge!!
                                            .estimatedTotalAmount
                                    )
                                    //send to add diarias
                                    postPayment(r, callbackSuccess, callbackError, callbackThrowable)

                                } else {
                                    // Called when server returns a issue
                                    callbackError(apiError.msg)
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                callbackThrowable(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202); no payment is posted.
                            callbackThrowable(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203).
                            callbackThrowable(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //method to fetch plan credits
    fun fetchCredits(
        callbackSuccess: (List<SummaryResponse.Summary>) -> Unit,
        callbackEmpty: () -> Unit,
        callbackError: (Throwable) -> Unit
    ) {

        // Fetches the credit summary list. Unlike the other list fetches, an empty list goes to
        // callbackSuccess as it is. Only a null data field, or a reply with success false, goes to
        // callbackEmpty, and every transport, status or parse problem goes to callbackError.
        var tries = 2

        //create call
        val call = endpoints.getMyCredits(
        )

        //async fetch data
        call.enqueue(object : Callback<SummaryResponse> {
            // Same clone-and-re-enqueue rule as the other calls; otherwise the failure is mapped
            // through responseError and passed on.
            override fun onFailure(call: Call<SummaryResponse>, t: Throwable) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    callbackError(t.responseError())
                }
            }

            // Same status routing as the other handlers; the body's data field carries the
            // summaries.
            override fun onResponse(
                call: Call<SummaryResponse>,
                response: Response<SummaryResponse>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    response.body()?.apply {

                        // A reply with success false is reported as empty; the server msg is not
                        // passed on here.
                        if (this.success) {
                            // This will parse the data to the format that we want
                            data?.let {
                                // No isNotEmpty check here, so callbackSuccess can receive an
                                // empty list.
                                callbackSuccess(it)
                            } ?: run {
                                // success true with null data is treated as empty, not as an
                                // error.
                                callbackEmpty()
                            }
                        } else {
                            // Called when server returns a issue
                            callbackEmpty()
                        }
                    } ?: run {
                        // A 2xx status with a null body, labelled (200).
                        callbackError(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            // The 404 goes to callbackError after logging.
                            callbackError(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // Error bodies are decoded as SummaryResponse; one that reports
                                // success delivers its data exactly as a 2xx reply would.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    SummaryResponse::class.java
                                )

                                // Same outcomes as the 2xx branch: data to callbackSuccess, null
                                // data or success false to callbackEmpty.
                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    apiError.data?.let {
                                        callbackSuccess(it)
                                    } ?: run {
                                        callbackEmpty()
                                    }
                                } else {
                                    // Called when server returns a issue
                                    callbackEmpty()
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                callbackError(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202).
                            callbackError(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203).
                            callbackError(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //method to fetch plan extract
    fun fetchExtrato(
        callbackSuccess: (List<WalletTransaction>) -> Unit,
        callbackEmpty: () -> Unit,
        callbackError: (Throwable) -> Unit
    ) {

        // Fetches the wallet transaction list. Almost every failure path goes through onError,
        // which ignores its throwable and calls callbackEmpty. Connection errors, a missing body,
        // 404, unparsable error bodies and unhandled codes therefore all look empty to the caller.
        // callbackError is reached only when the server reports success but data is null.
        var tries = 2

        //create call
        val call = endpoints.getExtrato(
        )

        //pass error function
        val onError: (Throwable) -> Unit = {
            callbackEmpty()
        }

        //async fetch data
        call.enqueue(object : Callback<MyPlansResponse> {
            // Same clone-and-re-enqueue rule; a failure that is not re-enqueued goes through
            // onError and so ends in callbackEmpty.
            override fun onFailure(call: Call<MyPlansResponse>, t: Throwable) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    onError(t.responseError())
                }
            }

            // Same status routing as the other handlers, except that the failure branches call
            // onError instead of callbackError.
            override fun onResponse(
                call: Call<MyPlansResponse>,
                response: Response<MyPlansResponse>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    response.body()?.apply {

                        // A reply with success false ends in callbackEmpty; its msg is not passed
                        // on.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            this.data?.let {
                                // Only a non-empty list reaches callbackSuccess; an empty one is
                                // reported as empty.
                                if (it.isNotEmpty()) {
                                    callbackSuccess(it)
                                } else {
                                    callbackEmpty()
                                }
                            } ?: run {
                                // success true with null data is the only case in the 2xx branch
                                // routed to callbackError.
                                callbackError("error".toThrowable())
                            }
                        } else {
                            // Called when server returns a issue
                            callbackEmpty()
                        }
                    } ?: run {
                        // A 2xx status with no body; the (200) Throwable is built, but onError
                        // discards it and calls callbackEmpty.
                        onError(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            // The raw response is still logged, but through onError the caller
                            // sees only callbackEmpty.
                            onError(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // The error body is decoded as MyPlansResponse and, if it reports
                                // success, handled like a 2xx reply.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    MyPlansResponse::class.java
                                )

                                // Same outcomes as the 2xx branch: a non-empty list goes to
                                // callbackSuccess, an empty list or success false to
                                // callbackEmpty, null data to callbackError.
                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    apiError.data?.apply {
                                        if (this.isNotEmpty()) {
                                            callbackSuccess(this)
                                        } else {
                                            callbackEmpty()
                                        }
                                    } ?: run {
                                        // As in the 2xx branch, success with null data is the one
                                        // case that goes to callbackError.
                                        callbackError("error".toThrowable())
                                    }
                                } else {
                                    // Called when server returns a issue
                                    callbackEmpty()
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                onError(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202); it ends in callbackEmpty
                            // through onError.
                            onError(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203); it ends in callbackEmpty
                            // through onError.
                            onError(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //fetch extract with plans
    fun fetchExtratoWithPlans(
        request: RentalDetails,
        callbackSuccess: (ArrayList<GroupPlanData>) -> Unit,
        callbackEmpty: () -> Unit,
        callbackListEmpty: (String) -> Unit,
        callbackError: (Throwable) -> Unit
    ) {

        // First step of a two-call chain. It fetches the balances, then passes a non-empty list,
        // with request and all four callbacks, to enqueueAvailRates, so callbackSuccess and
        // callbackListEmpty can only fire from that second call. As in fetchExtrato, onError
        // ignores its throwable and calls callbackEmpty, so failures of this first call look empty
        // to the caller. callbackError fires here only for success with null data, or later from
        // enqueueAvailRates.
        var tries = 2

        //create call
        val call = endpoints.getExtratoWithMyPlans(
        )

        //pass error function
        val onError: (Throwable) -> Unit = {
            callbackEmpty()
        }

        //async fetch data
        call.enqueue(object : Callback<BalancesResponse> {
            // Same clone-and-re-enqueue rule; a failure that is not re-enqueued ends in
            // callbackEmpty through onError.
            override fun onFailure(call: Call<BalancesResponse>, t: Throwable) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    onError(t.responseError())
                }
            }

            // Same status routing as the other handlers, with onError in the failure branches.
            override fun onResponse(
                call: Call<BalancesResponse>,
                response: Response<BalancesResponse>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    response.body()?.apply {

                        // A reply with success false ends in callbackEmpty; unlike
                        // enqueueAvailRates, its msg does not go to callbackListEmpty.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            this.data?.let {
                                if (it.isNotEmpty()) {
                                    // request is used only here, once balances are known; the
                                    // availability query that follows runs on the booking client.
                                    enqueueAvailRates(
                                        request,
                                        it,
                                        callbackSuccess,
                                        callbackEmpty,
                                        callbackListEmpty,
                                        callbackError
                                    )
                                } else {
                                    // With no balances there is nothing to pair, so the
                                    // availability query is skipped and the result is reported as
                                    // empty.
                                    callbackEmpty()
                                }
                            } ?: run {
                                // success true with null data goes straight to callbackError; the
                                // second call is not made.
                                callbackError("error".toThrowable())
                            }
                        } else {
                            // Called when server returns a issue
                            callbackEmpty()
                        }
                    } ?: run {
                        // A 2xx status with no body; onError discards the (200) Throwable and
                        // calls callbackEmpty.
                        onError(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            // Logged with the raw response, then reported to the caller as empty
                            // through onError.
                            onError(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // The error body is decoded as BalancesResponse; one that reports
                                // success continues the chain just like a 2xx reply.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    BalancesResponse::class.java
                                )

                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    apiError.data?.let {
                                        if (it.isNotEmpty()) {
                                            // Same hand-off as the 2xx branch: the parsed balances
                                            // go to the availability query with the original
                                            // request and callbacks.
                                            enqueueAvailRates(
                                                request,
                                                it,
                                                callbackSuccess,
                                                callbackEmpty,
                                                callbackListEmpty,
                                                callbackError
                                            )
                                        } else {
                                            // Parsed balances are empty, so no availability query
                                            // is made.
                                            callbackEmpty()
                                        }
                                    } ?: run {
                                        // Success with null data, routed to callbackError as in
                                        // the 2xx branch.
                                        callbackError("error".toThrowable())
                                    }
                                } else {
                                    // Called when server returns a issue
                                    callbackEmpty()
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                onError(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202); it ends in callbackEmpty
                            // through onError.
                            onError(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203); it ends in callbackEmpty
                            // through onError.
                            onError(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //fetch plan groups to select component
    fun fetchVehGroups(
        callbackSuccess: (ArrayList<ResponseGroupsDetails>) -> Unit,
        callbackEmpty: () -> Unit,
        callbackError: (Throwable) -> Unit
    ) {

        // Fetches the vehicle groups wrapped in the generic BaseResponse, whose list sits in its
        // response field. A non-empty list goes to callbackSuccess, and an empty list or a success
        // false reply to callbackEmpty. A null list on success, and every transport, status or
        // parse problem, go to callbackError.
        var tries = 2

        //create call
        val call = endpoints.getVehGroups(
        )

        //async fetch data
        call.enqueue(object : Callback<BaseResponse<ArrayList<ResponseGroupsDetails>>> {
            // Same clone-and-re-enqueue rule as the other calls.
            override fun onFailure(
                call: Call<BaseResponse<ArrayList<ResponseGroupsDetails>>>,
                t: Throwable
            ) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    callbackError(t.responseError())
                }
            }

            // The body type here is BaseResponse itself, so the httpCode stamp below applies
            // whenever the 2xx body is non-null.
            override fun onResponse(
                call: Call<BaseResponse<ArrayList<ResponseGroupsDetails>>>,
                response: Response<BaseResponse<ArrayList<ResponseGroupsDetails>>>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    response.body()?.apply {

                        // A reply with success false is reported as empty; its msg is not passed
                        // on.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            this.response?.let {
                                // An empty list is reported as empty rather than delivered.
                                if (it.isNotEmpty()) {
                                    callbackSuccess(it)
                                } else {
                                    callbackEmpty()
                                }
                            } ?: run {
                                // success true with a null response field is treated as an error,
                                // not as empty.
                                callbackError("error".toThrowable())
                            }
                        } else {
                            // Called when server returns a issue
                            callbackEmpty()
                        }
                    } ?: run {
                        // A 2xx status with a null body, labelled (200).
                        callbackError(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            // The 404 is logged with the raw response, then reported through
                            // callbackError.
                            callbackError(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // The error body is parsed with a TypeToken that carries the
                                // full type argument, so the list below holds group details.
                                val apiError: BaseResponse<ArrayList<ResponseGroupsDetails>> = GsonBuilder().create().fromJson(
                                    this.string(),
                                    object : TypeToken<BaseResponse<ArrayList<ResponseGroupsDetails>>>() {}.type
                                )

                                // A 4xx or 5xx reply whose body parses and says success still
                                // delivers its list through callbackSuccess.
                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    apiError.response?.apply {
                                        if (this.isNotEmpty()) {
                                            callbackSuccess(this)
                                        } else {
                                            callbackEmpty()
                                        }
                                    } ?: run {
                                        // Success with a null list, routed to callbackError as in
                                        // the 2xx branch.
                                        callbackError("error".toThrowable())
                                    }
                                } else {
                                    // Called when server returns a issue
                                    callbackEmpty()
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                callbackError(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202).
                            callbackError(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203).
                            callbackError(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }

    //fetch plan packages
    fun fetchPackages(
        callbackSuccess: (List<PlanDetails>) -> Unit,
        callbackEmpty: () -> Unit,
        callbackError: (Throwable) -> Unit
    ) {

        // Fetches the plan packages. The routing matches fetchVehGroups: a non-empty data list
        // goes to callbackSuccess, an empty list or success false to callbackEmpty, and null data
        // on success or any transport, status or parse problem to callbackError.
        var tries = 2

        //create call
        val call = endpoints.getPackagesList(
        )

        //async fetch data
        call.enqueue(object : Callback<PlansResponse> {
            // Same clone-and-re-enqueue rule as the other calls.
            override fun onFailure(
                call: Call<PlansResponse>,
                t: Throwable
            ) {

                if (tries <= 0) {
                    call.clone().enqueue(this)
                    tries++
                } else {
                    // Called when there is a connection error
                    callbackError(t.responseError())
                }
            }

            // Same status routing as the other handlers; the packages are read from the data field
            // of PlansResponse.
            override fun onResponse(
                call: Call<PlansResponse>,
                response: Response<PlansResponse>
            ) {
                // Sets the http code for the response
                if (response.body() is BaseResponse<*>)
                    (response.body() as BaseResponse<*>).httpCode = "${response.code()}"

                // Called when the request was successful
                if (response.isSuccessful) {
                    response.body()?.apply {

                        // success false is reported as empty, without the server msg.
                        if (this.success) {

                            // This will parse the data to the format that we want
                            this.data?.let {
                                // An empty list is reported as empty rather than delivered.
                                if (it.isNotEmpty()) {
                                    callbackSuccess(it)
                                } else {
                                    callbackEmpty()
                                }
                            } ?: run {
                                // success true with null data goes to callbackError.
                                callbackError("error".toThrowable())
                            }
                        } else {
                            // Called when server returns a issue
                            callbackEmpty()
                        }
                    } ?: run {
                        // A 2xx status with a null body, labelled (200).
                        callbackError(Throwable("Problema com a resposta (200)"))
                    }
                } else {
                    // Called when server not found
                    when {
                        response.code() == 404 -> {
                            "API não encontrada (201)".logConnectionError(
                                "404 ::: ${response.raw().string()}"
                            )
                            // The 404 is logged with the raw response, then reported through
                            // callbackError.
                            callbackError(Throwable("API não encontrada (201)"))
                        }
                        // Called when server return a http codes from 4xx to 5xx
                        response.code() >= 400 -> response.errorBody()?.apply {
                            try {
                                // The error body is decoded as PlansResponse; one that reports
                                // success delivers its packages like a 2xx reply.
                                val apiError = GsonBuilder().create().fromJson(
                                    this.string(),
                                    PlansResponse::class.java
                                )

                                if (apiError.success) {
                                    // This will parse the data to the format that we want
                                    apiError.data?.apply {
                                        if (this.isNotEmpty()) {
                                            callbackSuccess(this)
                                        } else {
                                            callbackEmpty()
                                        }
                                    } ?: run {
                                        // Success with null data, routed to callbackError as in
                                        // the 2xx branch.
                                        callbackError("error".toThrowable())
                                    }
                                } else {
                                    // Called when server returns a issue
                                    callbackEmpty()
                                }
                            } catch (jsonException: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 130)".logConnectionError(
                                    "${jsonException.message} ::: ${response.raw().string()}"
                                )
                                // Called when the error body can not be parsed
                                callbackError(jsonException.responseError())
                            }
                        } ?: run {
                            // Error status with no body, labelled (202).
                            callbackError(Throwable("Problema com a resposta (202)"))
                        }
                        // Called when the response code is not handled
                        else -> {
                            // Non-2xx status below 400, labelled (203).
                            callbackError(Throwable("Erro desconhecido (203)"))
                        }
                    }
                }
            }
        })
    }
}
