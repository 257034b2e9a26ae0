/*
 * Constant aliases for string resource ids, passed to getString or setText as StringResources.x.
 * Each equals its R.string field, so the text lives in the string resources and can differ by
 * locale while these Ints stay the same.
 */
package app.resources

import br.com.jalvonex.movida.R

/** Strings read by the reservation screens under their resource names. */
object StringResources {
    const val checkInButtonText = R.string.checkInButtonText
    const val checkInNote = R.string.checkInNote
    const val checkInText = R.string.checkInText
    /**
     * contactPhoneNumber is a string resource, so the number shown is changed in the resources,
     * not here.
     */
    const val contactPhoneNumber = R.string.contactPhoneNumber
    const val cpfHint = R.string.cpfHint
    const val cpfLabelText = R.string.cpfLabelText
    const val current = R.string.current
    const val cybeNoText = R.string.cybeNoText
    const val documentLabelText = R.string.documentLabelText
    const val kmNotAvailable = R.string.kmNotAvailable
    const val messageDialogText = R.string.messageDialogText
    const val pickupButtonText = R.string.pickupButtonText
    const val pointsUsage = R.string.pointsUsage
    const val previous = R.string.previous
    const val promoCodeError = R.string.promoCodeError
    /**
     * rac_cpf, rac_enter_valid_cpf and rac_enter_valid_doc keep their snake_case resource names,
     * unlike the camelCase constants around them.
     */
    const val rac_cpf = R.string.rac_cpf
    const val rac_enter_valid_cpf = R.string.rac_enter_valid_cpf
    const val rac_enter_valid_doc = R.string.rac_enter_valid_doc
    const val rentFeature = R.string.rentFeature
    const val reservationDialogText = R.string.reservationDialogText
    const val reservationDialogTitle = R.string.reservationDialogTitle
    const val reservationSuccessDescription = R.string.reservationSuccessDescription
    const val reservationSuccessTitle = R.string.reservationSuccessTitle
    const val sliceFeaturePath = R.string.sliceFeaturePath
    const val termsAndConditions = R.string.termsAndConditions
}
