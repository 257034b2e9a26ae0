/*
 * Re-exports R.id values under the same names as Kotlin constants, so code in this package can
 * take its ids from ViewIds. Because each one is const, its value is copied into the code that
 * reads it.
 */
package d8

import br.com.jalvonex.movida.R

/** View ids read by the prepaid and club screens under their resource names. */
object ViewIds {
    /**
     * Names match the resource ids exactly, so a renamed id needs its constant renamed here too.
     */
    const val bottonSheetActivityReservation = R.id.bottonSheetActivityReservation
    const val bsMyPlanBtnVerify = R.id.bsMyPlanBtnVerify
    const val rentStoreAndDateView = R.id.rentStoreAndDateView
    const val sheetDetails = R.id.sheetDetails
    const val sheetHeader = R.id.sheetHeader
    const val submitButton = R.id.submitButton
    const val summaryBrand = R.id.summaryBrand
    const val summaryCategory = R.id.summaryCategory
    const val summaryFuel = R.id.summaryFuel
    const val summaryModel = R.id.summaryModel
    const val summaryPickupDate = R.id.summaryPickupDate
    const val summaryPickupPlace = R.id.summaryPickupPlace
    const val summaryPrice = R.id.summaryPrice
    const val summaryReturnDate = R.id.summaryReturnDate
    const val summaryReturnPlace = R.id.summaryReturnPlace
    const val summaryTransmission = R.id.summaryTransmission
    const val swipeIndicator = R.id.swipeIndicator
    const val toolbarPrePagoStores = R.id.toolbarPrePagoStores
}
