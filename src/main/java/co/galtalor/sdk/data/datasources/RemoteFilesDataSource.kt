/*
 * Uploads document files, reporting progress and outcome through an UploadCallback.
 */
package co.galtalor.sdk.data.datasources

import co.galtalor.sdk.domain.entities.GaltalorFile

import model.UploadCallback

internal interface RemoteFilesDataSource {
  fun sendFiles(files: List<GaltalorFile>, progressListener: UploadCallback)
}
