package barcode

/** A code read by the camera; rawValue is its text. */
data class ScanResult(val rawValue: String?)
