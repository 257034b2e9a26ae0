package co.galtalor.sdk.domain.exceptions

/** A captured document's image file can't be read. */
class DocumentNotFoundException : Exception("Document image not found")
