/*
 * Writes a bitmap to the given path through the repository, so it must run inside a coroutine.
 */
package co.galtalor.sdk.domain.usecases

import android.graphics.Bitmap
import co.galtalor.sdk.domain.repositories.FilesRepository

class SaveFileUseCase(private val filesRepository: FilesRepository) {

    suspend fun execute(bitmap: Bitmap, path: String){
        filesRepository.saveFile(bitmap, path)
    }

}
