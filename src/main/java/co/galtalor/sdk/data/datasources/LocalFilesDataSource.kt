/*
 * Declares how captured document images are stored on the device: saving bitmaps, listing files
 * for a document type, decoding a file back into a bitmap and clearing storage.
 */
package co.galtalor.sdk.data.datasources

import android.graphics.Bitmap

import co.galtalor.sdk.domain.exceptions.DocumentNotFoundException

import java.io.File
import java.util.Queue

import model.DocumentType

internal interface LocalFilesDataSource {
	suspend fun save(image: Bitmap, name: String): Boolean
	fun getFiles(docType: DocumentType, count: Int): Queue<File>
	fun getAllSavedFiles(docType: DocumentType): Queue<File>
	fun clear(): Boolean
	@Throws(DocumentNotFoundException::class)
	fun getBitmap(filePath: String): Bitmap
	fun getFile(name: String): File
}
