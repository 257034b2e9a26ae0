package co.galtalor.sdk.presentation.document.manual.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.domain.usecases.SaveFileUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManualDocumentCaptureViewModelImpl(
    private val saveFileUseCase: SaveFileUseCase = SaveFileUseCase(FilesRepositoryImpl)
) : ViewModel(), ManualDocumentCaptureViewModel {

    override val pictureSaved = MutableLiveData<Boolean>()

    /** The file is written off the main thread; a failed write (no space, I/O) emits false. */
    override fun savePicture(bitmap: Bitmap, filePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val saved = try {
                saveFileUseCase.execute(bitmap, filePath)
                true
            } catch (e: Exception) {
                false
            }
            pictureSaved.postValue(saved)
        }
    }
}
