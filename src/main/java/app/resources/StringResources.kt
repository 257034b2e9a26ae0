package app.resources

import br.com.jalvonex.movida.R

/** Strings read by the reservation screens under their resource names. */
object StringResources {
    const val checkInButtonText = R.string.checkInButtonText
    const val checkInNote = R.string.checkInNote
    const val checkInText = R.string.checkInText
    const val current = R.string.current
    const val cybeNoText = R.string.cybeNoText
    const val pickupButtonText = R.string.pickupButtonText
    const val previous = R.string.previous
    const val rac_cpf = R.string.rac_cpf
    const val rac_enter_valid_cpf = R.string.rac_enter_valid_cpf
    const val rac_enter_valid_doc = R.string.rac_enter_valid_doc
    const val rentFeature = R.string.rentFeature
    const val sliceFeaturePath = R.string.sliceFeaturePath
}
