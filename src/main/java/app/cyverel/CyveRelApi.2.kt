package app.cyverel

import android.content.Context
import app.club3.ChartItem
import app.club3.ClubCancel
import app.club3.ClubExclusive
import app.club3.ClubHistory
import app.club3.ClubPlans
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import kotlin.math.roundToInt
import app.mapper.ChartItemMapper
import app.mapper.StatementMapper
import app.club.model.CardSubscription
import app.club.model.ClubMembership
import app.club.model.MembershipEvent
import app.club.model.PaymentEntry
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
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

/**
 * Wraps the club endpoints. Each call runs through coroutineIO and maps the server's success flag
 * and message into plain results or nullable values.
 */
class CyveRelApi(
    private val context: Context
) {
    private val endPoints: CyveRelEndPoints
    /**
     * Used only to look up the card brand logo for getUserHistory.
     */
    private val paymentApi: PaymentApi = PaymentApi(context)

    /**
     * The Retrofit service is built once per instance from MovidaApiConfig, using its base URL and
     * a client from RetrofitCreate.createHeader.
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
     * Returns the server message in both cases. The Boolean is true only when the call succeeds
     * and the body's success flag is true.
     */
    suspend fun verifyHavePlan(
        adhesionId: Int
    ): Pair<Boolean, String?> {
        val r = coroutineIO(endPoints) { endPoints.verifyAdesionStatus(adhesionId) }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.msg.toSuccessPair()
                } else {
                    r.data?.msg.toErrorPair()
                }
            }

            Status.ERROR -> r.message.toErrorPair()
        }
    }

    /**
     * Returns null on a network error, when success is false, or when the response is missing.
     */
    suspend fun getPlans(): List<ClubPlans>? {
        val r = coroutineIO(endPoints) { endPoints.getPlans() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response?.let { StatementMapper.toItemModels(it) }
                } else null
            }

            Status.ERROR -> null
        }
    }

    suspend fun getPartners(): List<ChartItem>? {
        val r = coroutineIO(endPoints) { endPoints.getPartners() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response?.let {
                        ChartItemMapper.toChartItems(
                            it
                        )
                    }
                } else null
            }

            Status.ERROR -> null
        }
    }

    private suspend fun getUserPlanDetails(): ClubMembership? {
        val r = coroutineIO(endPoints) { endPoints.getUserPlanDetails() }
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
        val r = coroutineIO(endPoints) { endPoints.getUserClubHistory() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response
                } else null
            }

            Status.ERROR -> null
        }
    }

    private suspend fun getUserClubPendenciesHistory(): CardSubscription? {
        val r = coroutineIO(endPoints) { endPoints.getUserClubPendenciesHistory() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.response
                } else null
            }

            // This is the only lookup that logs its error message before returning null.
            Status.ERROR -> {
                r.message.logE()
                null
            }
        }
    }

    /**
     * Always returns a ClubCancel whose first flag is true, even when the request fails. Only
     * subItens and reasonText depend on the response, and the reason list is fixed.
     */
    suspend fun getPlanCancelList(): ClubCancel {
        var subList: List<*>? = null

        val r = coroutineIO(endPoints) { endPoints.getPlanCancelList() }
        when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    // An empty list is left as null, so callers see "no sub-items" the same way as
                    // on failure.
                    if ((r.data?.response?.size ?: 0) > 0) {
                        subList = r.data?.response
                    }
                }
            }

            Status.ERROR -> {}
        }
        return ClubCancel(
            true,
            reasonText = r.data?.msg ?: "",
            reasons = listOf(
                "O valor está muito alto pra mim",
                "Não consegui usar os benefícios do Clube",
                "Tive problemas com o pagamento",
                "Tive problemas técnicos",
                "Outro"
            ),
            subItens = subList
        )
    }

    /**
     * reasonAnswer may be null and is passed through unchanged.
     */
    suspend fun cancelPlan(
        planId: String,
        planAdhesionId: String,
        reasonAnswer: String?
    ): Pair<Boolean, String?> {
        val r = coroutineIO(endPoints) {
            endPoints.cancelPlan(
                planId,
                planAdhesionId,
                reasonAnswer
            )
        }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.msg.toSuccessPair()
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
     * Even on success, the list in the triple can be null when the body has no response.
     */
    suspend fun getHistoryDetails(): Triple<Boolean, String?, List<MembershipEvent>?> {
        val r = coroutineIO(endPoints) { endPoints.getHistoryDetails() }
        return when (r.status) {
            Status.SUCCESS -> {
                if (r.data?.success == true) {
                    r.data?.msg.toSuccessTriple(r.data?.response)
                } else {
                    r.data?.msg.toErrorTriple()
                }
            }

            Status.ERROR -> {
                r.message.toErrorTriple()
            }
        }
    }

    suspend fun getUserHistory(): ClubHistory? {
        // Plan details are required and a failure aborts the whole screen. Payment history is
        // optional: null here gives history = null, not an empty list.
        val details = getUserPlanDetails() ?: return null
        val history = getUserClubHistory()
        // -1 is passed when the plan has no card brand id; the same fallback is used for the card
        // item id below.
        val creditCardData = paymentApi.getCardFlagDataLocal(details.cardBrandId?.toInt() ?: -1)

        return ClubHistory(
            planId = details.planId,
            planTitle = details.planTitle,
            planValue = details.value?.toDouble() ?: 0.0,
            planAdhesionID = details.adhesionId,
            planActive = details.status != "Suspenso",
            planPoints = details.points,
            currentCycleDate = details.nextPayment,
            currentCycle = 1,
            // Pendencies are only loaded for suspended plans
            pendency = if (details.status == "Suspenso") {
                getUserClubPendenciesHistory()?.let {
                    ClubHistory.PendencyItem(
                        title = it.plan,
                        value = it.value?.toDouble() ?: 0.0,
                        date = it.validityEnd,
                        brandCard = it.cardBrand,
                        cardEnding = it.cardNumber,
                    )
                }
            } else null,
            history = history?.map { item ->
                ClubHistory.HistoryItem(
                    date = item.dueDate ?: "",
                    title = item.plan ?: "",
                    value = item.value?.toMoneyFormatBR() ?: "",
                    status = item.status ?: "",
                    isPaid = item.status == "Confirmado"
                )
            },
            exclusiveItems = arrayListOf<ClubHistory.ExclusiveItem>().apply {
                // The bonus value passes through onlyNumbersInt and toPointsFormat before the text
                // is appended.
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "${details.bonus.onlyNumbersInt().toPointsFormat()} pontos/mês",
                        subtitle = "no Movida Fidelidade",
                        icon = DrawableRes.icon_exclusive_1
                    )
                )
                // Rounds to the nearest whole percent, e.g. 12.5 gives "13%" and 12.4 gives "12%".
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "${details.discount?.toDouble()?.roundToInt()}% de desconto na diária",
                        subtitle = "de aluguel eventual",
                        icon = DrawableRes.icon_exclusive_2
                    )
                )
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "${details.discountedValue} de bônus",
                        subtitle = "na compra de seminovos",
                        icon = DrawableRes.icon_exclusive_3
                    )
                )
                this.add(
                    ClubHistory.ExclusiveItem(
                        title = "Descontos em parceiros",
                        subtitle = "com ofertas exclusivas",
                        icon = DrawableRes.icon_exclusive_4
                    )
                )
            },
            creditCard = ClubHistory.CreditCardItem(
                id = details.cardBrandId?.toInt() ?: -1,
                logo = creditCardData?.logoCard,
                number = "XXXX.XXXX.XXXX.${details.cardLastDigits}"
            ),
            status = details.status,
            userAccountCompatible = details.isActionsBlocked,
        )
    }

    /**
     * These benefits are fixed text, unlike the exclusiveItems in getUserHistory, which are built
     * from the user's plan details.
     */
    fun getPlanBenefits() = arrayListOf<ClubExclusive>().apply {
        this.add(
            ClubExclusive(
                icon = DrawableRes.icon_exclusive_1,
                title = "10.000 pontos/mês",
                subtitle = "Movida Fidelidade"
            )
        )
        this.add(
            ClubExclusive(
                icon = DrawableRes.icon_exclusive_2,
                title = "Tarifas exclusivas",
                subtitle = "No aluguel de carros"
            )
        )
        this.add(
            ClubExclusive(
                icon = DrawableRes.icon_exclusive_3,
                title = "Desconto na compra",
                subtitle = "Clube de Descontos"
            )
        )
        this.add(
            ClubExclusive(
                icon = DrawableRes.icon_exclusive_4,
                title = "Clube de Descontos",
                subtitle = "Em turismo e lazer"
            )
        )
    }

    suspend fun getVoucher(
        adhesionId: String
    ): Triple<Boolean, String?, ViewState?> {
        // The session check runs before any network call, so a missing user never reaches the
        // endpoints.
        val user = context.user() ?: return sessionErrorTriple()
        // Plan details are fetched before the voucher because the resulting view needs the plan
        // title and discounted value.
        val plan = getUserPlanDetails() ?: return "Problema ao gerar voucher para seu plano.".toErrorTriple()
        val r = coroutineIO(endPoints) {
            endPoints.getVoucher(
                adhesionId
            )
        }
        // If this when yields null, the fixed voucher error message is returned instead.
        return when (r.status) {
            Status.SUCCESS -> {
                // Stays null unless the server reports success and sends a response body.
                // Otherwise the server message is returned as an error.
                var success: Triple<Boolean, String?, ViewState?>? = null
                if (r.data?.success == true) {
                    if (r.data?.response != null) {
                        // ViewState fields are reused. image carries the plan title and link
                        // carries the formatted discounted value, not an image or a URL.
                        success = "".toSuccessTriple(ViewState().apply {
                            this.name = user.nome
                            this.subtitle = user.cpf
                            this.description = user.email
                            this.image = plan.planTitle
                            this.link = plan.discountedValue.toMoneyFormatClean()
                        })
                    }
                }
                if (success == null) {
                    success = r.data?.msg.toErrorTriple()
                }
                success
            }

            Status.ERROR -> {
                r.message.toErrorTriple()
            }
        } ?: "Problema ao gerar voucher para seu plano.".toErrorTriple()
    }
}
