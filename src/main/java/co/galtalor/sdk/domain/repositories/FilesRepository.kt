/*
 * Contract for storing, reading and uploading captured document files; getBitmap may throw
 * DocumentNotFoundException, and saveFile suspends, so it needs a coroutine.
 */
package co.galtalor.sdk.domain.repositories

import android.graphics.Bitmap
import co.galtalor.sdk.domain.exceptions.DocumentNotFoundException
import java.io.File
import java.util.Queue
import model.DocumentType
import model.UploadCallback

interface FilesRepository {

    fun send(progressListener: UploadCallback, docTypes: List<DocumentType>?)

    fun getFile(type: DocumentType): File

    fun getFiles(
        type: DocumentType,
        maxNumberOfPhotos: Int
    ): Queue<File>

    @Throws(DocumentNotFoundException::class)
    fun getBitmap(path: String): Bitmap

    suspend fun saveFile(bitmap: Bitmap, path: String)

}
