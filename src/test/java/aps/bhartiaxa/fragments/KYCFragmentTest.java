/*
 * Drives the KYC list against the StandIn service. It covers listing a site's guards, the no-guard
 * and no-network cases, a slow network check, a failing service and the upload of captured
 * document photos. open writes the preferences a sign-in would write and builds the home activity,
 * which shows KYC first. The helpers then find rows by guard id, fill in a number field, tap a
 * photo slot and return a camera result. Each check waits on the main looper for what the screen
 * shows or for the documents the service has received.
 */
package aps.bhartiaxa.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import aps.bhartiaxa.R;
import aps.bhartiaxa.StandIn;
import aps.bhartiaxa.activity.GuardHomeActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KYCFragmentTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by every open, so a second open in one test replaces both fields with those of the new
     * activity.
     */
    private GuardHomeActivity home;
    private RecyclerView list;

    /** Opens the home screen, which shows KYC first, with the values a sign-in to siteId stores. */
    private void open(String siteId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", 0).edit()
                .putString("user_id", "U101").putString("user_id_name", "supervisor")
                .putString("Site_Id", siteId).putString("Site_Code", "SC01").commit();
        home = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();
        list = home.findViewById(R.id.employee_recycler_view);
    }

    private void openWithRows(int rows) throws Exception {
        open("S01");
        waitForRows(rows);
    }

    private void waitForRows(int rows) throws Exception {
        // The item count is read only after an adapter is set, because the list has no adapter
        // until the guards arrive.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private View row(String guardId) {
        // Robolectric does not lay views out by itself; measuring and laying out a 1080 by 6000
        // list binds enough rows for both guards to have child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched on the guard-id text rather than on position, so the order the
            // service returns them in does not matter.
            if (text(list.getChildAt(i), R.id.guard_token_id).equals(guardId)) {
                return list.getChildAt(i);
            }
        }
        // A guard with no bound row fails here instead of returning null.
        throw new AssertionError("no row for " + guardId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types number into the slot's field, taps the slot and returns a photo as the camera app does. */
    private void capture(String guardId, int numberField, int slot, String number) {
        ((EditText) row(guardId).findViewById(numberField)).setText(number);
        row(guardId).findViewById(slot).performClick();
        // The slot's click must start an activity for result with ACTION_IMAGE_CAPTURE, or the
        // assertion below fails.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 40 by 30 blue bitmap is returned as the "data" extra; its width of 40 is checked again
        // after upload.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    private static int drawable(View row, int slot) {
        // Reads which drawable resource the slot shows, to tell a finished slot from an open one.
        return shadowOf(((ImageView) row.findViewById(slot)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEachGuardOfTheSiteWithTheNumbersOnRecord() throws Exception {
        openWithRows(2);
        View ramesh = row("G101");
        assertEquals("RAMESH KUMAR", text(ramesh, R.id.guard_name));
        // The first guard has a DL number on record and the second has none, so one field shows
        // the number and the other stays empty.
        assertEquals("DL0420110012345", text(ramesh, R.id.dl_edtv));
        View suresh = row("G102");
        assertEquals("SURESH YADAV", text(suresh, R.id.guard_name));
        assertEquals("", text(suresh, R.id.dl_edtv));
    }

    @Test
    public void siteWithoutGuardsSaysNoGuardFound() throws Exception {
        open("S09");
        // Site S09 has no guards, so the service replies with the single element whose id is null,
        // and the screen shows a toast.
        StandIn.waitFor(() -> "No Guard Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutNetworkTheNoInternetDialogOffersRetry() throws Exception {
        // The ping setting is the command false, which exits with a nonzero status, so the check
        // reports no network.
        StandIn.withPing("false", () -> {
            open("S01");
            StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        });
        // The dialog is read after withPing has restored the setting; it was already shown by
        // then.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals("Retry", dialog.getButton(Dialog.BUTTON_POSITIVE).getText());
        assertEquals("Cancel", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void slowNetworkCheckDoesNotHoldTheScreen() throws Exception {
        // The ping takes five seconds. open returning in under four shows that the check does not
        // block the main thread, and the list still fills once the check ends.
        StandIn.withPing("sleep 5", () -> {
            long start = System.currentTimeMillis();
            open("S01");
            assertTrue(System.currentTimeMillis() - start < 4000);
            waitForRows(2);
        });
    }

    @Test
    public void guardsWhoseDetailsLoadAreListedWhenTheLastCallFails() throws Exception {
        open("S01");
        KYCFragment screen = (KYCFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The clock stands still, so the second guard's call, 500 ms on, waits until the service fails.
        StandIn.waitFor(Duration.ZERO, () -> !screen.guard_detailed_list2.isEmpty());
        standIn.answerEveryCallWith(500);
        // The list then shows the one guard whose details arrived, rather than none or a crash.
        waitForRows(1);
        assertEquals("RAMESH KUMAR", text(row("G101"), R.id.guard_name));
    }

    @Test
    public void errorStatusRepliesEndWithoutACrash() throws Exception {
        openWithRows(2);
        capture("G102", R.id.dl_edtv, R.id.image_DL, "DL7788");
        standIn.answerEveryCallWith(500);
        // Clearing earlier dialogs ensures that the progress dialog awaited below belongs to the
        // submit.
        ShadowDialog.reset();
        row("G102").findViewById(R.id.submitkyc_btn).performClick();
        // A progress dialog that has been dismissed marks the end of the failed upload.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        // After the failed upload the DL slot still takes clicks, so the photo can be taken again.
        assertTrue(row("G102").findViewById(R.id.image_DL).isClickable());

        // With the service still failing, reopening sends the guard-list call to a 500 as well,
        // and the screen reports no guard found instead of crashing.
        open("S01");
        StandIn.waitFor(() -> "No Guard Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dlPhotoIsUploadedWithItsNumberAndTheSlotIsDone() throws Exception {
        openWithRows(2);
        capture("G102", R.id.dl_edtv, R.id.image_DL, "DL7788");

        row("G102").findViewById(R.id.submitkyc_btn).performClick();
        // The service records each document by guard id and type code, and the DL is filed under
        // "103".
        StandIn.waitFor(() -> standIn.service.document("G102", "103") != null);
        Map<String, String> dl = standIn.service.document("G102", "103");
        assertEquals("DL7788", dl.get("DocumentNumber"));
        assertEquals("U101", dl.get("UserId"));
        // ImageData is Base64 of an image that decodes back to a 40-pixel-wide bitmap, so the
        // captured photo is what was sent.
        byte[] photo = Base64.decode(dl.get("ImageData"), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());
        // A finished slot stops taking clicks and shows the dlyes drawable.
        StandIn.waitFor(() -> !row("G102").findViewById(R.id.image_DL).isClickable());
        assertEquals(R.drawable.dlyes, drawable(row("G102"), R.id.image_DL));
    }

    @Test
    public void aadhaarFrontThenBackAreUploadedWithTheirNumber() throws Exception {
        openWithRows(2);
        capture("G102", R.id.adhrNo_edtv, R.id.image_adhaarfront, "123412341234");
        // Both Aadhaar slots share one number field, so the same number is typed for each capture.
        capture("G102", R.id.adhrNo_edtv, R.id.image_adhaarback, "123412341234");

        row("G102").findViewById(R.id.submitkyc_btn).performClick();
        // The test waits for the back side under "102"; the front is expected under "101" with the
        // same number.
        StandIn.waitFor(() -> standIn.service.document("G102", "102") != null);
        assertEquals("123412341234", standIn.service.document("G102", "101").get("DocumentNumber"));
        assertEquals("123412341234", standIn.service.document("G102", "102").get("DocumentNumber"));
        StandIn.waitFor(() -> !row("G102").findViewById(R.id.image_adhaarback).isClickable());
        // Once both sides are sent, the front slot also shows the adhaarbackyes drawable.
        assertEquals(R.drawable.adhaarbackyes, drawable(row("G102"), R.id.image_adhaarfront));
    }

    @Test
    public void photosWithoutNumberAskForItAndUploadNothing() throws Exception {
        openWithRows(2);
        capture("G102", R.id.adhrNo_edtv, R.id.image_adhaarfront, "");
        capture("G102", R.id.adhrNo_edtv, R.id.image_adhaarback, "");
        capture("G102", R.id.dl_edtv, R.id.image_DL, "");

        row("G102").findViewById(R.id.submitkyc_btn).performClick();
        // Each missing number gets its own toast at once; the Aadhaar toast was shown and the DL
        // toast came last.
        assertTrue(ShadowToast.showedToast("Enter Aadhar Number"));
        assertEquals("Enter DL Number", ShadowToast.getTextOfLatestToast());
        // Sleeping and idling the looper gives any stray call time to reach the service before the
        // check that nothing arrived.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertNull(standIn.service.document("G102", "101"));
        assertNull(standIn.service.document("G102", "103"));
    }
}
