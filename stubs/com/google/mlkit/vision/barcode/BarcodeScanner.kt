// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning is not served). The
// platform has no QR decoder and no decoding library is on this build's classpath, so it reads
// no codes: every frame completes with an empty list.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class BarcodeScanner internal constructor() : Closeable {

    fun process(image: InputImage): Task<List<Barcode>> = Tasks.forResult(emptyList())

    override fun close() {}
}
