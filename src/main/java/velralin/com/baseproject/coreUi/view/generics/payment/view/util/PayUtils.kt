/*
 * Identifies the card brand of a number, name or id and formats card data for display.
 * creditCardList builds a fixed, ordered list of brand records, each holding a pattern, a name, an
 * id and three drawables. getCardType builds a fresh list on every call, while the other lookups
 * share a copy cached in listCreditIDS through getList. Lookups that find nothing return either
 * null or the placeholder from getDefaultCreditCard. The remaining helpers mask card numbers, turn
 * a dashed date into month/year and build the instalment label.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.util

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

object PayUtils {
    /**
     * Null until the first lookup calls getList, then reused for the life of the object by every
     * lookup except getCardType.
     */
    private var listCreditIDS: ArrayList<CreditCardData>? = null
    // pega a lista dos cartões de créditos.
    private fun createListIDs() {
        listCreditIDS = ArrayList()
        listCreditIDS!!.addAll(creditCardList())
    }

    /**
     * Placeholder for lookups that find no match: its name is "not", its id is 0 and each drawable
     * is -1.
     */
    private fun getDefaultCreditCard() =
        CreditCardData("", "not", 0, -1, -1, -1)

    private fun getList(): ArrayList<CreditCardData>? {
        if (listCreditIDS == null) {
            createListIDs()
        }
        return listCreditIDS
    }

    fun createParcelSpinner(value: Float, parcel: Int): String {
        // Plain float division, so value 90f with parcel 3 gives "3x de " plus 30.0 passed through
        // toMoneyFormat.
        return "$parcel" + "x de " + (value / parcel).toString().toMoneyFormat()
    }

    //Definição dos cartãões de crédito aceitos
    fun creditCardList(): ArrayList<CreditCardData> {
        val listBandeiras = ArrayList<CreditCardData>()
        // Order matters because getCardType and getCardTypeByNumber return the first pattern that
        // matches. For example, "4011780000000000" fits both the elo and visa patterns, and it
        // resolves to elo only because elo comes first.
        listBandeiras.add(
            CreditCardData(
                "^(40117[8-9]|431274|438935|451416|457393|45763[1-2]\\d{15}|506(699|7[0-6][0-9]|77[0-8])|509\\d{3}|504175|627780|636297|636368|65003[1-3]|6500(3[5-9]|4[0-9]|5[0-1])|6504(0[5-9]|[1-3][0-9])|650(4[8-9][0-9]|5[0-2][0-9]|53[0-8])|6505(4[1-9]|[5-8][0-9]|9[0-8])|6507(0[0-9]|1[0-8])|65072[0-7]|6509(0[1-9]|1[0-9]|20)|6516(5[2-9]|[6-7][0-9])|6550([0-1][0-9]|2[1-9]|[3-4][0-9]|5[0-8]))[0-9]*$",
                "elo",
                10,
                R.drawable.ic_creditcard_backgound_elo,
                R.drawable.ic_creditcard_logo_elo,
                R.drawable.ic_creditcard_logo_card_elo
            )
        )
        listBandeiras.add(
            CreditCardData(
                "^3[47][0-9]{2,}$",
                "americanexpress",
                1,
                R.drawable.ic_creditcard_backgound_amex,
                R.drawable.ic_creditcard_logo_amex,
                R.drawable.ic_creditcard_logo_card_amex
            )
        )
        listBandeiras.add(
            CreditCardData(
                "^(606282\\d{10}(\\d{3})?)|(3841\\d{15})$",
                "hipercard",
                7,
                R.drawable.ic_creditcard_backgound_hipercard,
                R.drawable.ic_creditcard_logo_hipercard,
                R.drawable.ic_creditcard_logo_card_hipercard
            )
        )
        listBandeiras.add(
            CreditCardData(
                "^3(?:0[0-5]|[68][0-9])[0-9]{2,}$",
                "dinersclub",
                4,
                R.drawable.ic_creditcard_backgound_diners,
                R.drawable.ic_creditcard_logo_diners,
                R.drawable.ic_creditcard_logo_card_diners
            )
        )
        listBandeiras.add(
            CreditCardData(
                "^(5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{2,}$",
                "mastercard",
                8,
                R.drawable.ic_creditcard_backgound_master,
                R.drawable.ic_creditcard_logo_master,
                R.drawable.ic_creditcard_logo_card_master
            )
        )
        listBandeiras.add(
            CreditCardData(
                "^4[0-9]{2,}$",
                "visa",
                9,
                R.drawable.ic_creditcard_backgound_visa,
                R.drawable.ic_creditcard_logo_visa,
                R.drawable.ic_creditcard_logo_card_visa
            )
        )
        listBandeiras.add(
            CreditCardData(
                "^(3(?:088|096|112|158|337|5(?:2[89]|[3-8][0-9]))\\d{2,})$",
                "jcb",
                20,
                R.drawable.ic_creditcard_backgound_jcb,
                R.drawable.ic_creditcard_logo_jcb,
                R.drawable.ic_creditcard_logo_card_jcb
            )
        )
        return listBandeiras
    }

    fun formatCardNumberForView(
        numberCard: String,
        data: CreditCardData?
    ): String {
        // Input shorter than 12 characters gets a full mask. Id 1 is the americanexpress entry,
        // which is grouped 4-6-rest, so "378282246310005" becomes "XXXX XXXXXX 10005". All other
        // input shows everything from index 12, so "4111111111111111" becomes "XXXX XXXX XXXX
        // 1111".
        return if (numberCard.length < 12) {
            "XXXX XXXX XXXX XXXX"
        } else {
            if (data != null && data.id == 1) {
                val inicio = numberCard.substring(0, 4)
                val inicio2 = numberCard.substring(4, 10)
                val fim = numberCard.substring(10)
                "XXXX XXXXXX $fim"
            } else {
                val inicio = numberCard.substring(0, 4)
                val inicio2 = numberCard.substring(4, 8)
                val inicio3 = numberCard.substring(8, 12)
                val fim = numberCard.substring(12)
                "XXXX XXXX XXXX $fim"
            }
        }
    }

    fun formatDateForView(dateString: String):
        String {
        // Expects year-month-..., with the year's last two characters kept, so "2030-05-15"
        // becomes "05/30". A string without a dash throws at listDate[1], and a year shorter than
        // two characters throws at substring.
        val listDate = dateString.split("-")
        val month = listDate[1]
        val year = listDate[0].substring(2)
        return "$month/$year"
    }

    fun getCardType(numberCard: String):
        CreditCardData? {
        //INICIALIZA A LISTA DE BANDEIRAS.
        val listBandeiras: ArrayList<CreditCardData> = creditCardList()
        // Asterisks become zeros so that partly masked numbers can still fit the digit-only
        // patterns. For example, "51**" is tested as "5100" and matches mastercard.
        val number: String = numberCard.replace("*", "0")
        val size = listBandeiras.size
        if (size > 0) {
            for (i in 0 until size) {
                val item = listBandeiras[i]
                // Returns the first entry in list order whose pattern matches, and null when none
                // does.
                if (Regex(item.regex).containsMatchIn(number)) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Same id search as getCardTypeByID, but it gives null instead of the placeholder when no id
     * matches.
     */
    fun getCardTypeByFlag(flag: Int): CreditCardData? {
        //INICIALIZA A LISTA DE BANDEIRAS.
        val listBandeiras: ArrayList<CreditCardData> = getList()!!
        val size = listBandeiras.size
        if (size > 0) {
            for (i in 0 until size) {
                val item = listBandeiras[i]
                if (flag == item.id) {
                    return item
                }
            }
        }
        return null
    }

    fun getCardTypeByID(id: Int): CreditCardData {
        //INICIALIZA A LISTA DE BANDEIRAS.
        val listBandeiras: ArrayList<CreditCardData> = getList()!!
        val size = listBandeiras.size
        if (size > 0) {
            for (i in 0 until size) {
                // listCreditIDS is non-null here because getList on the line above has already
                // filled it.
                val item = listCreditIDS!![i]
                if (id == item.id) {
                    return getList()!![i]
                }
            }
        }
        return getDefaultCreditCard()
    }

    fun getCardTypeByNumber(numberCard: String): CreditCardData {
        //INICIALIZA A LISTA DE BANDEIRAS.
        val usersTemp = numberCard.replace(" ", "")
        val temp = usersTemp.trim()
        val listBandeiras: ArrayList<CreditCardData> = getList()!!
        val size = listBandeiras.size
        if (size > 0) {
            for (i in 0 until size) {
                val item = listCreditIDS!![i]
                // Unlike getCardType, asterisks are not replaced here, so masked input such as
                // "4***" fits no pattern and the placeholder comes back.
                if (Regex(item.regex).containsMatchIn(temp)) {
                    return getList()!![i]
                }
            }
        }
        return getDefaultCreditCard()
    }

    //PEGA A BANDEIRA PELO NOME
    fun getCardTypeByFlag(numberCard: String): CreditCardData {
        //INICIALIZA A LISTA DE BANDEIRAS.
        val listBandeiras: ArrayList<CreditCardData> = getList()!!
        val size = listBandeiras.size
        if (size > 0) {
            for (i in 0 until size) {
                val item = listCreditIDS!![i]
                // The input is compared unchanged, and the stored names are already lowercase. So
                // "visa" matches, but "Visa" falls through to the placeholder.
                if (numberCard == item.name.lowercase()) {
                    return getList()!![i]
                }
            }
        }
        return getDefaultCreditCard()
    }

    fun formatCardNumberForView(numberCard: String): String {
        // Picks the grouping by length alone. 16 characters keep the last four, while 14 or 15
        // characters keep everything from index 10, so "30569309025904" becomes "XXXX XXXXXX
        // 5904".
        return when (numberCard.length) {
            16 -> {
                val inicio = numberCard.substring(0, 4)
                val inicio2 = numberCard.substring(4, 8)
                val inicio3 = numberCard.substring(8, 12)
                val fim = numberCard.substring(12)
                "XXXX XXXX XXXX $fim".replace("*", "X")
            }

            15, 14 -> {
                val inicio = numberCard.substring(0, 4)
                val inicio2 = numberCard.substring(4, 10)
                val fim = numberCard.substring(10)
                "XXXX XXXXXX $fim".replace("*", "X")
            }

            else -> {
                // Any other length is returned whole, with only its asterisks turned into X.
                numberCard.replace("*", "X")
            }
        }
    }
}
