/*
 * View over the preview that keeps the current frame's graphics in a list guarded by lock, since
 * graphics are added, cleared and drawn through separate calls. clear posts a redraw but add
 * doesn't, so callers invalidate after adding. Each onDraw paints the list on screen and again
 * onto processBitmap, which keeps the bitmap in step with what is shown. frontMode is set when the
 * camera binds and makes toViewRect mirror.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.camerax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the graphics of the last analysed frame over the camera preview. The same graphics are
 * also drawn into processBitmap (the size of this view), which a capture paints the photo behind.
 */
public class GraphicOverlay extends View {

    /** One thing drawn over the preview, in view coordinates. */
    public abstract static class Graphic {
        protected final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Maps a box of the analysed image (imageRect wide) onto this view, filling it as the
         * preview does and mirrored for the front lens.
         */
        protected Rect toViewRect(Rect box, Rect imageRect) {
            int imageWidth = imageRect.width();
            int imageHeight = imageRect.height();
            // Frames of a portrait screen arrive turned: the analysed image is upright.
            if ((overlay.getWidth() < overlay.getHeight()) != (imageWidth < imageHeight)) {
                imageWidth = imageRect.height();
                imageHeight = imageRect.width();
            }
            // Worked example: a 1080x1920 view and a 640x480 frame, swapped to 480x640, give scale
            // max(2.25, 3) = 3, offsetX (1080 - 1440) / 2 = -180 and offsetY 0, so a box left of
            // 100 lands at 120. The larger factor fills the view and crops the overflow equally on
            // both sides, and max(..., 1) keeps an empty rect from dividing by zero.
            float scale = Math.max(overlay.getWidth() / (float) Math.max(imageWidth, 1),
                    overlay.getHeight() / (float) Math.max(imageHeight, 1));
            float offsetX = (overlay.getWidth() - imageWidth * scale) / 2f;
            float offsetY = (overlay.getHeight() - imageHeight * scale) / 2f;
            int left = (int) (box.left * scale + offsetX);
            int right = (int) (box.right * scale + offsetX);
            // Mirroring swaps the edges: left 120 and right 420 on a 1080-wide view become 660 and
            // 960.
            if (overlay.isFrontMode()) {
                int mirroredLeft = overlay.getWidth() - right;
                right = overlay.getWidth() - left;
                left = mirroredLeft;
            }
            return new Rect(left, (int) (box.top * scale + offsetY), right, (int) (box.bottom * scale + offsetY));
        }
    }

    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    private boolean frontMode = false;
    private Bitmap processBitmap;
    private Canvas processCanvas;

    public GraphicOverlay(Context context) {
        super(context);
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFrontMode() {
        return frontMode;
    }

    public void setFrontMode(boolean frontMode) {
        this.frontMode = frontMode;
    }

    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /** The overlay's graphics of the last frame, on a transparent bitmap the size of this view. */
    public Bitmap getProcessBitmap() {
        // Before layout the view is 0 by 0 and createBitmap rejects zero sizes, hence the 1-pixel
        // floor. On a size change the bitmap and its canvas are remade and the current graphics
        // are drawn in.
        if (processBitmap == null || processBitmap.getWidth() != Math.max(getWidth(), 1)
                || processBitmap.getHeight() != Math.max(getHeight(), 1)) {
            processBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            processCanvas = new Canvas(processBitmap);
            drawGraphics(processCanvas);
        }
        return processBitmap;
    }

    /** Draws into processBitmap. */
    public Canvas getProcessCanvas() {
        getProcessBitmap();
        return processCanvas;
    }

    private void drawGraphics(Canvas canvas) {
        synchronized (lock) {
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGraphics(canvas);
        // The bitmap is erased before the redraw so that earlier frames' graphics don't pile up on
        // it.
        getProcessBitmap().eraseColor(Color.TRANSPARENT);
        drawGraphics(processCanvas);
    }
}
