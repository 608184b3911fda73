package aps.bhartiaxa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import aps.bhartiaxa.R;
import aps.bhartiaxa.StandIn;
import aps.bhartiaxa.activity.GuardHomeActivity;

import java.io.OutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PoliceVerificationFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    private GuardHomeActivity home;
    private PoliceVerificationFragment screen;

    /**
     * FileProvider keeps each authority's roots in a static cache, while Robolectric gives every test
     * a new cache folder; a phone's stays put.
     */
    @Before
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens police verification from the home menu, with the values a sign-in stores. */
    private void open(String role, String siteId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", 0).edit()
                .putString("user_id", "U101").putString("user_id_name", role)
                .putString("Site_Id", siteId).putString("Site_Code", "SC01").commit();
        home = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_police_verification);
        home.getSupportFragmentManager().executePendingTransactions();
        screen = (PoliceVerificationFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Spinner openWithGuards(String role, String siteId, int guards) throws Exception {
        open(role, siteId);
        return waitForGuards(guards);
    }

    private Spinner waitForGuards(int guards) throws Exception {
        Spinner spinner = home.findViewById(R.id.guard_spinner);
        StandIn.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == guards);
        return spinner;
    }

    /** Taps the image and writes a JPEG to the camera's EXTRA_OUTPUT uri, as the camera app does. */
    private void takePhoto(int width, int height) throws Exception {
        home.findViewById(R.id.imageIV).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("aps.bhartiaxa.provider", output.getAuthority());
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static Bitmap decode(String base64) {
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    private static AlertDialog dialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void siteUserSeesTheSiteGuardsAndAdminSeesEveryGuard() throws Exception {
        Spinner site = openWithGuards("supervisor", "S01", 2);
        assertEquals("Ramesh Kumar", site.getAdapter().getItem(0));
        assertEquals("Suresh Yadav", site.getAdapter().getItem(1));

        Spinner all = openWithGuards("admin01", "S02", 3);
        assertEquals("Mahesh Singh", all.getAdapter().getItem(2));
    }

    @Test
    public void siteWithoutGuardsSaysNoGuardFoundAndSubmitNoGuard() throws Exception {
        open("supervisor", "S09");
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        dialog("No Guard Found").dismiss();

        home.findViewById(R.id.submit_btn).performClick();
        dialog("No Guard");
    }

    @Test
    public void photoIsScaledTo512WideAndEachRotateSwapsItsSides() throws Exception {
        openWithGuards("supervisor", "S01", 2);
        takePhoto(1200, 900);
        Bitmap photo = decode(screen.imageCode);
        assertEquals(512, photo.getWidth());
        assertEquals(384, photo.getHeight());

        home.findViewById(R.id.rotate_imgview).performClick();
        Bitmap rotated = decode(screen.imageCode);
        assertEquals(384, rotated.getWidth());
        assertEquals(512, rotated.getHeight());
    }

    @Test
    public void submitSendsGuardImageUserAndRemark() throws Exception {
        Spinner spinner = openWithGuards("supervisor", "S01", 2);
        home.findViewById(R.id.submit_btn).performClick();
        dialog("Image Needed").dismiss();

        spinner.setSelection(1);
        StandIn.waitFor(() -> "G102".equals(screen.selectedguardid));
        takePhoto(600, 400);
        ((EditText) home.findViewById(R.id.remark_edtv)).setText("verified at station");
        String photo = screen.imageCode;
        home.findViewById(R.id.submit_btn).performClick();

        StandIn.waitFor(() -> !standIn.service.policeVerifications().isEmpty()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> sent = standIn.service.policeVerifications().get(0);
        assertEquals("G102", sent.get("guard_id"));
        assertEquals(photo, sent.get("Image"));
        assertEquals("U101", sent.get("UserId"));
        assertEquals("verified at station", sent.get("remark"));
        assertTrue(message(dialog("Success")).endsWith("Suresh Yadav"));

        dialog("Success").dismiss();
        home.findViewById(R.id.submit_btn).performClick();
        dialog("Image Needed");
    }

    @Test
    public void slowNetworkCheckDoesNotHoldTheScreen() throws Exception {
        StandIn.withPing("sleep 5", () -> {
            long start = System.currentTimeMillis();
            open("supervisor", "S01");
            assertTrue(System.currentTimeMillis() - start < 4000);
            waitForGuards(2);
        });
    }

    @Test
    public void errorStatusRepliesEndInADialogWithoutProgress() throws Exception {
        openWithGuards("supervisor", "S01", 2);
        StandIn.waitFor(() -> "G101".equals(screen.selectedguardid));
        takePhoto(600, 400);
        standIn.answerEveryCallWith(500);
        home.findViewById(R.id.submit_btn).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Police Verification Submision Failed.", message(dialog("Failed")));

        for (String role : new String[]{"supervisor", "admin01"}) {
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            ShadowDialog.reset();
            open(role, "S01");
            StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            dialog("No Guard Found");
        }
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void stoppedServiceSaysServerNotResponding() throws Exception {
        openWithGuards("supervisor", "S01", 2);
        StandIn.waitFor(() -> "G101".equals(screen.selectedguardid));
        takePhoto(600, 400);
        standIn.service.stop();

        home.findViewById(R.id.submit_btn).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Server not responding Try Again.", message(dialog("Failed")));
    }
}
