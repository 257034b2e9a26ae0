/*
 * Forwards an upload request for the given document types to the repository, passing the callback
 * as its progress listener.
 */
package co.galtalor.sdk.domain.usecases

import co.galtalor.sdk.domain.repositories.FilesRepository
import model.DocumentType
import model.UploadCallback

class SendFilesUseCase(
    private val filesRepository: FilesRepository
) {

    fun execute(docTypes: List<DocumentType>, progressListener: UploadCallback) {
        filesRepository.send(progressListener, docTypes)
    }
}
