/*
 * Models the JSON answer to a vehicle rate query as a tree of inner classes that Gson fills by
 * field reflection. Each @SerializedName gives the JSON key, and every field also carries @Expose.
 * The top object holds success, msg, an error code and an untyped data payload beside the
 * VehAvailRSCore tree. Callers reach the data through one chain of public properties:
 * vehAvailRSCore, then vehVendorAvails, vehVendorAvail, the vehAvails list, vehAvail and
 * vehAvailCore, ending at a RentalAvailability with its vehicle, rentalRate and statusText. Most
 * other fields are private and cannot be read from outside their class.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * lets Gson run the body initializers; when the JSON lacks these keys, success stays false and the
 * other three stay null.
 */
class VehRateResponse(
    @field:Expose @field:SerializedName("success") val success: Boolean = false,
    @field:Expose @field:SerializedName("VehAvailRSCore") val vehAvailRSCore: VehSegment? = null,
    @field:Expose @field:SerializedName("data") private val data: Any? = null,
    @field:Expose @field:SerializedName("error_code") private val errorCode: String? = null
) {
    /**
     * This text stays as the value when the response has no msg key; a msg key in the JSON
     * replaces it through reflection even though the property is a val.
     */
    @Expose
    @SerializedName("msg")
    val msg: String = "Erro ao listar grupos"

    /**
     * Nested objects are printed through their own toString, and the inner classes here define
     * none, so vehAvailRSCore shows as a class name with a hash code.
     */
    override fun toString(): String {
        return "ResponseVehRateRQ(msg='$msg', success=$success, vehAvailRSCore=$vehAvailRSCore, data=$data, error_code=$errorCode)"
    }

    /**
     * Holds office codes for the pickup side, one per reservation system, under the same six keys
     * that ReturnLocation reads for the return side.
     */
    inner class LocationCodes(
        @field:Expose @field:SerializedName("LocationCode") private val locationCode: String,
        @field:Expose @field:SerializedName("CodeContext") private val codeContext: String,
        @field:Expose @field:SerializedName("TravelportCode") private val travelportCode: String,
        @field:Expose @field:SerializedName("CodigoSabre") private val sabreCode: String,
        @field:Expose @field:SerializedName("CodigoAmadeus") private val amadeusCode: String,
        @field:Expose @field:SerializedName("CounterLocation") private val counterLocation: String
    )

    /**
     * Uses the same keys as DiscountSummary; this one is reached from TotalCharge's PrePagamento
     * object, the other from RentalAvailability's own PrePagamento.
     */
    inner class PrepaymentDiscount(
        @field:Expose @field:SerializedName("TotalComDesconto") private val totalWithDiscount: String,
        @field:Expose @field:SerializedName("PercDesconto") private val discountPercent: Int
    )

    inner class DiscountSummary(
        @field:Expose @field:SerializedName("TotalComDesconto") private val totalWithDiscount: String,
        @field:Expose @field:SerializedName("PercDesconto") private val discountPercent: Int
    )

    /**
     * Holds the mileage terms of a rate; Unlimited and Amount are kept as strings exactly as the
     * JSON gives them.
     */
    inner class MileageRate(
        @field:Expose @field:SerializedName("Unlimited") private val unlimited: String,
        @field:Expose @field:SerializedName("Quantity") private val quantity: Int,
        @field:Expose @field:SerializedName("DistUnitName") private val distUnitName: String,
        @field:Expose @field:SerializedName("VehiclePeriodUnitName") private val vehiclePeriodUnitName: String,
        @field:Expose @field:SerializedName("Amount") private val amount: String
    )

    /**
     * Only rateQualifier is public, and callers reach it through RentalRate.rateDetails.
     */
    inner class RateDetails(
        @field:Expose @field:SerializedName("RateCategory") private val rateCategory: String,
        @field:Expose @field:SerializedName("RateQualifier") val rateQualifier: String,
        @field:Expose @field:SerializedName("ValueCode") private val valueCode: Int,
        @field:Expose @field:SerializedName("PromotionCode") private val promotionCode: String
    )

    /**
     * The JSON key RateQualifier here holds a whole RateDetails object, which has its own
     * RateQualifier string, so the qualifier sits two levels deep; VehicleCharges is left as a raw
     * list of Any.
     */
    inner class RentalRate(
        @field:Expose @field:SerializedName("RateDistance") private val rateDistance: MileageRate?,
        @field:Expose @field:SerializedName("VehicleCharges") private val vehicleCharges: List<Any>?,
        @field:Expose @field:SerializedName("RateQualifier") val rateDetails: RateDetails?
    )

    inner class ReturnLocation(
        @field:Expose @field:SerializedName("LocationCode") private val locationCode: String,
        @field:Expose @field:SerializedName("CodeContext") private val codeContext: String,
        @field:Expose @field:SerializedName("TravelportCode") private val travelportCode: String,
        @field:Expose @field:SerializedName("CodigoSabre") private val sabreCode: String,
        @field:Expose @field:SerializedName("CodigoAmadeus") private val amadeusCode: String,
        @field:Expose @field:SerializedName("CounterLocation") private val counterLocation: String
    )

    /**
     * Only descricaoGrupo is public; statusText in RentalAvailability reads it, while
     * DescricaoCurta stays untyped and may be any JSON value.
     */
    inner class TpaExtensions(
        @field:Expose @field:SerializedName("DescricaoGrupo") val descricaoGrupo: String,
        @field:Expose @field:SerializedName("DescricaoCurta") private val descricaoCurta: Any?,
        @field:Expose @field:SerializedName("StatusRS") private val statusRs: String,
        @field:Expose @field:SerializedName("Data") private val date: String
    )

    /**
     * Holds price totals with mixed types: diariasDesconto and TotalComTaxa are Float,
     * TotalProtecoes and TotalAdicionais are Double, the counts are Int, and the other amounts
     * stay as strings.
     */
    inner class TotalCharge(
        @field:Expose @field:SerializedName("diariasDesconto") private val dailyDiscount: Float,
        @field:Expose @field:SerializedName("protecoesDesconto") private val protectionDiscount: String,
        @field:Expose @field:SerializedName("adicionaisDesconto") private val additionalDiscount: String,
        @field:Expose @field:SerializedName("RateTotalAmount") private val rateTotalAmount: String,
        @field:Expose @field:SerializedName("EstimatedTotalAmount") private val estimatedTotalAmount: String,
        @field:Expose @field:SerializedName("CurrencyCode") private val currencyCode: String,
        @field:Expose @field:SerializedName("ValorCaucao") private val depositValue: String,
        @field:Expose @field:SerializedName("TaxaAdmFilial") private val admFee: String,
        @field:Expose @field:SerializedName("QuantidadeParcelamento") private val installmentCount: Int,
        @field:Expose @field:SerializedName("ValorCaucaoSemProtecao") private val depositWithoutProtection: ChargeAmount?,
        @field:Expose @field:SerializedName("KMAcumulado") private val kmAccumulated: Int,
        @field:Expose @field:SerializedName("TotalProtecoes") private val totalProtections: Double,
        @field:Expose @field:SerializedName("TotalAdicionais") private val totalAdditionals: Double,
        @field:Expose @field:SerializedName("TotalComTaxa") private val totalWithTax: Float,
        @field:Expose @field:SerializedName("PrePagamento") private val prePayment: PrepaymentDiscount?
    )

    /**
     * Value and description pair read for ValorCaucaoSemProtecao in TotalCharge.
     */
    inner class ChargeAmount(
        @field:Expose @field:SerializedName("Valor") private val value: String,
        @field:Expose @field:SerializedName("Descricao") private val description: String
    )

    /**
     * One element of VendorAvail.vehAvails; it only unwraps the VehAvail key to a VehAvailHolder.
     */
    inner class VehAvailWrapper(
        @field:Expose @field:SerializedName("VehAvail") val vehAvail: VehAvailHolder?
    )

    /**
     * One priced vehicle offer and the end of the public chain; vehicle and rentalRate are
     * exposed, while the totals, coverages, equipment and the raw status string stay private.
     */
    inner class RentalAvailability(
        @field:Expose @field:SerializedName("Status") private val status: String,
        @field:Expose @field:SerializedName("TPA_Extensions") private val tpaExtensions: TpaExtensions?,
        @field:Expose @field:SerializedName("Vehicle") val vehicle: Vehicle?,
        @field:Expose @field:SerializedName("RentalRate") val rentalRate: RentalRate?,
        @field:Expose @field:SerializedName("TotalCharge") private val totalCharge: TotalCharge?,
        @field:Expose @field:SerializedName("PrePagamento") private val prePayment: DiscountSummary?,
        @field:Expose @field:SerializedName("PricedEquips") private val pricedEquips: List<Any>?,
        @field:Expose @field:SerializedName("VehAvailInfo") private val vehAvailInfo: CoverageInfo?
    ) {
        val statusText: String
            get() {
                // The nullable local for descricaoGrupo is needed because Gson can leave it null. A
                // missing TPA_Extensions or DescricaoGrupo gives an empty string.
                val grupo: String? = tpaExtensions?.descricaoGrupo
                // For example, a group description Economico/Compacto comes back as Economico and
                // Compacto on two lines; every slash is replaced, not just the first.
                return grupo?.replace("/", "\n") ?: ""
            }
    }

    /**
     * PricedCoverages is kept as a raw list of Any, so each entry is whatever generic shape Gson
     * builds from it.
     */
    inner class CoverageInfo(
        @field:Expose @field:SerializedName("PricedCoverages") private val pricedCoverages: List<Any>?
    )

    /**
     * Root of the availability tree; only vehVendorAvails is public, so the confirmation and
     * rental period data are not reachable from outside.
     */
    inner class VehSegment(
        @field:Expose @field:SerializedName("VehSegmentCore") private val vehSegmentCore: Confirmation?,
        @field:Expose @field:SerializedName("VehRentalCore") private val vehRentalCore: RentalPeriod?,
        @field:Expose @field:SerializedName("VehVendorAvails") val vehVendorAvails: VendorAvailWrapper?
    )

    /**
     * Unwraps VehAvailCore; vehAvailCore is null when the key is absent, so code walking the chain
     * needs a null check at each step.
     */
    inner class VehAvailHolder(
        @field:Expose @field:SerializedName("VehAvailCore") val vehAvailCore: RentalAvailability?
    )

    inner class VehSize(
        @field:Expose @field:SerializedName("Size") private val size: String
    )

    /**
     * Code is readable from outside, Name is not.
     */
    inner class VehMakeModel(
        @field:Expose @field:SerializedName("Code") val code: String,
        @field:Expose @field:SerializedName("Name") private val name: String
    )

    /**
     * Pickup and return times stay as the raw strings from the JSON, with no date parsing.
     */
    inner class RentalPeriod(
        @field:Expose @field:SerializedName("PickUpDateTime") private val pickUpDateTime: String,
        @field:Expose @field:SerializedName("ReturnDateTime") private val returnDateTime: String,
        @field:Expose @field:SerializedName("PickUpLocation") private val pickUpLocation: LocationCodes?,
        @field:Expose @field:SerializedName("ReturnLocation") private val returnLocation: ReturnLocation?
    )

    inner class Confirmation(
        @field:Expose @field:SerializedName("ConfID") private val confId: String,
        @field:Expose @field:SerializedName("DataA") private val dataA: String,
        @field:Expose @field:SerializedName("PDF") private val pdf: String
    )

    inner class VehType(
        @field:Expose @field:SerializedName("VehicleCategory") private val vehicleCategory: String,
        @field:Expose @field:SerializedName("DoorCount") private val doorCount: String
    )

    /**
     * Pairs a vendor with its list of offers; the list is nullable and may be empty, and each
     * entry still needs unwrapping through VehAvailWrapper and VehAvailHolder.
     */
    inner class VendorAvail(
        @field:Expose @field:SerializedName("Vendor") private val vendor: Vendor?,
        @field:Expose @field:SerializedName("VehAvails") val vehAvails: List<VehAvailWrapper>?
    )

    /**
     * Holds the single VehVendorAvail object under VehVendorAvails, so this level of the JSON
     * gives one vendor block rather than a list.
     */
    inner class VendorAvailWrapper(
        @field:Expose @field:SerializedName("VehVendorAvail") val vehVendorAvail: VendorAvail?
    )

    /**
     * Vehicle properties arrive as strings, passenger and baggage counts included; only code,
     * those two counts and vehMakeModel are public.
     */
    inner class Vehicle(
        @field:Expose @field:SerializedName("Description") private val description: String,
        @field:Expose @field:SerializedName("AirConditionInd") private val airConditionInd: String,
        @field:Expose @field:SerializedName("Code") val code: String,
        @field:Expose @field:SerializedName("PassengerQuantity") val passengerQuantity: String,
        @field:Expose @field:SerializedName("BaggageQuantity") val baggageQuantity: String,
        @field:Expose @field:SerializedName("TransmissionType") private val transmissionType: String,
        @field:Expose @field:SerializedName("CodeContext") private val codeContext: String,
        @field:Expose @field:SerializedName("VehType") private val vehType: VehType?,
        @field:Expose @field:SerializedName("VehClass") private val vehClass: VehSize?,
        @field:Expose @field:SerializedName("VehMakeModel") val vehMakeModel: VehMakeModel?,
        @field:Expose @field:SerializedName("PictureURL") private val pictureUrl: String,
        @field:Expose @field:SerializedName("PictureURL2") private val pictureUrl2: String,
        @field:Expose @field:SerializedName("PictureURL3") private val pictureUrl3: String
    )

    /**
     * Vendor identity, reached only as the private vendor field of VendorAvail.
     */
    inner class Vendor(
        @field:Expose @field:SerializedName("CompanyShortName") private val companyShortName: String,
        @field:Expose @field:SerializedName("Code") private val code: String
    )
}
