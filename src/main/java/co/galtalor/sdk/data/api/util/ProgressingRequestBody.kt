/*
 * Wraps a file as an image/jpeg request body that reports progress to a listener while OkHttp
 * writes it.
 */
package co.galtalor.sdk.data.api.util

import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class ProgressingRequestBody(
    private val file: File,
    private val mProgressListener: ProgressListener
) : RequestBody() {

    /**
     * Declaring the exact length lets OkHttp send a Content-Length header instead of chunked
     * encoding.
     */
    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? =
        "image/jpeg".toMediaTypeOrNull()

    // Streams the file in chunks, reporting the size of each chunk as it is written.
    override fun writeTo(sink: BufferedSink) {
        val bufferSize = 2048
        val buffer = ByteArray(bufferSize)

        val inputStream = FileInputStream(file)

        inputStream.use {
            var bytesRead: Int = 0
            // also stores the count before the -1 comparison, so a 5000-byte file is read in
            // chunks of 2048, 2048 and 904.
            while (it.read(buffer).also { bytesRead = it } != -1) {
                // The listener receives each chunk's size rather than a running total, and it
                // hears of a chunk before those bytes reach the sink.
                mProgressListener.onProgress(bytesRead)
                sink.write(buffer, 0, bytesRead)
            }
        }
    }

    interface ProgressListener {
        fun onProgress(progress: Int)
    }
}
