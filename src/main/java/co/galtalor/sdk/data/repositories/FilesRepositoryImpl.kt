package co.galtalor.sdk.data.repositories

import android.app.Application
import android.graphics.Bitmap

import androidx.annotation.VisibleForTesting

import co.galtalor.sdk.core.utils.log.GaltalorLogger
import co.galtalor.sdk.data.api.util.GaltalorPayload
import co.galtalor.sdk.data.datasources.LocalFilesDataSource
import co.galtalor.sdk.data.datasources.LocalFilesDataSourceImpl
import co.galtalor.sdk.data.datasources.RemoteFilesDataSource
import co.galtalor.sdk.data.datasources.retrofit.RemoteFilesDataSourceImpl
import co.galtalor.sdk.domain.entities.GaltalorFile
import co.galtalor.sdk.domain.exceptions.DocumentNotFoundException
import co.galtalor.sdk.domain.repositories.FilesRepository

import java.io.File
import java.util.Queue

import logging.LogLevel

import model.DocumentType
import model.UploadCallback

/**
 * Implementação da interface de [FilesRepository] para manipulação
 * dos dados de arquivos
 */
object FilesRepositoryImpl : FilesRepository {
    /**
     * Both data sources are lateinit, so init or the test setters must run before any other call;
     * otherwise access throws UninitializedPropertyAccessException.
     */
    private lateinit var localDataSource: LocalFilesDataSource
    private lateinit var remoteDataSource: RemoteFilesDataSource

    /*
     * Inicializa a classe e define os DataSources local
     * e remoto a serem utilizados
     */
    fun init(authKey: String, application: Application) {
        // This is a shared object, so calling init again replaces both data sources for every
        // caller.
        localDataSource = LocalFilesDataSourceImpl(application)
        remoteDataSource = RemoteFilesDataSourceImpl(authKey)
    }

    @VisibleForTesting
    internal fun setLocalFilesDataSource(localFilesDataSource: LocalFilesDataSource) {
        localDataSource = localFilesDataSource
    }

    @VisibleForTesting
    internal fun setRemoteFilesDataSource(remoteFilesDataSource: RemoteFilesDataSource) {
        remoteDataSource = remoteFilesDataSource
    }

    /**
     * Salva um bitmap em arquivo pelo DataSource local.
     *
     * @param bitmap [Bitmap] Bitmap para salvar em arquivo
     * @param fileName [String] Nome do arquivo para salvar
     */
    override suspend fun saveFile(
        bitmap: Bitmap,
        fileName: String
    ) {
        localDataSource.save(bitmap, fileName)
    }

    /**
     * Busca o bitmap do local indicado.
     *
     * @param filePath [String] Caminho o arquivo
     * @return Bitmap
     */
    @Throws(DocumentNotFoundException::class)
    override fun getBitmap(filePath: String): Bitmap {
        return localDataSource.getBitmap(filePath)
    }

    /**
     * Busca o arquivo do tipo do documento indicado.
     *
     * @param docType Tipo de documento
     * @return File
     */
    override fun getFile(docType: DocumentType): File {
        return localDataSource.getFile(docType.docName)
    }

    /**
     * Passes the document type itself to the local source; getFile passes only docType.docName.
     */
    override fun getFiles(docType: DocumentType, count: Int): Queue<File> {
        return localDataSource.getFiles(docType, count)
    }

    fun clearLocalFiles() {
        localDataSource.clear()
    }

    /**
     * Busca os arquivos salvos de cada tipo de documento
     * e os envia pelo DataSource remoto.
     *
     * @param docTypes Lista de tipos de documentos a serem enviados
     */
    override fun send(requestResponse: UploadCallback, docTypes: List<DocumentType>?) {
        val galtalorFiles = mutableListOf<GaltalorFile>()

        // With no document types nothing is uploaded and requestResponse is never invoked; only an
        // error-level log is written.
        if (docTypes == null || docTypes.isEmpty()) {
            GaltalorLogger.log("Sending data", LogLevel.E)
            return
        } else {
            // Each saved file becomes one GaltalorFile, ordered by docTypes and then by the order
            // the local source returns them.
            docTypes.forEach { docType ->
                localDataSource.getAllSavedFiles(docType).forEach { file ->
                    val payload = GaltalorPayload.getPayload(file, docType)
                    galtalorFiles.add(GaltalorFile(payload))
                }
            }
        }

        // All files go in one sendFiles call, even an empty list when no type has saved files.
        remoteDataSource.sendFiles(galtalorFiles, requestResponse)
    }
}
