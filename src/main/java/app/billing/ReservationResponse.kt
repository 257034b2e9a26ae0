/*
 * Models a vehicle availability reply that Gson fills by reflection, mapping each field from the
 * JSON key in its SerializedName annotation. From VehAvailRsCore the tree branches into a segment
 * holding the ConfID value, a rental core with pickup and return details, and a vendor block whose
 * VehAvails list wraps each offer's VehAvailCore. Only the fields along the paths to ConfID and to
 * an offer's estimated total are public. Every other field can be seen only in the text that the
 * chained toString overrides build, each nested object printing itself inside its parent.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

/**
 * A caller reaches an offer's price by chaining safe calls, for example
 * vehAvailRsCore?.vehVendorAvails?.vehVendorAvail?.vehAvails?.firstOrNull()?.vehAvail?.vehAvailCore?.totalCharge?.estimatedTotalAmount.
 * That chain yields null if any object level is missing from the JSON.
 */
class ReservationResponse : BaseResponseConnection() {
    @Expose
    @SerializedName("VehAvailRSCore")
    val vehAvailRsCore: VehAvailRsCore? = null

    /**
     * Typed List<Any?>, so Gson stores generic values here: objects become maps, arrays become
     * lists and numbers become Double, with no typed access to the entries.
     */
    @Expose
    @SerializedName("VehAvailRSInfo")
    private val vehAvailRsInfo: List<Any?>? = null
    /**
     * Prints only the two fields declared here, under a label that differs from the class name.
     * Nested objects expand through their own toString, so one call renders the whole parsed tree.
     */
    override fun toString(): String {
        return "ResponseReservation(vehAvailRSCore=$vehAvailRsCore, vehAvailRSInfo=$vehAvailRsInfo)"
    }

    class LocationInfo : Serializable {
        @Expose
        @SerializedName("LocationDetails")
        private val locationDetails: List<Any?>? = null
        override fun toString(): String {
            return "Info(locationDetails=$locationDetails)"
        }
    }

    /**
     * Gson builds these nested classes through their no-argument constructor, so the initializers
     * run first. A key absent from the JSON therefore leaves "" rather than null in these String
     * fields.
     */
    class PickUpLocation : Serializable {
        @Expose
        @SerializedName("LocationCode")
        private val locationCode: String = ""

        @Expose
        @SerializedName("CodeContext")
        private val codeContext: String = ""
        override fun toString(): String {
            return "PickUpLocation(locationCode='$locationCode', codeContext='$codeContext')"
        }
    }

    /**
     * Both values are kept as text. Gson's String handling also accepts a JSON number and stores
     * its literal, so 95.5 arrives as "95.5", and no arithmetic is done on it here.
     */
    class PrePayment : Serializable {
        @Expose
        @SerializedName("TotalComDesconto")
        private val totalWithDiscount: String = ""

        @Expose
        @SerializedName("PercDesconto")
        private val discountPercent: String = ""
        override fun toString(): String {
            return "PrePagamento(totalComDesconto='$totalWithDiscount', percDesconto='$discountPercent')"
        }
    }

    /**
     * Here the JSON key RateQualifier names a plain string, while in RentalRate the same key names
     * an object of this class.
     */
    class RateQualifier : Serializable {
        @Expose
        @SerializedName("RateCategory")
        private val rateCategory: String = ""

        @Expose
        @SerializedName("RateQualifier")
        private val rateQualifier: String = ""
        override fun toString(): String {
            return "RateQualifier(rateCategory='$rateCategory', rateQualifier='$rateQualifier')"
        }
    }

    /**
     * VehicleCharges is untyped, so its entries arrive as Gson's generic maps and lists. Only
     * rateQualifier is mapped to a model class.
     */
    class RentalRate : Serializable {
        @Expose
        @SerializedName("VehicleCharges")
        private val vehicleCharges: List<Any?>? = null

        @Expose
        @SerializedName("RateQualifier")
        private val rateQualifier: RateQualifier? = null
        override fun toString(): String {
            return "RentalRate(vehicleCharges=$vehicleCharges, rateQualifier=$rateQualifier)"
        }
    }

    /**
     * Same shape as PickUpLocation but a separate type, so the two can't be passed in place of
     * each other, and each prints its own label.
     */
    class ReturnLocation : Serializable {
        @Expose
        @SerializedName("LocationCode")
        private val locationCode: String = ""

