/*
 * Runs a camera code scanner inside a fragment and handles the camera permission around it. When
 * the view is built and CAMERA is already granted, startScanning creates the CodeScanner on
 * scannerView, installs a ScanCallback as its decode callback and starts the preview. Without the
 * permission, the code either requests it through requestPermissionLauncher or, when a rationale
 * is due, hides the scanner view and shows a toast. codeScanner stays null until startScanning
 * runs, and onPause and onResume stop and restart the preview only when it exists.
 */
package com.selritor.ies.ui.clipjob;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.handler.ActionCallback;
import app.handler.FragmentMessageHandler;

import base.BaseListFragment;

import androidx.activity.OnBackPressedCallback;

import callbacks.ScanCallback;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecoderWrapper;
import com.selritor.ies.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import listeners.ClickHandler;

import permission.PermissionResultCallback;

public class QRScanFragment extends BaseListFragment {
    public View root;
    public CodeScanner codeScanner;
    public CodeScannerView scannerView;
    public View flashButton;
    public View galleryButton;
    public View retryButton;
    /**
     * Null unless the argument bundle carries a "comeFrom" string.
     */
    public String comeFrom = null;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; the grant or denial is delivered to
     * PermissionResultCallback.
     */
    public final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this));
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    public final FragmentMessageHandler mHandler = new FragmentMessageHandler(this, Looper.myLooper(), 3);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle bundle) {
        super.onCreateView(inflater, view, bundle);
        Bundle args = getArguments();
        if (args != null) {
            this.comeFrom = args.getString("comeFrom", null);
        }
        root = inflater.inflate(R.layout.qr_scan_fragment, view, false);
        scannerView = root.findViewById(R.id.qr_scanner_view);
        flashButton = root.findViewById(R.id.btn_flash);
        galleryButton = root.findViewById(R.id.btn_gallery);
        retryButton = root.findViewById(R.id.btn_retry);
        TextView scanGuide = root.findViewById(R.id.tv_scan_guide);
        scanGuide.setMovementMethod(new ScrollingMovementMethod());

        setupToolbar(root, R.string.qr_scan_title);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is false on a first request, so the system
            // dialog is shown then; once the user has denied the permission and a rationale is
            // due, no request is made and the scanner is hidden instead.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                // INVISIBLE keeps the scanner's space in the layout, so the views around it do not
                // shift.
                scannerView.setVisibility(View.INVISIBLE);
                Toast.makeText(requireContext(), R.string.qr_permission_denied, Toast.LENGTH_LONG).show();
            }
        } else {
            // Only this branch of onCreateView creates the scanner; in the other two, codeScanner
            // stays null.
            startScanning();
        }
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with the view lifecycle owner, so the dispatcher drops the callback when this
        // view is destroyed and a recreated view does not stack a second one.
        OnBackPressedCallback callback = new ActionCallback(this, 4);
        callback.setEnabled(true);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    public final void onPause() {
        CodeScanner scanner = this.codeScanner;
        if (scanner != null && scanner.initialized) {
            // Stop a running preview before releasing the scanner
            if (scanner.previewActive && scanner.initialized && scanner.previewActive) {
                scanner.surfaceHolder.removeCallback(scanner.surfaceCallback);
                scanner.stopPreviewInternal(false);
            }
            // Resources are released whenever the scanner was initialized, even if no preview was
            // running.
            scanner.releaseResources();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The scanner released in onPause starts its preview again.
        if (this.codeScanner != null) {
            this.codeScanner.startPreview();
        }
    }

    /**
     * Must run after onCreateView has assigned scannerView and retryButton, since both are
     * dereferenced here; each call replaces codeScanner with a new instance.
     */
    public final void startScanning() {
        FragmentActivity activity = requireActivity();
        this.codeScanner = new CodeScanner(activity, this.scannerView);
        CodeScanner scanner = this.codeScanner;
        ScanCallback decodeCallback = new ScanCallback(5, this, activity);
        // Install the decode callback, also on a decoder that is already set up
        synchronized (scanner.initializeLock) {
            // The field covers a scanner that is not yet initialized, and the branch below covers
            // one that already is; holding initializeLock keeps the check and both writes in step
            // with initialization.
            scanner.decodeCallback = decodeCallback;
            if (scanner.initialized) {
                DecoderWrapper decoder = scanner.decoderWrapper;
                if (decoder != null) {
                    decoder.decoder.e = decodeCallback;
                }
            }
        }
        // The scanner view and the retry button each get their own ClickHandler, both with code 2.
        this.scannerView.setOnClickListener(new ClickHandler(this, 2));
        this.retryButton.setOnClickListener(new ClickHandler(this, 2));
        this.codeScanner.startPreview();
    }

}
