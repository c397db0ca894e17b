/*
 * Drives the QR scanner the way a user reaches it, through the main screen's button. Robolectric
 * plays the device: setUpDevice registers a back camera and a browser. startPreview creates the
 * preview surface and returns the camera the scanner library opened. showQrCode draws a QR code
 * into a raw preview frame and delivers it. The tests then check the decoded text, the result
 * points, the browser intent, the torch, and each branch of the camera-permission flow.
 */
package com.torletro.lottoplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.open.OpenCamera;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ASDecoderActivityTest {

    private static final String CAMERA = "android.permission.CAMERA";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's part: a back camera and a browser for http and https links. */
    @Before
    public void setUpDevice() {
        // The camera feature plus one back-facing camera at id 0 give the scanner library a camera
        // it can open.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        // A made-up browser whose filter takes VIEW on http and https, so a link intent has an
        // activity to resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // Any AsyncTask runs at once on the calling thread, so a frame's decode has finished
        // before showQrCode returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the scanner with the main screen's button. */
    private ASDecoderActivity openScanner() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.qr_scan_button).performClick();
        // Builds the activity from the intent the button actually started, so a wrong target class
        // fails here; setup runs it up to resumed.
        return Robolectric.buildActivity(ASDecoderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Creates the preview surface, as the device does once the view is shown, and returns the opened camera. */
    private Camera startPreview(ASDecoderActivity activity) {
        QRCodeReaderView view = (QRCodeReaderView) activity.findViewById(R.id.qrdecoderview);
        // A real Surface backs the fake holder for callers that ask getSurface for one.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        view.surfaceCreated(holder);
        // The created-then-changed order matches a device showing the view; the surface size is
        // the view's current width and height.
        view.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
        // Reads the library's private fields by name to reach the opened camera, so this helper
        // depends on those names staying the same.
        OpenCamera openCamera = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mCameraManager"), "openCamera");
        return openCamera.getCamera();
    }

    /** Hands the camera one NV21 preview frame showing a QR code of the text. */
    private void showQrCode(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size Y plane followed by interleaved chroma at a quarter of that size:
        // a 640x480 preview gives 307200 plus 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All luma is set to 255 (white), and the chroma is set to the neutral 128, so the frame
        // is plain white.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // Every QR module comes back as a 300x300 pixel matrix, with set bits marking dark
        // modules.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Pixel (x, y) of the code goes to column x+170 and row y+90 of the Y plane.
                    // For a 640x480 preview that is (640-300)/2 and (480-300)/2, which centres the
                    // code. The frame must be at least 470 by 390.
                    frame[(y + 90) * size.width + x + 170] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Runs whatever the decode posted to the main thread, such as the text, overlay and intent
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbarText(ASDecoderActivity activity) {
        // One second of main-looper time lets the posted snackbar work run before its text view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void linkCodeShowsTextAndPointsAndOpensBrowserOnce() throws Exception {
        // Granted before the scanner opens, so it skips the request and goes straight to the
        // preview.
        shadowOf(app).grantPermissions(CAMERA);
        ASDecoderActivity activity = openScanner();
        Camera camera = startPreview(activity);
        showQrCode(camera, "https://example.org/lotto");

        assertEquals("https://example.org/lotto",
                ((TextView) activity.findViewById(R.id.result_text_view)).getText().toString());
        ASPointsOverlayView overlay = (ASPointsOverlayView) activity.findViewById(R.id.points_overlay_view);
        // ZXing reports the code's finder pattern centres, so a decoded QR code yields at least
        // three points.
        assertTrue(overlay.m_points.length >= 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/lotto"), opened.getData());

        // The code is still in view on the next frame: the page is not opened again.
        showQrCode(camera, "https://example.org/lotto");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void plainTextCodeOpensNothing() throws Exception {
        shadowOf(app).grantPermissions(CAMERA);
        ASDecoderActivity activity = openScanner();
        // Text that is not a link must still be shown, but must start no activity.
        showQrCode(startPreview(activity), "lotto 3 11 19");

        assertEquals("lotto 3 11 19", ((TextView) activity.findViewById(R.id.result_text_view)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashlightCheckboxSwitchesTheTorch() {
        shadowOf(app).grantPermissions(CAMERA);
        ASDecoderActivity activity = openScanner();
        Camera camera = startPreview(activity);
        // Torch support is declared only after the camera is open, on that camera's own
        // parameters.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH);
        CheckBox flashlight = (CheckBox) activity.findViewById(R.id.flashlight_checkbox);

        // Each click flips the checkbox, and the camera's flash mode follows: torch on, then off.
        flashlight.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        flashlight.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /** Answers the app's permission request as the system does after the user's choice. */
    private static void answer(ASDecoderActivity activity, int result) {
        // Checks that the request asked for the camera permission alone, then returns the user's
        // answer under the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void answerToThePermissionRequestDecidesTheScanner() {
        // Without a grant the permission stays denied, so opening the scanner asks for it.
        ASDecoderActivity denied = openScanner();
        answer(denied, PackageManager.PERMISSION_DENIED);
        assertEquals(denied.getString(R.string.string_permission4), snackbarText(denied));
        // After a denial the decoder view is never added.
        assertNull(denied.findViewById(R.id.qrdecoderview));

        ASDecoderActivity granted = openScanner();
        // Granting before answering makes any later permission check agree with the answer.
        shadowOf(app).grantPermissions(CAMERA);
        answer(granted, PackageManager.PERMISSION_GRANTED);
        assertEquals(granted.getString(R.string.string_permission3), snackbarText(granted));
        assertNotNull(startPreview(granted));
    }

    @Test
    public void rationaleRequestsPermissionOnlyAfterOk() {
        // With a rationale due, the first step is an explaining snackbar, and no request is made
        // until its action is tapped.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        ASDecoderActivity activity = openScanner();
        assertEquals(activity.getString(R.string.string_permission1), snackbarText(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
