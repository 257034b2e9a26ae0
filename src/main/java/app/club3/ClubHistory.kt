/*
 * Models a plan enrollment as a Serializable value: plan id and title, monthly value, payment and
 * block flags, points, expiry, a pending count, an optional pendency, optional lists of monthly
 * history and exclusive entries, and required card data. The four nested classes describe those
 * parts and are Serializable too, so the whole object graph can go through Java serialization.
 * Each class compares every field in equals and hashes the same fields in hashCode, so equality of
 * a ClubHistory cascades into its nested items and list elements.
 */
package app.club3

import java.io.Serializable

class ClubHistory (
    val planId: Int?,
    val planTitle: String?,
    val monthValue: Double,
    val enrollmentId: String?,
    val paid: Boolean,
    val totalPoints: String?,
    val expirationDate: String?,
    val pendingAccountQuantity: Int,
    val pendencies: PendencyItem?,
    val historyList: List<HistoryItem>?,
    val exclusiveList: List<ExclusiveItem>?,
    val cardData: CreditCardItem,
    val planStatus: String?,
    val blockActions:Boolean
) : Serializable {
    /**
     * Checks all fourteen properties in declaration order; the list checks use List equality,
     * which compares elements pairwise with the nested classes' equals, so separately built but
     * field-equal HistoryItem lists still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClubHistory) return false

        if (planId != other.planId) return false
        if (planTitle != other.planTitle) return false
        if (monthValue != other.monthValue) return false
        if (enrollmentId != other.enrollmentId) return false
        if (paid != other.paid) return false
        if (totalPoints != other.totalPoints) return false
        if (expirationDate != other.expirationDate) return false
        if (pendingAccountQuantity != other.pendingAccountQuantity) return false
        if (pendencies != other.pendencies) return false
        if (historyList != other.historyList) return false
        if (exclusiveList != other.exclusiveList) return false
        if (cardData != other.cardData) return false
        if (planStatus != other.planStatus) return false
        if (blockActions != other.blockActions) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fourteen fields as equals with the 31 multiplier; a null field adds 0 and
        // a Boolean adds 1 or 0, so planId null and planId 0 both start the result at 0.
        var result = planId?.hashCode() ?: 0
        result = 31 * result + (planTitle?.hashCode() ?: 0)
        result = 31 * result + monthValue.hashCode()
        result = 31 * result + (enrollmentId?.hashCode() ?: 0)
        result = 31 * result + (if (paid) 1 else 0)
        result = 31 * result + (totalPoints?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        // The Int count is added as is, which gives the same value as its hashCode.
        result = 31 * result + pendingAccountQuantity
        result = 31 * result + (pendencies?.hashCode() ?: 0)
        result = 31 * result + (historyList?.hashCode() ?: 0)
        result = 31 * result + (exclusiveList?.hashCode() ?: 0)
        result = 31 * result + cardData.hashCode()
        result = 31 * result + (planStatus?.hashCode() ?: 0)
        result = 31 * result + (if (blockActions) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Several labels differ from the property names: monthValue prints as mouthValue,
        // enrollmentId as adesaoID, paid as payment and pendencies as pendenciesList, so anything
        // searching this output must use the printed labels.
        return "ClubHistory(" +
                "planID=$planId, " +
                "planTitle=$planTitle, " +
                "mouthValue=$monthValue, " +
                "adesaoID=$enrollmentId, " +
                "payment=$paid, " +
                "totalPoints=$totalPoints, " +
                "expirationDate=$expirationDate, " +
                "pendingAccountQuantity=$pendingAccountQuantity, " +
                "pendenciesList=$pendencies, " +
                "historyList=$historyList, " +
                "exclusiveList=$exclusiveList, " +
                "cardData=$cardData, " +
                "planStatus=$planStatus, " +
                "blockActions=$blockActions" +
                ")"
    }

    /**
     * Card data carried by a history: a private cardId, an optional flag Int and a number string;
     * cardId takes part in equals and hashCode even though callers cannot read it.
     */
    class CreditCardItem(private val cardId: Int,val flag: Int?, val number: String) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreditCardItem) return false

            if (cardId != other.cardId) return false
            if (flag != other.flag) return false
            if (number != other.number) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cardId
            result = 31 * result + (flag?.hashCode() ?: 0)
            result = 31 * result + number.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints under the label CreditCardItemItem and shows cardId as id.
            return "CreditCardItemItem(" +
                    "id=$cardId, " +
                    "flag=$flag, " +
                    "number=$number" +
                    ")"
        }
    }
    /**
     * A pending charge with title, price, date, card and cardNumber; only date is readable from
     * outside, the other fields surface only through equals, hashCode and toString.
     */
    class PendencyItem(private val title: String?, private val price: Double, val date: String?, private val card: String?, private val  cardNumber:String?) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PendencyItem) return false

            if (title != other.title) return false
            if (price != other.price) return false
            if (date != other.date) return false
            if (card != other.card) return false
            if (cardNumber != other.cardNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + price.hashCode()
            result = 31 * result + (date?.hashCode() ?: 0)
            result = 31 * result + (card?.hashCode() ?: 0)
            result = 31 * result + (cardNumber?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PendencyItem(" +
                    "title=$title, " +
                    "price=$price, " +
                    "date=$date, " +
                    "card=$card, " +
                    "cardNumber=$cardNumber" +
                    ")"
        }
    }
    /**
     * One monthly entry of the history, with price held as a String and a Boolean status beside
     * its StatusDesc text; all five fields enter equals and hashCode.
     */
    class HistoryItem(
        val month: String,
        val monthDesc: String,
        val price: String,
        val StatusDesc: String,
        val status: Boolean
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryItem) return false

            if (month != other.month) return false
            if (monthDesc != other.monthDesc) return false
            if (price != other.price) return false
            if (StatusDesc != other.StatusDesc) return false
            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            var result = month.hashCode()
            result = 31 * result + monthDesc.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + StatusDesc.hashCode()
            result = 31 * result + (if (status) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "HistoryItem(" +
                    "month=$month, " +
                    "monthDesc=$monthDesc, " +
                    "price=$price, " +
                    "StatusDesc=$StatusDesc, " +
                    "status=$status" +
                    ")"
        }
    }

    /**
     * Title, subtitle and an Int img; hashCode adds img directly at the end, so if the two strings
     * fold to h the result is 31 * h + img.
     */
    class ExclusiveItem(val title: String, val subTitle: String, val img: Int) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExclusiveItem) return false

            if (title != other.title) return false
            if (subTitle != other.subTitle) return false
            if (img != other.img) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + subTitle.hashCode()
            result = 31 * result + img
            return result
        }

        override fun toString(): String {
            return "ExclusiveItem(" +
                    "title=$title, " +
                    "subTitle=$subTitle, " +
                    "img=$img" +
                    ")"
        }
    }
}