        @Expose
        @SerializedName("CodeContext")
        private val codeContext: String = ""
        override fun toString(): String {
            return "ReturnLocation(locationCode='$locationCode', codeContext='$codeContext')"
        }
    }

    /**
     * statusRs defaults to 0, so a missing StatusRS key also reads as 0. A fractional number such
     * as 1.5 under that key makes Gson throw JsonSyntaxException, which fails the whole parse.
     */
    class TpaExtensions : Serializable {
        @Expose
        @SerializedName("StatusRS")
        private val statusRs = 0

        @Expose
        @SerializedName("DescricaoGrupo")
        private val descricaoGrupo: String = ""

        @Expose
        @SerializedName("DescricaoCurta")
        private val shortDescription: String = ""

        @Expose
        @SerializedName("Data")
        private val date: String = ""
        override fun toString(): String {
            return "TPAExtensions(descricaoGrupo='" + descricaoGrupo + '\'' + ", descricaoCurta='" + shortDescription + '\'' + ", statusRS=" + statusRs + ", data='" + date + '\'' + ')'
        }
    }

    /**
     * Mixes text and numbers. The amount fields are Strings kept as sent, KMAcumulado is an Int,
     * and the three totals are Doubles. A total absent from the JSON keeps its 0.0 default and
     * cannot be told apart from a real zero.
     */
    class TotalCharge : Serializable {
        @Expose
        @SerializedName("RateTotalAmount")
        private val rateTotalAmount: String = ""

        /**
         * This is the one public field here, and the one the public path from the root ends at.
         */
        @Expose
        @SerializedName("EstimatedTotalAmount")
        val estimatedTotalAmount: String = ""

        @Expose
        @SerializedName("QuantidadeParcelamento")
        private val installmentQuantity: String = ""

        @Expose
        @SerializedName("CurrencyCode")
        private val currencyCode: String = ""

        @Expose
        @SerializedName("ValorCaucao")
        private val cautionAmount: String = ""

        /**
         * Mapped to an object, so the JSON must send an object under ValorCaucaoSemProtecao. A
         * plain string there makes Gson throw, because it expects the start of an object.
         */
        @Expose
        @SerializedName("ValorCaucaoSemProtecao")
        private val cautionWithoutProtection: CautionWithoutProtection? = null

        @Expose
        @SerializedName("KMAcumulado")
        private val kmAccumulated = 0

        @Expose
        @SerializedName("TotalProtecoes")
        private val totalProtections = 0.0

        @Expose
        @SerializedName("TotalAdicionais")
        private val totalAdditionals = 0.0

        @Expose
        @SerializedName("TotalComTaxa")
        private val totalWithTax = 0.0
        override fun toString(): String {
            return "TotalCharge(rateTotalAmount='$rateTotalAmount', estimatedTotalAmount='$estimatedTotalAmount', quantidadeParcelamento='$installmentQuantity', currencyCode='$currencyCode', valorCaucao='$cautionAmount', valorCaucaoSemProtecao=$cautionWithoutProtection, kMAcumulado=$kmAccumulated, totalProtecoes=$totalProtections, totalAdicionais=$totalAdditionals, totalComTaxa=$totalWithTax)"
        }
    }

    class CautionWithoutProtection : Serializable {
        @Expose
        @SerializedName("Valor")
        private val value: String = ""

        @Expose
        @SerializedName("Descricao")
        private val description: String = ""
        override fun toString(): String {
            return "ValorCaucaoSemProtecao(valor='$value', descricao='$description')"
        }
    }

    /**
     * Each element of VehVendorAvail.vehAvails is itself an object keyed VehAvail, as in
     * {"VehAvail":{"VehAvailCore":{...}}}. Reaching the core therefore takes two steps: vehAvail,
     * then vehAvailCore.
     */
    class VehAvail : Serializable {
        @Expose
        @SerializedName("VehAvail")
        val vehAvail: VehAvailContainer? = null
        override fun toString(): String {
            return "VehAvail(vehAvail=$vehAvail)"
        }
    }

    /**
     * One offer with its status, vehicle, rates, pre-payment and totals. Only totalCharge is
     * public, so the other parts are readable only in the toString text.
     */
    class VehAvailCore : Serializable {
        @Expose
        @SerializedName("Status")
        private val status: String = ""

