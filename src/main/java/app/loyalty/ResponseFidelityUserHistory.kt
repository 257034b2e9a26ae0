/*
 * Gson model for a loyalty history response: wallet, point balance, optional expiring points and a
 * statement list. SerializedName maps the Portuguese JSON keys to English property names, and the
 * inner classes model the nested objects. Each toString reads every property, so it also shows
 * which values were filled.
 */
package app.loyalty

import com.google.gson.annotations.SerializedName

class ResponseFidelityUserHistory {
    @SerializedName("carteira")
    lateinit var wallet: Carteira

    /**
     * The class has a no-argument constructor, so the initializer runs first and the balance stays
     * 0 when "saldo" is absent.
     */
    @SerializedName("saldo")
    var totalPoints: Int = 0

    /**
     * Nullable, so a missing or null key leaves null here and toString prints "null" instead of
     * throwing.
     */
    @SerializedName("pontos_expirando")
    var expiringPoints: ExpiringPointsEntity? = null

    /**
     * Gson sets lateinit properties by reflection; if "results" is missing, reading this,
     * including through toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("results")
    lateinit var statementList: List<StatementItemEntity>

    inner class Carteira {

        @SerializedName("carteiraID")
        var carteiraId: Int? = null

        @SerializedName("tipoCartao")
        var cardType: String? = null

        @SerializedName("nivel")
        var level: String? = null

        override fun toString(): String {
            return "Carteira(carteiraID=$carteiraId, tipoCartao=$cardType, nivel=$level)"
        }
    }

    inner class StatementItemEntity {
        @SerializedName("transactionId")
        lateinit var transactionId: String

        @SerializedName("numeroContrato")
        lateinit var contractNumber: String

        @SerializedName("memberId")
        lateinit var memberId: String

        @SerializedName("dataInclusao")
        lateinit var inclusionDate: String

        /**
         * Kept as text exactly as received; unlike points, no numeric parsing is done here.
         */
        @SerializedName("valorUtilizado")
        lateinit var usedValue: String

        @SerializedName("pontos")
        var points: Int = 0

        @SerializedName("indType")
        lateinit var indType: String

        @SerializedName("origem")
        lateinit var origin: String

        @SerializedName("tipo")
        lateinit var type: String

        @SerializedName("CouponCodigo")
        lateinit var voucherCode: String

        @SerializedName("parceiro")
        lateinit var partner: String

        @SerializedName("produto")
        lateinit var product: String

        @SerializedName("quantidadeResgate")
        lateinit var amountDebit: String

        @SerializedName("nome")
        lateinit var name: String

        @SerializedName("transactionDesc")
        lateinit var transactionDesc: String

        @SerializedName("dataTransaction")
        lateinit var transactionDate: String

        @SerializedName("finalDate")
        lateinit var expirationDate: String

        @SerializedName("idLocation")
        lateinit var idLocation: String

        /**
         * Int properties here keep 0 when their key is absent, unlike the lateinit strings.
         */
        @SerializedName("rownum")
        var rownum: Int = 0

        @SerializedName("ReservaID")
        lateinit var reservationCode: String

        @SerializedName("saldoPeriodo")
        var balancePeriod: Int = 0

        override fun toString(): String {
            // Some labels use the JSON key names (valorUtilizado, nome) rather than the property
            // names, and any unset lateinit property makes this call throw.
            return "StatementItemEntity(transactionId='$transactionId', contractNumber='$contractNumber', memberId='$memberId', inclusionDate='$inclusionDate', valorUtilizado='$usedValue', points=$points, indType='$indType', origin='$origin', type='$type', voucherCode='$voucherCode', partner='$partner', product='$product', amountDebit='$amountDebit', nome='$name', transactionDesc='$transactionDesc', transactionDate='$transactionDate', expirationDate='$expirationDate', idLocation='$idLocation', rownum=$rownum, reservationCode='$reservationCode', balancePeriod=$balancePeriod)"
        }

    }

    inner class ExpiringPointsEntity {

        /**
         * Same JSON key as the outer property, but inside this nested object it holds the number
         * of points.
         */
        @SerializedName("pontos_expirando")
        var expiringPoints: Int = 0

        @SerializedName("data_expiracao")
        lateinit var expirationDate: String

        override fun toString(): String {
            return "ExpiringPointsEntity(expiringPoints=$expiringPoints, expirationDate='$expirationDate')"
        }
    }

    /**
     * Nests the toString of the wallet, the expiring points and each statement item, so it throws
     * if wallet or statementList was never set.
     */
    override fun toString(): String {
        return "ResponseFidelityUserHistory(carteira=$wallet, totalPoints=$totalPoints, expiringPoints=$expiringPoints, statementList=$statementList)"
    }


}
