/*
 * Hosts a DecoratedBarcodeView and hands the scan work to a CaptureManager, which is built once in
 * initBefore. After that the manager receives each lifecycle, save-state and permission callback
 * the activity gets. Key presses go to the barcode view first.
 */
package com.lanvira.o2oprovider.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import boby.com.common.mvpbase.BasePresenter;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;

/**
 * Scanner screen on zxing-android-embedded. Started for result (10004), its CaptureManager returns
 * RESULT_OK with the decoded text in the extra "SCAN_RESULT" (Intents.Scan.RESULT).
 */
public class ScanCodeActivity extends BaseActivity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initBefore(Bundle savedInstanceState) {
        super.initBefore(savedInstanceState);
        // The barcode view must be found before the CaptureManager is built around it;
        // initializeFromIntent reads the launching intent and saved state before decode starts
        // scanning.
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // capture is set only in initBefore, so these forwards assume that method ran before the
        // activity resumes.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view consumes stop here; any other key falls through to the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used for this screen.
        return null;
    }
}
