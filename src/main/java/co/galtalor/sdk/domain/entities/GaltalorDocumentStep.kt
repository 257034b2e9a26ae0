package co.galtalor.sdk.domain.entities

import model.DocumentType

/**
 * A step of the capture flow and the images it captures, in order (front before back). CHOOSE
 * lets the user pick one of the other steps first.
 */
enum class GaltalorDocumentStep(val documentTypes: List<DocumentType>) {
    CNH(listOf(DocumentType.CNH)),
    CRLV(listOf(DocumentType.CRLV)),
    RG(listOf(DocumentType.RG_FRONT, DocumentType.RG_BACK)),
    CHOOSE(emptyList()),
    GENERIC(listOf(DocumentType.GENERIC)),
    GENERIC_FRONT_BACK(listOf(DocumentType.GENERIC_FRONT, DocumentType.GENERIC_BACK)),
    PROOF_OF_ADDRESS(listOf(DocumentType.PROOF_OF_ADDRESS)),
    PROOF_OF_ADDRESS_FRONT_BACK(listOf(DocumentType.PROOF_OF_ADDRESS_FRONT, DocumentType.PROOF_OF_ADDRESS_BACK)),
    TYPIFIED(listOf(DocumentType.TYPIFIED)),
    TYPIFIED_FRONT_BACK(listOf(DocumentType.TYPIFIED_FRONT, DocumentType.TYPIFIED_BACK))
}
