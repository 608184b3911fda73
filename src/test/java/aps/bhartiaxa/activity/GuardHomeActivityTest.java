/*
 * Checks the home screen's menu against the StandIn service. It confirms that KYC shows first and
 * that screens can be switched while a load is still in progress. It also confirms that logout
 * resets the session and starts the sign-in screen again. Preferences are written before the
 * activity is built because the screens read the user and the site from them when they load.
 */
package aps.bhartiaxa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import aps.bhartiaxa.API.SessionManager;
import aps.bhartiaxa.R;
import aps.bhartiaxa.Select;
import aps.bhartiaxa.StandIn;
import aps.bhartiaxa.fragments.KYCFragment;
import aps.bhartiaxa.fragments.PoliceVerificationFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuardHomeActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void showsKycFirstAndTheMenuSwitchesScreensWhileTheyLoad() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", 0).edit()
                .putString("user_id", "U101").putString("Site_Id", "S01").commit();
        GuardHomeActivity home = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof KYCFragment);
        // Duration.ZERO runs only what is due now, so the KYC screen's progress dialog is caught
        // while its load is still pending.
        StandIn.waitFor(Duration.ZERO, () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog kycLoading = ShadowDialog.getLatestDialog();

        shadowOf(home).clickMenuItem(R.id.menu_police_verification);
        // replace commits asynchronously; executing pending transactions makes the new fragment
        // findable at once.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof PoliceVerificationFragment);
        // A different latest dialog shows that the police-verification screen started its own load
        // while the KYC load was still out.
        StandIn.waitFor(Duration.ZERO, () -> ShadowDialog.getLatestDialog() != kycLoading);

        shadowOf(home).clickMenuItem(R.id.menu_kyc);
        home.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = home.findViewById(R.id.employee_recycler_view);
        // Back on KYC a new fragment loads again, and the list fills with the two guards that the
        // service returns for site S01.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void logoutClearsSiteAndLoginFlagKeepsIdAndStartsSelect() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("SC01");
        session.setId("U101");
        GuardHomeActivity home = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();

        // The check comes straight after the click, with no waiting, while the KYC screen's load
        // may still be pending.
        shadowOf(home).clickMenuItem(R.id.menu_logout);

        assertFalse(session.isLoggedIn());
        assertNull(session.getSitecode());
        // logoutUser clears the login flag and the site code but keeps the id, unlike destroy in
        // SessionManagerTest.
        assertEquals("U101", session.getId());
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Select.class.getName(), select.getComponent().getClassName());
        // Together the two flags start Select in a cleared task, so it is the only activity left.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, select.getFlags());
    }
}
