package app.resources

import br.com.jalvonex.movida.R

/**
 * View and navigation-destination ids, each equal to its R.id.
 */
object ResourceIdsBlockA {
    const val G = R.id.G
    const val G3 = R.id.G3
    const val H3 = R.id.H3
    const val Y1 = R.id.Y1
    const val actionButton = R.id.actionButton
    const val additionalDriverIcon = R.id.additionalDriverIcon
    const val addressContainer = R.id.addressContainer
    const val addressText = R.id.addressText
    const val alertIcon = R.id.alertIcon
    const val btnFullCancellation = R.id.btnFullCancellation
    const val btnLogin = R.id.btnLogin
    const val btnMoreDetails = R.id.btnMoreDetails
    const val btnPreAuthorization = R.id.btnPreAuthorization
    const val btn_more_details = R.id.btn_more_details
    const val btn_new_reservation = R.id.btn_new_reservation
    const val c0 = R.id.c0
    const val categoryIcon = R.id.categoryIcon
    const val checkInButton = R.id.checkInButton
    const val checkInContainer = R.id.checkInContainer
    const val checkInNoteText = R.id.checkInNoteText
    const val contentContainer = R.id.contentContainer
    const val countdownContainer = R.id.countdownContainer
    const val datesText = R.id.datesText
    const val dropOffAddress = R.id.dropOffAddress
    const val dropOffCity = R.id.dropOffCity
    const val dropOffDate = R.id.dropOffDate
    const val dropOffTime = R.id.dropOffTime
    const val dropOffTitle = R.id.dropOffTitle
    const val edit_cpf = R.id.edit_cpf
    const val edit_email = R.id.edit_email
    const val edit_name = R.id.edit_name
    const val evraFenList = R.id.evraFenList
    const val extraDetailsText = R.id.extraDetailsText
    const val firstScreenDestination = R.id.firstScreenDestination
    const val flipper_reservations = R.id.flipper_reservations
    const val flipper_reservations_list = R.id.flipper_reservations_list
    const val g6 = R.id.g6
    const val groupDetailsLayout = R.id.groupDetailsLayout
    const val groupName = R.id.groupName
    const val imgCybeNoResume = R.id.imgCybeNoResume
    const val layout_logged = R.id.layout_logged
    const val layout_not_logged = R.id.layout_not_logged
    const val legalEntityContainer = R.id.legalEntityContainer
    const val legalEntityText = R.id.legalEntityText
    const val loadingFlipper = R.id.loadingFlipper
    const val mainDriverContainer = R.id.mainDriverContainer
    const val mileageLayout = R.id.mileageLayout
    const val mileageText = R.id.mileageText
    const val modelsText = R.id.modelsText
    const val option3_check = R.id.option3_check
    const val option4_check = R.id.option4_check
    const val option5_check = R.id.option5_check
    const val periodDates = R.id.periodDates
    const val pickupAddress = R.id.pickupAddress
    const val pickupCity = R.id.pickupCity
    const val pickupDate = R.id.pickupDate
    const val pickupStoreName = R.id.pickupStoreName
    const val pickupTime = R.id.pickupTime
    const val pickupTitle = R.id.pickupTitle
    const val radioTypeDocumentSelect = R.id.radioTypeDocumentSelect
    const val radio_cpf = R.id.radio_cpf
    const val radio_document = R.id.radio_document
    const val reservationCodeText = R.id.reservationCodeText
    const val reservationText = R.id.reservationText
    const val reservations_list = R.id.reservations_list
    const val return_date = R.id.return_date
    const val return_option_check = R.id.return_option_check
    const val secondScreenDestination = R.id.secondScreenDestination
    const val statementFailLayout = R.id.statementFailLayout
    const val statusIcon = R.id.statusIcon
    const val statusText = R.id.statusText
    const val storeNameText = R.id.storeNameText
    const val txt_document_error = R.id.txt_document_error
    const val txt_document_label = R.id.txt_document_label
    const val txt_driver_title = R.id.txt_driver_title
    const val txt_email_error = R.id.txt_email_error
    const val txt_name_error = R.id.txt_name_error
    const val withdrawal_date = R.id.withdrawal_date
    const val withdrawal_option_check = R.id.withdrawal_option_check
}
