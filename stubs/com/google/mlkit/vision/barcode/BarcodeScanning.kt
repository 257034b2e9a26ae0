// Stand-in for ML Kit's BarcodeScanning entry point (com.google.mlkit:barcode-scanning is not
// served).
package com.google.mlkit.vision.barcode

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = BarcodeScanner()
}
