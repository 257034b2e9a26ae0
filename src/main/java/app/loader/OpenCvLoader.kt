package app.loader

import android.content.Context
import android.util.Log
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader

/**
 * Native libraries are loaded in order: OpenCV first, then "galtalor-sdk", but only after OpenCV
 * reports success.
 */
fun Context.loadOpenCV(
    onSuccess: () -> Unit,
    onFailure: (error: UnsatisfiedLinkError) -> Unit
) {
    // A link failure of "galtalor-sdk" is logged and passed to onFailure.
    fun check(status: Int) {
        if (status != LoaderCallbackInterface.SUCCESS) {
            Log.e("LOAD_SDK", "error when loading opencv")
        } else {
            try {
                System.loadLibrary("galtalor-sdk")
                onSuccess.invoke()
            } catch (e: UnsatisfiedLinkError) {
                Log.e("LOAD_SDK", "error when loading galtalor-sdk: " + e.message)
                onFailure.invoke(e)
            }
        }
    }

    if (OpenCVLoader.initDebug()) {
        check(LoaderCallbackInterface.SUCCESS)
    } else {
        check(LoaderCallbackInterface.INIT_FAILED)
        onFailure.invoke(UnsatisfiedLinkError())
    }
}
