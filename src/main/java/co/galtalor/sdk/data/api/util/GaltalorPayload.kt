/*
 * Turns a captured file and its DocumentType into a descriptor holding the file name, a fixed
 * type, a tag, a category and a subcategory. getPayload takes the file name and asks three private
 * mappers for the classification, each a when over DocumentType. For example, RG_BACK yields tag
 * BACK ("back"), category DOCUMENT ("document") and subcategory RG ("rg").
 */
package co.galtalor.sdk.data.api.util

import java.io.File
import model.DocumentType

internal class GaltalorPayload(var name: String, var type: String,
                             var tag: Tag, var category: Category, var subCategory: SubCategory, var file: File) {
    /**
     * This enum marks which side of a document the image shows, and value holds its lowercase
     * string form.
     */
    enum class Tag(var value: String) {
        FRONT("front"), BACK("back"), FULL("full"), SMILE("smile"), DEFAULT("default")
    }


    enum class Category(var value: String) {
        DOCUMENT("document"), PHOTO("photo")
    }

    /**
     * Several document types collapse into one subcategory here, and TYPIFIED carries "doc" while
     * DEFAULT carries "generic", so a constant's name and its value can differ.
     */
    enum class SubCategory(var value: String) {
        CRLV("crlv"), CNH("cnh"), RG("rg"), TYPIFIED("doc"), POA("poa"), DEFAULT("generic"), SELFIE("selfie")
    }

    companion object {
        /**
         * Every payload gets this same type string, since getPayload never derives it from the
         * file.
         */
        private const val DEFAULT_TYPE = "type"

        /**
         * Only the two liveness frames count as photos, and every other type, including any added
         * later, falls to DOCUMENT through else.
         */
        private fun categoryFor(docType: DocumentType): Category {
            return when (docType) {
                DocumentType.LIVENESS_FRAME_SERIOUS, DocumentType.LIVENESS_FRAME_SMILE -> Category.PHOTO
                else -> Category.DOCUMENT
            }
        }

        /**
         * With no else branch, this when must cover every DocumentType, so a new constant will not
         * compile here until it is mapped; front, back and single-sided variants share one
         * subcategory.
         */
        private fun subCategoryFor(docType: DocumentType): SubCategory {
            return when (docType) {
                DocumentType.CRLV -> SubCategory.CRLV
                DocumentType.CNH -> SubCategory.CNH
                DocumentType.RG_FRONT -> SubCategory.RG
                DocumentType.RG_BACK -> SubCategory.RG
                DocumentType.TYPIFIED -> SubCategory.TYPIFIED
                DocumentType.TYPIFIED_FRONT -> SubCategory.TYPIFIED
                DocumentType.TYPIFIED_BACK -> SubCategory.TYPIFIED
                DocumentType.GENERIC -> SubCategory.DEFAULT
                DocumentType.GENERIC_FRONT -> SubCategory.DEFAULT
                DocumentType.GENERIC_BACK -> SubCategory.DEFAULT
                DocumentType.PROOF_OF_ADDRESS -> SubCategory.POA
                DocumentType.PROOF_OF_ADDRESS_FRONT -> SubCategory.POA
                DocumentType.PROOF_OF_ADDRESS_BACK -> SubCategory.POA
                DocumentType.LIVENESS_FRAME_SERIOUS -> SubCategory.SELFIE
                DocumentType.LIVENESS_FRAME_SMILE -> SubCategory.SELFIE
            }
        }

        /**
         * Single-image documents get FULL and sided variants get FRONT or BACK, while the serious
         * liveness frame gets DEFAULT and the smiling one gets SMILE.
         */
        private fun tagFor(docType: DocumentType): Tag {
            return when (docType) {
                DocumentType.CRLV -> Tag.FULL
                DocumentType.CNH -> Tag.FULL
                DocumentType.RG_FRONT -> Tag.FRONT
                DocumentType.RG_BACK -> Tag.BACK
                DocumentType.TYPIFIED -> Tag.FULL
                DocumentType.TYPIFIED_FRONT -> Tag.FRONT
                DocumentType.TYPIFIED_BACK -> Tag.BACK
                DocumentType.GENERIC -> Tag.FULL
                DocumentType.GENERIC_FRONT -> Tag.FRONT
                DocumentType.GENERIC_BACK -> Tag.BACK
                DocumentType.PROOF_OF_ADDRESS -> Tag.FULL
                DocumentType.PROOF_OF_ADDRESS_FRONT -> Tag.FRONT
                DocumentType.PROOF_OF_ADDRESS_BACK -> Tag.BACK
                DocumentType.LIVENESS_FRAME_SMILE -> Tag.SMILE
                DocumentType.LIVENESS_FRAME_SERIOUS -> Tag.DEFAULT
            }
        }

        fun getPayload(file: File, docType: DocumentType): GaltalorPayload {
            val name = file.name
            val tag = tagFor(docType)
            val category = categoryFor(docType)
            val subCategory = subCategoryFor(docType)

            return GaltalorPayload(name, DEFAULT_TYPE, tag, category, subCategory, file)
        }
    }
}
