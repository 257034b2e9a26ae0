/*
 * Exposes the repository's file lookups: one overload returns a single file for a document type,
 * and the other returns a queue sized by a photo count.
 */
package co.galtalor.sdk.domain.usecases

import co.galtalor.sdk.domain.repositories.FilesRepository
import java.io.File
import java.util.Queue
import model.DocumentType

class GetFileUseCase(private val filesRepository: FilesRepository) {

    fun execute(type: DocumentType): File {
        return filesRepository.getFile(type)
    }

    fun execute(type: DocumentType, maxNumberOfPhotos: Int): Queue<File> {
        return filesRepository.getFiles(type, maxNumberOfPhotos)
    }
}
