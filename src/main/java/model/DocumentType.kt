/*
 * Each constant carries a lowercase file-name stem; the rule that no stem contains another one is
 * what keeps file lookup by name unambiguous.
 */
package model

/**
 * One kind of image the capture SDK stores and uploads. docName names its local files, so no
 * docName may contain another one (the saved files of a type are found by that name).
 */
enum class DocumentType(val docName: String) {
    CRLV("crlv"),
    CNH("cnh"),
    RG_FRONT("rg_front"),
    RG_BACK("rg_back"),
    /**
     * The _full suffix keeps this stem from being contained in the _front and _back stems, as the
     * bare word would be.
     */
    TYPIFIED("typified_full"),
    TYPIFIED_FRONT("typified_front"),
    TYPIFIED_BACK("typified_back"),
    GENERIC("generic_full"),
    GENERIC_FRONT("generic_front"),
    GENERIC_BACK("generic_back"),
    PROOF_OF_ADDRESS("poa_full"),
    PROOF_OF_ADDRESS_FRONT("poa_front"),
    PROOF_OF_ADDRESS_BACK("poa_back"),
    LIVENESS_FRAME_SERIOUS("liveness_serious"),
    LIVENESS_FRAME_SMILE("liveness_smile")
}
