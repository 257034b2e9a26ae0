package co.galtalor.sdk.presentation.document.camera.processor

import org.opencv.core.Mat

/** One camera frame for the quality checks; null until the first frame has arrived. */
class DocumentCaptureData(val mat: Mat?)
