/*
 * Barcode scanner screen built on zxing's CaptureManager. It decodes once and, on a result,
 * returns that result with an extra isFollowDoctor flag. Each lifecycle and permission callback is
 * forwarded to the capture manager, which needs all of them to run the camera.
 */
package com.galdevo.richinmed.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

/**
 * The scanner that a page's openUrl of richinmed://scan starts: zxing's capture screen, whose result
 * also carries isFollowDoctor, false when the URL's query says isFollowDoctor=false (a login scan).
 */
public class ScanActivity extends Activity {

    private CaptureManager mCapture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        // The launching intent must carry a data URI. A missing parameter gives true, while a
        // value of false or 0 gives false; for example, ?isFollowDoctor=false gives false.
        final boolean isFollowDoctor = getIntent().getData().getBooleanQueryParameter("isFollowDoctor", true);
        mCapture = new CaptureManager(this, findViewById(R.id.zxing_barcode_scanner)) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                // Adds the flag captured at creation to zxing's usual result intent, then closes.
                setResult(RESULT_OK, resultIntent(rawResult, null).putExtra("isFollowDoctor", isFollowDoctor));
                closeAndFinish();
            }
        };
        mCapture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts a single decode; its result arrives through returnResult.
        mCapture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCapture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCapture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCapture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCapture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
