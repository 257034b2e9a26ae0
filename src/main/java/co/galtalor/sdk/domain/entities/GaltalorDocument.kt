package co.galtalor.sdk.domain.entities

import model.DocumentType

/**
 * Classe que representa um documento.
 */
class GaltalorDocument(
    var docType: DocumentType
)
{
    /**
     * Null until the request handler sets it to the local file path for docType.
     */
    var filePath: String? = null
}
