/*
 * Runs a camera preview on a SurfaceView and tries to decode a QR code from every preview frame
 * with ZXing. Camera and surface arrive independently: openCamera runs on resume or after
 * permission is granted, the surface comes through surfaceCreated, and whichever comes second
 * calls startPreview, with the camera and hasSurface fields as the shared state. The camera is
 * released on each pause and reopened on resume, and the first successful decode sets handled,
 * releases the camera and hands the text on.
 */
package com.garledor.wuqingculture.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.activity.BaseActivity;
import com.garledor.wuqingculture.utils.T;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

/**
 * 扫码签到: reads a venue's QR code from the camera preview and opens SiteActivity with the
 * decoded text in the "scanResult" bundle under "result_string".
 */
public class SignInScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Matched in onRequestPermissionsResult so only this screen's camera request opens the camera.
     */
    private static final int REQUEST_CODE_CAMERA = 1;

    private SurfaceHolder surfaceHolder;
    private boolean hasSurface = false;
    private Camera camera;
    /**
     * Read from the camera in openCamera and 0 until then; onPreviewFrame ignores frames while
     * either is 0.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Set once a code is read, so later frames are ignored.
     */
    private boolean handled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_scan);
        setTitleText("扫码签到");
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.sv_scan);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, since the permission can be withdrawn while the screen is
        // paused.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // grantResults can be empty when the request is interrupted, hence the length test.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                T.s("未获得相机权限，无法扫码签到");
            }
        }
    }

    private void openCamera() {
        // Keeps a second call, such as a resume followed by a permission result, from opening the
        // camera twice.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open throws if the camera is in use or fails, and returns null when there is
            // no back-facing camera; both end in the null check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.d(TAG, "openCamera: " + e.getMessage());
            camera = null;
        }
        if (camera == null) {
            T.s("无法打开相机");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Read after the focus change; the size is that of the frame buffers, which
        // setDisplayOrientation does not rotate, so at 1280x720 a frame holds 921600 luminance
        // bytes followed by 460800 chroma bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        // The screen is portrait and the camera sensor landscape.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d(TAG, "startPreview: " + e.getMessage());
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames from arriving for a camera that is about to
            // be released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field lets the next openCamera start over.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If openCamera ran before the surface existed, preview starts here instead.
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Decodes one NV21 frame; its first width*height bytes are the luminance plane.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // At 1280x720, a buffer shorter than 921600 bytes cannot hold the luminance plane and is
        // skipped.
        if (handled || data == null || previewWidth <= 0 || previewHeight <= 0
                || data.length < previewWidth * previewHeight) {
            return;
        }
        // Crops nothing: the rectangle is the whole frame, and false means no horizontal
        // mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            onScanResult(result.getText());
        } catch (Exception e) {
            // No code in this frame; wait for the next one.
        } finally {
            reader.reset();
        }
    }

    private void onScanResult(String text) {
        // Set before anything else so frames already queued are dropped by the guard in
        // onPreviewFrame.
        handled = true;
        closeCamera();
        Bundle bundle = new Bundle();
        bundle.putString("result_string", text);
        Intent intent = new Intent(this, SiteActivity.class);
        intent.putExtra("scanResult", bundle);
        startActivity(intent);
        // Finishing removes the scanner from the back stack, so leaving SiteActivity does not
        // return to it.
        finish();
    }
}
