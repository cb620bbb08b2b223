/*
 * Drives the QR scan screen opened from Home's tile by passing QR bitmaps to scannerView.onFrame,
 * whose boolean result says whether the frame was taken. A code too short for an order number, or
 * one that names no job, gives the request error and a retry button. The preview then ignores
 * frames until Retry is pressed, and a job's code opens its card with type "Q" once the job is
 * saved. With the camera denied, the preview is hidden, no scanner exists and frames are ignored.
 * Once the system wants a rationale, a new screen explains instead of asking. The home and screen
 * fields are shared across openScanner calls within a test.
 */
package com.selritor.ies.ui.clipjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.jobcard.JobCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ui.jobcard.pager.JobCardItemFragment;

@RunWith(RobolectricTestRunner.class)
public class QRScanJobTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Home home;
    private ActivityController<TabStack> screen;

    @Test
    public void aCodeNamingNoJobShowsTheErrorAndRetryThenAJobsCodeOpensItsCard() throws Exception {
        // Permission is granted before the screen opens, so the scanner is made on first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TabStack tabs = openScanner();
        QRScanFragment scan = (QRScanFragment) AppRun.shown(tabs);
        // The scanner released while the app is away reads codes again on its return.
        screen.pause().stop().restart().start().resume();
        // Idling lets the work posted by the lifecycle steps finish before any frame is sent.
        idle();

        // Too short for an order number: no request, the error and the retry button.
        assertTrue(scan.scannerView.onFrame(qr("HELLO")));
        // The frame was taken; idling lets the rejection reach the toast and the retry button.
        idle();
        assertEquals(app.getString(R.string.msg_error_request), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, scan.retryButton.getVisibility());
        // The preview stopped after the code: frames are not read until Retry.
        assertFalse(scan.scannerView.onFrame(qr("2601-107-1001")));

        // Retry hides its button and lets frames through again.
        scan.retryButton.performClick();
        assertEquals(View.GONE, scan.retryButton.getVisibility());
        // Clearing toasts keeps the earlier error toast from ending the wait below.
        ShadowToast.reset();
        // This code has the order number's form but no job behind it, so a request goes out and
        // fails; the screen stays on the scanner.
        assertTrue(scan.scannerView.onFrame(qr("2609-999-9999")));
        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        assertEquals(app.getString(R.string.msg_error_request), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, scan.retryButton.getVisibility());
        assertTrue(AppRun.shown(tabs) == scan);

        scan.retryButton.performClick();
        assertTrue(scan.scannerView.onFrame(qr("2602-114-1002")));
        // A code for a known order opens JobCardFragment; the wait allows up to 20 s for the
        // request.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobCardFragment, 20000));
        assertEquals("Q", AppRun.shown(tabs).getArguments().getString("type"));
        // The job is saved to the saved jobs while a loading layer covers the card; then the card shows.
        assertTrue(AppRun.runUntil(() -> app.getString(R.string.msg_action_done).equals(ShadowToast.getTextOfLatestToast()), 20000));
        // idleFor runs the delayed main-looper work that lifts the loading layer, so the card view
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JobCardItemFragment card = page(AppRun.shown(tabs));
        assertTrue(card.getView().isShown());
        // The card's orderNo starts with the scanned code; "2602-114-1002" has 13 characters, so
        // substring(0, 13) compares just that part.
        assertEquals("2602-114-1002", card.jobCard.orderNo.substring(0, 13));
        assertEquals("廚師", card.titleView.getText().toString());
    }

    @Test
    public void deniedCameraHidesThePreviewAndScansNothingAndAfterADenialTheScreenExplainsInsteadOfAsking() throws Exception {
        TabStack tabs = openScanner();
        QRScanFragment scan = (QRScanFragment) AppRun.shown(tabs);
        // Opening without the camera permission asks for it, and the last request supplies the
        // code used for the answer.
        ShadowActivity.PermissionsRequest request = shadowOf(tabs).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The denial is sent through the activity's result callback, as the system would deliver
        // it.
        tabs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(View.INVISIBLE, scan.scannerView.getVisibility());
        assertEquals(app.getString(R.string.allow_camera_access_cmd), ShadowToast.getTextOfLatestToast());
        // codeScanner stays null, so nothing reads frames and onFrame returns false.
        assertNull(scan.codeScanner);
        assertFalse(scan.scannerView.onFrame(qr("2601-107-1001")));

        // Back to Home and the tile again: the system wants the reason shown, so nothing is asked.
        tabs.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Back on the scanner finishes TabStack, which returns to Home.
        assertTrue(tabs.isFinishing());
        // With a rationale wanted, the next screen takes the path that explains instead of asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ShadowToast.reset();
        TabStack again = openScanner();
        scan = (QRScanFragment) AppRun.shown(again);
        // A null last request shows the second screen asked for nothing.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(View.INVISIBLE, scan.scannerView.getVisibility());
        assertEquals(app.getString(R.string.qr_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /** Home's QR tile (after the start-up the first time). */
    private TabStack openScanner() throws Exception {
        // Home is started only once per test, and later calls reuse it.
        if (home == null) {
            home = AppRun.startToHome();
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_qr_scan).performClick();
        // The tile's intent is taken from Home's shadow and built into a TabStack. It is kept in
        // screen so the tests can drive its lifecycle.
        screen = Robolectric.buildActivity(TabStack.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        return screen.get();
    }

    /** A camera frame showing the text as a QR code. */
    private static Bitmap qr(String text) throws Exception {
        // Encodes the text as a 200 x 200 bit matrix and paints each set module black and the rest
        // white on a bitmap of the same size, fully opaque.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return frame;
    }

    /**
     * The card holds its pages as child fragments; the first page with a created view is returned,
     * or null if there is none.
     */
    private static JobCardItemFragment page(Fragment jobCard) {
        for (Fragment page : jobCard.getChildFragmentManager().getFragments()) {
            if (page instanceof JobCardItemFragment && page.getView() != null) {
                return (JobCardItemFragment) page;
            }
        }
        return null;
    }


    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
