/*
 * Drives the QR scan screen with a Robolectric camera: it grants the camera feature, opens screen
 * 8, completes the preview surface setup by hand and feeds frames built from encoded text through
 * the preview callback. A scanned number is looked up in the backend. A known stand is saved as a
 * favourite and shown in a dialog, an unknown one gives a toast, and scanning then resumes. The
 * activity and camera shadow live in fields because every helper works on the ones openScanner
 * set.
 */
package com.brisarix.expopublicitas.qrcode;

import static com.parse.ParseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.brisarix.expopublicitas.AppTestSupport;
import com.brisarix.expopublicitas.MainActivity;
import com.brisarix.expopublicitas.R;
import com.brisarix.expopublicitas.directorio.StandActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.parse.ParseTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QRCodeFragmentTest extends AppTestSupport {

    /**
     * Width and height in pixels of both the preview and the encoded code, so each frame byte is
     * one pixel of the code image.
     */
    private static final int SIZE = 240;
    private MainActivity activity;
    private ShadowCamera camera;

    /** Opens the scan screen on a device with a camera whose preview surface is ready. */
    private void openScanner() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        activity = openScreen(8);
        startPreview();
    }

    /** The scanner's preview surface is ready. */
    private void startPreview() {
        // Reads the fragment's camera field and sets the preview size to SIZE, so the scanner
        // treats each frame as SIZE by SIZE.
        Camera device = ReflectionHelpers.getField(screen(activity), "mCamera");
        Camera.Parameters parameters = device.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        device.setParameters(parameters);
        camera = shadowOf(device);
        CameraPreview preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.cameraPreview)).getChildAt(0);
        // Robolectric's fake holder does not call its callbacks on its own, so each one is told
        // the surface was created and changed. Only then does the fragment start previewing, which
        // the assertion checks.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, SIZE, SIZE);
        }
        assertTrue(camera.isPreviewing());
    }

    /** Shows the camera a Y800 frame holding a QR code of text. */
    private void show(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // Y800 is one luminance byte per pixel, row by row, so index i maps to x = i % SIZE and y
        // = i / SIZE; for example i = 241 gives x 1, y 1. Dark modules become 0 and light ones
        // 255.
        byte[] frame = new byte[SIZE * SIZE];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = code.get(i % SIZE, i / SIZE) ? 0 : (byte) 255;
        }
        // Hands the frame to the fragment's preview callback as if the camera had captured it.
        camera.invokePreviewCallback(frame);
    }

    /**
     * Waits for a dialog other than the given one, so a second scan is not satisfied by the dialog
     * left from the first.
     */
    private AlertDialog nextDialog(final AlertDialog previous) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aStandCodeIsSavedAsFavouriteThenReportedAsSavedBefore() throws Exception {
        openScanner();
        show("101");
        // The lookup answers through the main looper, so the dialog is awaited, and the preview is
        // stopped while it shows.
        AlertDialog dialog = nextDialog(null);
        assertFalse(camera.isPreviewing());
        assertEquals("Agencia Creativa Sol", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.stand_favorite_added_succesful), shadowOf(dialog).getMessage().toString());
        assertEquals("Agencia Creativa Sol", activity.getSharedPreferences("FAVORITOS", 0).getString("101", null));
        // The positive button closes the dialog, and previewing resumes once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(camera.isPreviewing());

        // The same stand scanned again is already saved; the negative button of this dialog opens
        // the stand.
        show("101");
        dialog = nextDialog(dialog);
        assertEquals(activity.getString(R.string.stand_favorite_added_previouslly), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StandActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra(StandActivity.EXTRA_ID_STAND));
    }

    @Test
    public void aCodeOfNoStandShowsNoContentAndScansAgain() throws Exception {
        openScanner();
        // Stand 999 does not exist, so the no_content toast appears and the preview keeps running.
        show("999");
        waitFor(() -> activity.getString(R.string.no_content).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(camera.isPreviewing());
    }

    @Test
    public void aLookupThatAnswersAfterTheUserLeftScansAgainOnReturn() throws Exception {
        // Requests fail after retries starting at 100 ms. The screen is paused and stopped before
        // the failure arrives, and startPreview after the restart checks that previewing starts
        // again.
        ParseTestSupport.serverDown(100);
        openScanner();
        show("101");
        launched.pause().stop();
        waitFor(() -> activity.getString(R.string.error_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        launched.restart().resume();
        startPreview();
    }

    @Test
    public void withoutACameraOnlyAToastShows() {
        // Without the camera feature, the screen only shows a toast and adds no preview view.
        MainActivity activity = openScreen(8);
        assertEquals("Usa otro telofono", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.cameraPreview)).getChildCount());
    }
}
