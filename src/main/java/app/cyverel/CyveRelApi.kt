/*
 * Wraps the club plan endpoints in calls that return the shapes the UI layer reads: Pairs and
 * Triples of success flag and message, mapped view models, or null. Each network method runs one
 * call through connectIn, checks the returned Status and then, on SUCCESS, the body's success
 * flag, so a transport success whose body says success false still counts as failure.
 * getUserHistory and getVoucher first fetch the private plan details, then combine them with
 * further calls or local data into one composite result. The resume* methods take the endpoint
 * object untyped and sort the raw Retrofit response by HTTP code into whatever the shared response
 * extensions build.
 */
package app.cyverel

import android.content.Context
import app.club3.ChartItem
import app.club3.ClubCancel
import app.club3.ClubExclusive
import app.club3.ClubHistory
import app.club3.ClubPlans
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import kotlin.math.roundToInt
import app.mapper.toChartItems
import app.mapper.toItemModels
import app.club.model.ApiResponse
import app.club.model.CardSubscription
import app.club.model.ClubMembership
import app.club.model.MembershipEvent
import app.club.model.PaymentEntry
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.connectIn
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import request.CancelPlanRequest
import request.PlanVerifyRequest
import request.VoucherRequest
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.view.generics.payment.repository.PaymentApi
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbersInt
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatBR
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import resources.DrawableRes
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.state.ViewState
import com.google.gson.GsonBuilder
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * Builds one endpoint instance at construction and reuses it for every call; paymentApi is used
 * only for the card brand lookup in getUserHistory.
 */
