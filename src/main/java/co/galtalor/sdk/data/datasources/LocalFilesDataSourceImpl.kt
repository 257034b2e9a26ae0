/*
 * Stores document images as JPEG files and reads them back. save runs on the IO dispatcher and
 * checks free space against the bitmap's in-memory size before writing. getFiles and getFile only
 * build paths in the root directory without touching disk, while getAllSavedFiles and clear work
 * on what is actually there. getBitmap decodes a file into a mutable bitmap.
 */
package co.galtalor.sdk.data.datasources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.StatFs

import co.galtalor.sdk.domain.exceptions.DocumentNotFoundException
import co.galtalor.sdk.domain.exceptions.WithoutFreeSpaceException

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import model.DocumentType

internal class LocalFilesDataSourceImpl(private var context: Context) : LocalFilesDataSource {

  private fun getByteArray(bitmap: Bitmap): ByteArray {
    val stream = ByteArrayOutputStream()

    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
    return stream.toByteArray()
  }

  private fun getRootDirectory(): File {
    // getFiles, getAllSavedFiles, clear and getFile all resolve against this one folder, so they
    // see the same files.
    return context.getFileStreamPath("")
  }

  private fun remainingLocalStorage(): Long {
    val stat = StatFs(Environment.getDataDirectory().path)
    stat.restat(Environment.getDataDirectory().path)
    // Both factors are widened to Long before multiplying: 4096-byte blocks times 1,000,000 free
    // blocks is 4,096,000,000, which would overflow Int.
    return stat.blockSize.toLong() * stat.availableBlocks.toLong()
  }

  override suspend fun save(
    image: Bitmap,
    name: String
  ): Boolean = withContext(Dispatchers.IO) {

    // The check compares the uncompressed allocation size from sizeOf, not the size of the JPEG
    // that will be written.
    if (sizeOf(image) > remainingLocalStorage())
      throw WithoutFreeSpaceException()

    var fos: FileOutputStream? = null
    var couldSaved = false
    try {
      // name is used as a path as given, not resolved against the root directory, so it should be
      // a full path such as one from getFile.
      fos = FileOutputStream(File(name))
      fos.write(getByteArray(image))
      fos.flush()
      // Closing again in finally is harmless; that second close matters when write or flush throws
      // while the stream is still open.
      fos.close()
      couldSaved = true
    } catch (e: IOException) {
      e.printStackTrace()
      // Write failures come back as false rather than an exception; only the free-space check
      // throws.
      couldSaved = false
      e.message
    } finally {
      try {
        fos?.close()
      } catch (e1: IOException) {
        e1.printStackTrace()
      }
    }
    couldSaved
  }

  override fun getFiles(docType: DocumentType, count: Int): Queue<File> {
    val files: Queue<File> = LinkedList()
    val folder = getRootDirectory()
    // Names are generated, not looked up: count 3 for a type named passport gives passport-0,
    // passport-1 and passport-2 whether or not they exist, and count 0 gives an empty queue.
    for (i in 0 until count) {
      files.add(File(folder, docType.docName + "-" + i.toString()))
    }

    return files
  }

  override fun getAllSavedFiles(docType: DocumentType): Queue<File> {
    val files: Queue<File> = LinkedList()
    for (file in getRootDirectory().listFiles()) {
      // This is a substring match, so any file whose name merely contains docName is included, in
      // whatever order listFiles returns.
      if (file.name.contains(docType.docName)) {
        files.add(file)
      }
    }

    return files
  }

  override fun clear(): Boolean {
    var deleted = false
    val directory = getRootDirectory()
    for (file in directory.listFiles()) {
      deleted = file.delete()
      // Stops at the first file that can't be deleted and reports false; files deleted before it
      // stay deleted. An empty folder returns true.
      if (!deleted) return deleted
    }
    return true
  }

  @Throws(DocumentNotFoundException::class)
  override fun getBitmap(filePath: String): Bitmap {
    val options = BitmapFactory.Options()
    // A mutable bitmap lets callers draw on or modify the decoded image.
    options.inMutable = true
    try {
      return BitmapFactory.decodeFile(filePath, options)
    } catch (e: Exception) {
      e.message
      // Any exception raised while decoding or returning the result surfaces as
      // DocumentNotFoundException.
      throw DocumentNotFoundException()
    }
  }

  override fun getFile(name: String): File {
    val folder = getRootDirectory()
    return File(folder, name)
  }

  fun sizeOf(data: Bitmap): Int {
    // allocationByteCount can exceed byteCount when a bitmap reuses a larger buffer, and it only
    // exists from KitKat, so older versions fall back to byteCount.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      data.byteCount
    } else {
      data.allocationByteCount
    }
  }
}
