/*
 * Loads a bitmap from a file path by delegating straight to the repository, letting
 * DocumentNotFoundException reach the caller.
 */
package co.galtalor.sdk.domain.usecases

import android.graphics.Bitmap
import co.galtalor.sdk.domain.exceptions.DocumentNotFoundException
import co.galtalor.sdk.domain.repositories.FilesRepository

class GetBitmapUseCase(var filesRepository: FilesRepository) {

    @Throws(DocumentNotFoundException::class)
    fun execute(filepath: String): Bitmap {
        return filesRepository.getBitmap(filepath)
    }
}