        @Expose
        @SerializedName("TPA_Extensions")
        private val tpaExtensions: TpaExtensions? = null

        @Expose
        @SerializedName("Vehicle")
        private val vehicle: Vehicle? = null

        @Expose
        @SerializedName("RentalRate")
        private val rentalRate: RentalRate? = null

        @Expose
        @SerializedName("TotalCharge")
        val totalCharge: TotalCharge? = null

        @Expose
        @SerializedName("PrePagamento")
        private val prePayment: PrePayment? = null

        @Expose
        @SerializedName("PricedEquips")
        private val pricedEquips: List<Any?>? = null

        @Expose
        @SerializedName("VehAvailInfo")
        private val vehAvailInfo: VehAvailInfo? = null
        override fun toString(): String {
            return "VehAvailCore(status='" + status + '\'' + ", tPAExtensions=" + tpaExtensions + ", vehicle=" + vehicle + ", rentalRate=" + rentalRate + ", totalCharge=" + totalCharge + ", prePagamento=" + prePayment + ", pricedEquips=" + pricedEquips + ", vehAvailInfo=" + vehAvailInfo + ')'
        }
    }

    class VehAvailInfo : Serializable {
        @Expose
        @SerializedName("PricedCoverages")
        private val pricedCoverages: List<Any?>? = null
        override fun toString(): String {
            return "VehAvailInfo(pricedCoverages=$pricedCoverages)"
        }
    }

    /**
     * vehSegmentCore and vehVendorAvails are public. vehRentalCore is private, so the pickup and
     * return details are parsed but have no accessor outside this class.
     */
    class VehAvailRsCore : Serializable {
        @Expose
        @SerializedName("VehSegmentCore")
        val vehSegmentCore: VehSegmentCore? = null

        @Expose
        @SerializedName("VehRentalCore")
        private val vehRentalCore: VehRentalCore? = null

        @Expose
        @SerializedName("VehVendorAvails")
        val vehVendorAvails: VehVendorAvails? = null
        override fun toString(): String {
            return "VehAvailRSCore(vehSegmentCore=$vehSegmentCore, vehRentalCore=$vehRentalCore, vehVendorAvails=$vehVendorAvails)"
        }
    }

    /**
     * Its toString label is VehAvail_, not the class name, so the printed tree shows
     * VehAvail(vehAvail=VehAvail_(...)).
     */
    class VehAvailContainer : Serializable {
        @Expose
        @SerializedName("VehAvailCore")
        val vehAvailCore: VehAvailCore? = null
        override fun toString(): String {
            return "VehAvail_(vehAvailCore=$vehAvailCore)"
        }
    }

    class VehClass : Serializable {
        @Expose
        @SerializedName("Size")
        private val size: String = ""
        override fun toString(): String {
            return "VehClass(size='$size')"
        }
    }

    class VehMakeModel : Serializable {
        @Expose
        @SerializedName("Code")
        private val code: String = ""

        @Expose
        @SerializedName("Name")
        private val name: String = ""
        override fun toString(): String {
            return "VehMakeModel(code='$code', name='$name')"
        }
    }

    /**
     * Pickup and return times stay as raw strings, and no date parsing happens here. The format is
     * whatever the JSON sends.
     */
    class VehRentalCore : Serializable {
        @Expose
        @SerializedName("PickUpDateTime")
        private val pickUpDateTime: String = ""

        @Expose
        @SerializedName("ReturnDateTime")
        private val returnDateTime: String = ""

        @Expose
        @SerializedName("PickUpLocation")
        private val pickUpLocation: PickUpLocation? = null

        @Expose
        @SerializedName("ReturnLocation")
        private val returnLocation: ReturnLocation? = null
        override fun toString(): String {
            return "VehRentalCore(pickUpDateTime=$pickUpDateTime, returnDateTime=$returnDateTime, pickUpLocation=$pickUpLocation, returnLocation=$returnLocation)"
        }
    }

    /**
     * Only confId is public. dataA and pdf are parsed as strings but are visible only through
     * toString.
     */
    class VehSegmentCore : Serializable {
        @Expose
        @SerializedName("ConfID")
        val confId: String = ""

