/*
 * Saves front-camera liveness frames to file paths fixed at construction. At that point it
 * requests 8 serious and 2 smile files from FilesRepositoryImpl and keeps their absolute paths.
 * execute picks a path by flag and index, rotates and mirrors the frame, and writes it through the
 * injected repository.
 */
package co.galtalor.sdk.domain.usecases

import android.graphics.Bitmap
import android.graphics.Matrix
import co.galtalor.sdk.core.utils.BitmapUtils
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.domain.repositories.FilesRepository
import java.io.File
import java.util.Queue
import model.DocumentType

class SaveLivenessFileUseCase(private val filesRepository: FilesRepository) {

    private val neutralPicturesPaths: Array<String?>
    private val challengePicturesPaths: Array<String?>

    init {
        val getFileUseCase = GetFileUseCase(FilesRepositoryImpl)
        val neutralPicturesPathsQueue =
            getFileUseCase.execute(DocumentType.LIVENESS_FRAME_SERIOUS, 8)
        val challengePicturesPathsQueue =
            getFileUseCase.execute(DocumentType.LIVENESS_FRAME_SMILE, 2)

        neutralPicturesPaths = getFilePaths(neutralPicturesPathsQueue)
        challengePicturesPaths = getFilePaths(challengePicturesPathsQueue)
    }

    /**
     * Drains the queue in poll order and leaves it empty; a queue of 2 files gives paths at
     * indices 0 and 1.
     */
    private fun getFilePaths(picturesPathsQueue: Queue<File>): Array<String?> {
        val picturesPathsArray = arrayOfNulls<String>(picturesPathsQueue.size)
        var i = 0
        while (picturesPathsQueue.isNotEmpty()) {
            picturesPathsArray[i] = picturesPathsQueue.poll().absolutePath
            i++
        }
        return picturesPathsArray
    }

    /**
     * An index outside the chosen array throws instead of saving.
     */
    suspend fun execute(bitmap: Bitmap, isNeutral: Boolean, index: Int) {
        val filePath: String = if (isNeutral) {
            neutralPicturesPaths[index]!!
        } else {
            challengePicturesPaths[index]!!
        }
        // Frames come from the front camera: rotate and mirror horizontally
        val matrix = Matrix()
        // Post-operations apply in call order, rotating first and then flipping; swapping them
        // turns the result by 180 degrees.
        matrix.postRotate(270f)
        matrix.postScale(-1f, 1f)
        val finalBitmap = BitmapUtils.applyRotation(
            bitmap,
            matrix
        )
        filesRepository.saveFile(finalBitmap, filePath)
    }

}
