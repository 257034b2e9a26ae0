/*
 * Ten document choices of the capture flow, CNH first, in declaration order.
 */
package app.flow

/**
 * The document a host app asks the capture flow for; each becomes the GaltalorDocumentStep of the
 * same name.
 */
enum class DocumentType {
    CNH,
    CRLV,
    RG,
    CHOOSE,
    GENERIC,
    GENERIC_FRONT_BACK,
    PROOF_OF_ADDRESS,
    PROOF_OF_ADDRESS_FRONT_BACK,
    TYPIFIED,
    TYPIFIED_FRONT_BACK
}
