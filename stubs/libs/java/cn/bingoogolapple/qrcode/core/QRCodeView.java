// Stand-in for the BGAQRCode library (not served): written from the app's callers.
// There is no camera here: the view draws the scan frame and its tip text, and the host (a test or the
// launcher) hands it the text a camera would have read through deliverScannedText(String).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here, unlike the library's QRCodeView, which is a RelativeLayout holding a camera
 * preview and a ScanBoxView.
 */
public abstract class QRCodeView extends View {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView = new ScanBoxView(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean showRect;
    private boolean qrCodeStyle;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#222222"));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Starts the camera (here: the preview frame shows). */
    public void startCamera() {
        // Opens no camera, unlike the library. It only sets the flag that lets onDraw show the
        // frame, and onScanQRCodeOpenCameraError is never called.
        cameraOn = true;
        invalidate();
    }

    /** Stops the camera; recognition stops with it. */
    public void stopCamera() {
        cameraOn = false;
        spotting = false;
        invalidate();
    }

    /** Starts recognition. */
    public void startSpot() {
        spotting = true;
    }

    /** Stops recognition. */
    public void stopSpot() {
        spotting = false;
    }

    /** Shows the scan frame and starts recognition. */
    public void startSpotAndShowRect() {
        showRect = true;
        spotting = true;
        invalidate();
    }

    /** Releases the view: camera off, no delegate. */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Uses the square QR-code frame. */
    public void changeToScanQRCodeStyle() {
        qrCodeStyle = true;
        invalidate();
    }

    /**
     * Hands a text read from a code to the delegate, as a camera frame would while recognition runs.
     * Returns false (and drops the text) when recognition is stopped or no delegate is set.
     */
    public boolean deliverScannedText(String text) {
        // The library has no such method: there, a recognized camera frame calls
        // onScanQRCodeSuccess.
        if (!spotting || delegate == null) {
            return false;
        }
        delegate.onScanQRCodeSuccess(text);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int w = getWidth();
        int h = getHeight();
        float boxW = Math.min(w, h) * 0.6f;
        float boxH = qrCodeStyle ? boxW : boxW * 0.5f;
        float left = (w - boxW) / 2;
        float top = (h - boxH) / 2;
        if (showRect && cameraOn) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.parseColor("#4CAF50"));
            canvas.drawRect(left, top, left + boxW, top + boxH, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = top + boxH + 24 * density;
        for (String line : scanBoxView.getTipText().split("\n")) {
            canvas.drawText(line, w / 2f, y, paint);
            y += 20 * density;
        }
    }
}