class CyveRelApi(
    private val context: Context
) {
    /**
     * Assigned exactly once in the init block below, which runs before any method can reach it.
     */
    private val endPoints: CyveRelEndPoints
    private val paymentApi: PaymentApi = PaymentApi(context)

    /**
     * The OkHttp client comes from RetrofitCreate.createHeader with the same config, so whatever
     * it adds applies to every call through endPoints; Gson converts bodies into the endpoint's
     * declared types.
     */
    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(CyveRelEndPoints::class.java)
    }

    /**
     * First is true only when the transport succeeded and the body's success flag is exactly true.
     * On SUCCESS the second element carries the server msg on both branches, and on ERROR it
     * carries the connection message.
     */
    suspend fun verifyHavePlan(
        adhesionId: Int
    ): Pair<Boolean, String?> {
        val r = endPoints.connectIn { it.verifySignPlan(PlanVerifyRequest(adhesionId)) }
        return when (r.status) {
            Status.SUCCESS -> {
                // The comparison with true is needed because the body and its flag are nullable; a
                // missing body or null flag falls into the error branch with a null msg.
                if (r.data?.success == true) {
                    toSuccessPair(r.data?.msg)
                } else {
                    r.data?.msg.toErrorPair()
                }
            }

            Status.ERROR -> r.message.toErrorPair()
        }
    }

    /**
     * Null covers three cases that callers cannot tell apart: connection error, a success flag
     * that is not true, or a missing response list. Otherwise the list is mapped through
     * toItemModels.
     */
    suspend fun getPlans(): List<ClubPlans>? {
        val r = endPoints.connectIn { it.getPlans() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response?.let { toItemModels(it) }
                } else null
            }

            Status.ERROR -> null
        }
    }

    /**
     * Follows the same null rules as getPlans, but maps the response with toChartItems.
     */
    suspend fun getPartners(): List<ChartItem>? {
        val r = endPoints.connectIn { it.getPartners() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response?.let {
                        it.toChartItems()
                    }
                } else null
            }

            Status.ERROR -> null
        }
    }

    /**
     * Both getUserHistory and getVoucher call this first and stop early when it returns null.
     */
    private suspend fun getUserPlanDetails(): ClubMembership? {
        val r = endPoints.connectIn { it.getUserPlanDetails() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response
                } else null
            }

            Status.ERROR -> null
        }
    }

    private suspend fun getUserClubHistory(): List<PaymentEntry>? {
        val r = endPoints.connectIn { it.getUserHistory() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response
                } else null
            }

            Status.ERROR -> null
        }
    }

    /**
     * Unlike its sibling getters, this one logs the connection message on ERROR before returning
     * null.
     */
    private suspend fun getUserClubPendenciesHistory(): CardSubscription? {
        val r = endPoints.connectIn { it.getUserPendenciesHistory() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response
                } else null
            }

            Status.ERROR -> {
                logE(r.message)
                null
            }
        }
    }

    /**
     * Returns a ClubCancel whatever the outcome, with the first flag set to true and the reasons
     * list fixed in code. rentList is filled only when the flag is true and the list has at least
     * one element. For example, a successful call with an empty list leaves rentList null, not
     * empty.
     */
    suspend fun getPlanCancelList(): ClubCancel {
        var subList: List<ApiResponse>? = null

        val r = endPoints.connectIn { it.getClubRentList() }
        when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    // The elvis to 0 makes a null list compare like an empty one, so both skip the
                    // assignment.
                    if ((r.data?.response?.size ?: 0) > 0) {
                        subList = r.data?.response
                    }
                }
            }

            // An ERROR is ignored here; r.data is still read below for msg, which falls back to an
            // empty string when there is no body.
            Status.ERROR -> {}
        }
        return ClubCancel(
            true,
            msg = r.data?.msg ?: "",
            reasonsList = listOf(
                "O valor está muito alto pra mim",
                "Não consegui usar os benefícios do Clube",
                "Tive problemas com o pagamento",
                "Tive problemas técnicos",
                "Outro"
            ),
            rentList = subList
        )
    }

    /**
     * enrollmentId may be null and is passed through unchanged.
     */
    suspend fun cancelPlan(
        reason: String,
        reasonAnswer: String?,
        enrollmentId: String?
    ): Pair<Boolean, String?> {
        // CancelPlanRequest takes enrollmentId first, then reason and reasonAnswer, which is not
        // the parameter order of this method; keep the two in step when editing either.
        val r = endPoints.connectIn {
            it.cancelClubPlan(
                CancelPlanRequest(enrollmentId, reason, reasonAnswer)
            )
        }
        // Maps the outcome the same way verifyHavePlan does.
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    toSuccessPair(r.data?.msg)
                } else {
                    r.data?.msg.toErrorPair()
                }
            }

            Status.ERROR -> {
                r.message.toErrorPair()
            }
        }
    }

    /**
     * On success the Triple holds the server msg and the timeline list. On a false flag or a
     * connection error it holds only a message, from the body or the connection respectively.
     */
    suspend fun getHistoryDetails(): Triple<Boolean, String?, List<MembershipEvent>?> {
        val r = endPoints.connectIn { it.getTimeline() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    toSuccessTriple(r.data?.msg, r.data?.response)
                } else {
                    toErrorTriple(r.data?.msg)
                }
            }

            Status.ERROR -> {
                toErrorTriple(r.message)
            }
        }
    }

    /**
     * Assembles the membership screen model from up to three sequential backend calls plus a local
     * card lookup. Plan details are required, and a null there aborts the whole result, while a
     * failed history call only leaves historyList null. Only the status "Suspenso" sets paid to
     * false and triggers the pendencies call; any other status, including null, counts as paid.
     * Each history entry is marked true only when its status equals "Confirmado", and missing
     * texts become empty strings. The card number is masked except for the last digits from the
     * plan details.
     */
    suspend fun getUserHistory(): ClubHistory? {
        val details = getUserPlanDetails() ?: return null
        val history = getUserClubHistory()
        // A null brand id becomes -1 before the lookup, and the same -1 fallback is used for
        // cardId below, so the two stay consistent.
        val creditCardData = paymentApi.getCardFlagDataLocal(details.cardBrandId?.toInt() ?: -1)

        return ClubHistory(
            planId = details.planId,
            planTitle = details.planTitle,
            monthValue = details.value?.toDouble() ?: 0.0,
            enrollmentId = details.adhesionId,
            paid = details.status != "Suspenso",
            totalPoints = details.points,
            expirationDate = details.nextPayment,
            pendingAccountQuantity = 1,
            // Pendencies are only loaded for suspended plans
            pendencies = if (details.status == "Suspenso") {
                // A null pendencies response leaves pendencies null even for a suspended plan.
                getUserClubPendenciesHistory()?.let {
                    ClubHistory.PendencyItem(
                        title = it.plan,
                        price = it.value?.toDouble() ?: 0.0,
                        date = it.validityEnd,
                        card = it.cardBrand,
                        cardNumber = it.cardNumber,
                    )
                }
            } else null,
            historyList = history?.map { item ->
                ClubHistory.HistoryItem(
                    month = item.dueDate ?: "",
                    monthDesc = item.plan ?: "",
                    price = item.value?.toMoneyFormatBR() ?: "",
                    StatusDesc = item.status ?: "",
                    status = item.status == "Confirmado"
                )
            },
            exclusiveList = arrayListOf<ClubHistory.ExclusiveItem>().apply {
                // Builds four benefit tiles in fixed order, the first three taking values from the
                // plan details. The bonus is reduced to an Int by onlyNumbersInt and then
                // formatted with toPointsFormat.
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "${details.bonus.onlyNumbersInt().toPointsFormat()} pontos/mês",
                        subTitle = "no Movida Fidelidade",
                        img = DrawableRes.icon_exclusive_1
                    )
                )
                // The discount is rounded to the nearest whole percent, so a discount of 15.6
                // shows as 16%.
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "${details.discount?.toDouble()?.roundToInt()}% de desconto na diária",
                        subTitle = "de aluguel eventual",
                        img = DrawableRes.icon_exclusive_2
                    )
                )
                // discountedValue is inserted exactly as received, not money-formatted, unlike in
                // getVoucher where toMoneyFormatClean formats it.
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "${details.discountedValue} de bônus",
                        subTitle = "na compra de seminovos",
                        img = DrawableRes.icon_exclusive_3
                    )
                )
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "Descontos em parceiros",
                        subTitle = "com ofertas exclusivas",
                        img = DrawableRes.icon_exclusive_4
                    )
                )
            },
            cardData = ClubHistory.CreditCardItem(
                cardId = details.cardBrandId?.toInt() ?: -1,
                flag = creditCardData?.logoCard,
                number = "XXXX.XXXX.XXXX.${details.cardLastDigits}"
            ),
            planStatus = details.status,
            blockActions = details.isActionsBlocked,
        )
    }

    /**
     * Needs no network call and does not depend on the user's plan; each call builds a new list of
     * the same four entries.
     */
    fun getPlanBenefits() = arrayListOf<ClubExclusive>().apply {
        this.add(
            ClubExclusive(
                img = DrawableRes.icon_exclusive_1,
                desc = "10.000 pontos/mês",
                subDesc = "Movida Fidelidade"
            )
        )
        this.add(
            ClubExclusive(
                img = DrawableRes.icon_exclusive_2,
                desc = "Tarifas exclusivas",
                subDesc = "No aluguel de carros"
            )
        )
        this.add(
            ClubExclusive(
                img = DrawableRes.icon_exclusive_3,
                desc = "Desconto na compra",
                subDesc = "Clube de Descontos"
            )
        )
        this.add(
            ClubExclusive(
                img = DrawableRes.icon_exclusive_4,
                desc = "Clube de Descontos",
                subDesc = "Em turismo e lazer"
            )
        )
    }

    /**
     * Needs a session user, which otherwise yields sessionErrorTriple, and the plan details, which
     * otherwise yield a fixed error message, before the voucher call runs. The request carries the
     * user id, the plan's own adhesionId and the caller's adhesionId. The response content is only
     * checked for non-null; the ViewState reuses its fields to carry name, CPF, email, plan title
     * and the formatted discounted value.
     */
    suspend fun getVoucher(
        adhesionId: String
    ): Triple<Boolean, String?, ViewState?> {
        val user = context.user() ?: return sessionErrorTriple()
        val plan = getUserPlanDetails() ?: return toErrorTriple("Problema ao gerar voucher para seu plano.")
        val r = endPoints.connectIn {
            it.getSemiNovosVoucher(
                VoucherRequest(user.id, plan.adhesionId, adhesionId)
            )
        }
        return when (r.status) {
            Status.SUCCESS -> {
                // This stays null unless the flag is true and a response is present; the check
                // below then turns it into an error triple with the server msg.
                var success: Triple<Boolean, String?, ViewState?>? = null
                if (r.data?.success == true) {
                    if (r.data?.response != null) {
                        success = toSuccessTriple("", ViewState().apply {
                            this.name = user.nome
                            this.subtitle = user.cpf
                            this.description = user.email
                            this.image = plan.planTitle
                            this.link = plan.discountedValue.toMoneyFormatClean()
                        })
                    }
                }
                if (success == null) {
                    success = toErrorTriple(r.data?.msg)
                }
                success
            }

            Status.ERROR -> {
                toErrorTriple(r.message)
            }
        } ?: toErrorTriple("Problema ao gerar voucher para seu plano.")
    }


    /**
     * m must be a CyveRelEndPoints. The result is whatever the response extensions produce, so
     * callers branch on its runtime type.
     */
    suspend fun resumeGetPlans(m: Any?): Any {
        // Branch order matters. A 2xx with a body becomes a success response, and a 2xx without
        // one becomes the "(201)" error. A 404 is logged and also becomes the "(201)" error. Any
        // other code of 400 or above has its error body parsed as BaseResponse and wrapped with
        // toSuccessResponse, so server error payloads reach the caller success-typed. Remaining
        // codes, such as 3xx, become the "(203)" error.
        return try {
            (m as CyveRelEndPoints)
                .getPlans()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        // A missing error body gives the "(202)" error. A parse failure is logged
                        // together with the raw response, then mapped through
                        // filterConnectionException.
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            // This also catches the exception thrown when m is not a CyveRelEndPoints, along with
            // any failure of the call itself.
            e.handleResponseError()
        }
    }

    /**
     * Applies the same status-code classification as resumeGetPlans to the user history endpoint.
     */
    suspend fun resumeGetUserClubHistory(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getUserHistory()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }

    /**
     * Applies the same status-code classification as resumeGetPlans to the pendencies endpoint.
     */
    suspend fun resumeGetUserClubPendenciesHistory(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getUserPendenciesHistory()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }

    /**
     * Applies the same status-code classification as resumeGetPlans to the plan details endpoint.
     */
    suspend fun resumeGetUserPlanDetails(m: Any?): Any {
        return try {
            (m as CyveRelEndPoints)
                .getUserPlanDetails()
                .run {
                    if (isSuccessful) body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                    else if (code() == 404) {
                        "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                        "API não encontrada (201)".toErrorResponse()
                    } else if (code() >= 400)
                        errorBody()?.let {
                            try {
                                GsonBuilder().create().fromJson(
                                    it.string(),
                                    BaseResponse::class.java
                                ).toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    e.message.toString() + " ::: ${raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    else "Erro desconhecido (203)".toErrorResponse()
                }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }
}