        @Expose
        @SerializedName("DataA")
        private val dataA: String = ""

        @Expose
        @SerializedName("PDF")
        private val pdf: String = ""
        override fun toString(): String {
            return "VehSegmentCore(confID='$confId', dataA='$dataA', pDF='$pdf')"
        }
    }

    class VehType : Serializable {
        @Expose
        @SerializedName("VehicleCategory")
        private val vehicleCategory: String = ""

        @Expose
        @SerializedName("DoorCount")
        private val doorCount: String = ""
        override fun toString(): String {
            return "VehType(vehicleCategory='$vehicleCategory', doorCount='$doorCount')"
        }
    }

    /**
     * vehAvails is null when the VehAvails key is absent and empty when the JSON sends an empty
     * array. Callers must handle both before taking an element.
     */
    class VehVendorAvail : Serializable {
        @Expose
        @SerializedName("Vendor")
        private val vendor: Vendor? = null

        @Expose
        @SerializedName("VehAvails")
        val vehAvails: List<VehAvail>? = null

        @Expose
        @SerializedName("Info")
        private val info: LocationInfo? = null
        override fun toString(): String {
            return "VehVendorAvail(vendor=" + vendor + ", vehAvails=" + vehAvails + ", info=" + info + ')'
        }
    }

    /**
     * Holds a single VehVendorAvail object, not a list. If the JSON sends an array under
     * VehVendorAvail, Gson throws because it expects an object, and the whole reply fails to
     * parse.
     */
    class VehVendorAvails : Serializable {
        @Expose
        @SerializedName("VehVendorAvail")
        val vehVendorAvail: VehVendorAvail? = null
        override fun toString(): String {
            return "VehVendorAvails(vehVendorAvail=$vehVendorAvail)"
        }
    }

    /**
     * All scalar details are Strings, counts included, so PassengerQuantity arrives as text such
     * as "5". The three picture fields are separate keys, not a list.
     */
    class Vehicle : Serializable {
        @Expose
        @SerializedName("VehType")
        private val vehType: VehType? = null

        @Expose
        @SerializedName("VehClass")
        private val vehClass: VehClass? = null

        @Expose
        @SerializedName("VehMakeModel")
        private val vehMakeModel: VehMakeModel? = null

        @Expose
        @SerializedName("Description")
        private val description: String = ""

        @Expose
        @SerializedName("AirConditionInd")
        private val airConditionInd: String = ""

        @Expose
        @SerializedName("Code")
        private val code: String = ""

        @Expose
        @SerializedName("PassengerQuantity")
        private val passengerQuantity: String = ""

        @Expose
        @SerializedName("BaggageQuantity")
        private val baggageQuantity: String = ""

        @Expose
        @SerializedName("TransmissionType")
        private val transmissionType: String = ""

        @Expose
        @SerializedName("CodeContext")
        private val codeContext: String = ""

        @Expose
        @SerializedName("PictureURL")
        private val pictureUrl: String = ""

        @Expose
        @SerializedName("PictureURL2")
        private val pictureUrl2: String = ""

        @Expose
        @SerializedName("PictureURL3")
        private val pictureUrl3: String = ""
        override fun toString(): String {
            return "Vehicle(description='" + description + '\'' + ", airConditionInd='" + airConditionInd + '\'' + ", code='" + code + '\'' + ", passengerQuantity='" + passengerQuantity + '\'' + ", baggageQuantity='" + baggageQuantity + '\'' + ", transmissionType='" + transmissionType + '\'' + ", codeContext='" + codeContext + '\'' + ", vehType=" + vehType + ", vehClass=" + vehClass + ", vehMakeModel=" + vehMakeModel + ", pictureURL='" + pictureUrl + '\'' + ", pictureURL2='" + pictureUrl2 + '\'' + ", pictureURL3='" + pictureUrl3 + '\'' + ')'
        }
    }

    /**
     * Fields are private and appear only in the toString output, nested inside VehVendorAvail's
     * text.
     */
    class Vendor : Serializable {
        @Expose
        @SerializedName("CompanyShortName")
        private val companyShortName: String = ""

        @Expose
        @SerializedName("Code")
        private val code: String = ""
        override fun toString(): String {
            return "Vendor(companyShortName='$companyShortName', code='$code')"
        }
    }
}
