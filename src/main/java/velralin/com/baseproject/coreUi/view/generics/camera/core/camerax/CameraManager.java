/*
 * Runs one CameraX session for a screen. startCameraX fetches the camera provider asynchronously,
 * and then, on the main thread, bindCamera binds preview, still capture and analysis to the
 * lifecycle owner with the chosen lens. The analyser is rebuilt on each bind and each type change,
 * and for QR sessions on each callback change. The center rect, its callback and the QR graph flag
 * are read only at that rebuild. The capture use case, its executor and the rotation are handed
 * out so the screen can take and turn photos.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.camerax;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import velralin.com.baseproject.coreUi.view.generics.camera.core.cameraCallback.CameraXCallback;
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraType;
import velralin.com.baseproject.coreUi.view.generics.camera.core.vision.faceDetection.FaceContourDetectionProcessor;
import velralin.com.baseproject.toolbox.extentions.system.LogExtKt;

/**
 * CameraX for the universal camera screens: preview, still capture and a frame analyser chosen by
 * CameraType (face contours or codes), bound to the screen's lifecycle. rotation is the device
 * turn (0, 90, 180, 270) the last capture was taken at.
 */
public class CameraManager {

    private final Context context;
    private final PreviewView previewView;
    private final LifecycleOwner lifecycleOwner;
    private final GraphicOverlay graphicOverlay;

    /**
     * analyze runs on this single thread, so an analyser gets frames one at a time; callers also
     * get it through getCameraExecutor.
     */
    private final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    private final Preview preview = new Preview.Builder().build();
    private final ImageCapture imageCapture = new ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build();
    /**
     * KEEP_ONLY_LATEST drops frames that arrive while one is still open, so a slow detector lowers
     * the frame rate instead of building a queue.
     */
    private final ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build();

    /**
     * Null until the provider future completes; bindCamera and the setters check it, so calls made
     * earlier only store settings.
     */
    private ProcessCameraProvider cameraProvider;
    /**
     * Null until a bind succeeds; until then the flash calls only set the capture flash mode.
     */
    private Camera camera;
    private BaseImageAnalyzer<?> analyzer;
    private CameraType cameraType = CameraType.FACE_DETECTION;
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    private float rotation = 0f;
    private boolean qrCodeShowGraphs = true;
    private CameraXCallback callback;
    private Rect centerRect;
    private Function0<Unit> callbackCenter;

    public CameraManager(Context context, PreviewView previewView, LifecycleOwner lifecycleOwner, GraphicOverlay graphicOverlay) {
        this.context = context;
        this.previewView = previewView;
        this.lifecycleOwner = lifecycleOwner;
        this.graphicOverlay = graphicOverlay;
    }

    /** Opens the back (backCamera) or front lens with the analyser of type. */
    public void startCameraX(boolean backCamera, CameraType type) {
        lensFacing = backCamera ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        cameraType = type;
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        // The listener runs on the main executor, so binding happens on the main thread, where
        // bindToLifecycle must be called.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                bindCamera();
            } catch (Exception e) {
                LogExtKt.logE(e);
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private void bindCamera() {
        if (cameraProvider == null) return;
        // The overlay learns the lens before the new analyser draws, so boxes are mirrored for the
        // front lens from the first frame.
        graphicOverlay.setFrontMode(isFrontMode());
        setAnalyzer();
        try {
            // unbindAll first lets these same use case objects be bound again with another lens.
            cameraProvider.unbindAll();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            CameraSelector selector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
            camera = cameraProvider.bindToLifecycle(lifecycleOwner, selector, preview, imageCapture, imageAnalysis);
        } catch (Exception e) {
            // No lens of the asked kind, or the screen is already gone.
            LogExtKt.logE(e);
        }
    }

    private void setAnalyzer() {
        // stop lets the old analyser release its detector. The analysis use case then drops it and
        // the overlay is wiped before the new analyser starts.
        if (analyzer != null) analyzer.stop();
        imageAnalysis.clearAnalyzer();
        graphicOverlay.clear();
        if (cameraType == CameraType.QRCODE) {
            analyzer = new QrCodeAnalyzer(graphicOverlay, qrCodeShowGraphs, callback);
        } else {
            analyzer = new FaceContourDetectionProcessor(graphicOverlay, centerRect, callbackCenter);
        }
        imageAnalysis.setAnalyzer(cameraExecutor, analyzer);
    }

    public void changeAnalyzer(CameraType type) {
        cameraType = type;
        // Before the provider exists only the type is stored, and startCameraX overwrites it with
        // its own type argument.
        if (cameraProvider != null) setAnalyzer();
    }

    /** Turns to the other lens. */
    public void changeCameraSelector() {
        // Before the provider exists, bindCamera returns at once, and startCameraX later sets the
        // lens from its backCamera argument.
        lensFacing = isFrontMode() ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        bindCamera();
    }

    @NonNull
    public ImageCapture getImageCapture() {
        return imageCapture;
    }

    @NonNull
    public ExecutorService getCameraExecutor() {
        return cameraExecutor;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isFrontMode() {
        return lensFacing == CameraSelector.LENS_FACING_FRONT;
    }

    /** The device is held sideways. */
    public boolean isHorizontalMode() {
        // For example, 90 or 270 gives true; 0, 180 or any value in between gives false.
        return rotation == 90f || rotation == 270f;
    }

    public CameraXCallback getCallback() {
        return callback;
    }

    /** Takes effect with the next analyser (the camera start or a change of type). */
    public void setCallback(CameraXCallback callback) {
        this.callback = callback;
        // Only a QR analyser uses the callback, so a face session isn't rebuilt.
        if (cameraProvider != null && cameraType == CameraType.QRCODE) setAnalyzer();
    }

    public boolean getQrCodeShowGraphs() {
        return qrCodeShowGraphs;
    }

    public void setQrCodeShowGraphs(boolean showGraphs) {
        // A running analyser keeps its flag; the new value is read at the next rebuild.
        this.qrCodeShowGraphs = showGraphs;
    }

    /** The on-screen square a face is expected in. */
    public void setCenterRect(Rect centerRect) {
        this.centerRect = centerRect;
    }

    /** Called when a face is found inside the center rect. */
    public void setCallbackCenter(Function0<Unit> callbackCenter) {
        this.callbackCenter = callbackCenter;
    }

    public void flashAuto() {
        setFlash(ImageCapture.FLASH_MODE_AUTO, false);
    }

    public void flashOn() {
        setFlash(ImageCapture.FLASH_MODE_ON, true);
    }

    public void flashOff() {
        setFlash(ImageCapture.FLASH_MODE_OFF, false);
    }

    /**
     * The flash mode applies to still captures, while the torch lights the preview steadily; so
     * flashOn sets both, and auto and off switch the torch off. The torch is touched only on a
     * bound camera with a flash unit.
     */
    private void setFlash(int mode, boolean torch) {
        imageCapture.setFlashMode(mode);
        if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
            camera.getCameraControl().enableTorch(torch);
        }
    }

    /** Whether a front lens of this device has a flash unit. */
    public boolean hasFlashForFrontCamera() {
        try {
            android.hardware.camera2.CameraManager manager =
                    (android.hardware.camera2.CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Reads the camera2 characteristics directly, whatever lens is bound; any exception,
            // including a missing camera service, ends in false.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT && Boolean.TRUE.equals(flash)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogExtKt.logE(e);
        }
        return false;
    }
}
