package aps.bhartiaxa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import aps.bhartiaxa.API.SessionManager;
import aps.bhartiaxa.R;
import aps.bhartiaxa.Select;
import aps.bhartiaxa.StandIn;
import aps.bhartiaxa.fragments.KYCFragment;
import aps.bhartiaxa.fragments.PoliceVerificationFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuardHomeActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void showsKycFirstAndTheMenuSwitchesToPoliceVerification() {
        GuardHomeActivity home = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof KYCFragment);

        shadowOf(home).clickMenuItem(R.id.menu_police_verification);
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof PoliceVerificationFragment);
    }

    @Test
    public void logoutClearsSiteAndLoginFlagKeepsIdAndStartsSelect() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("SC01");
        session.setId("U101");
        GuardHomeActivity home = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();

        shadowOf(home).clickMenuItem(R.id.menu_logout);

        assertFalse(session.isLoggedIn());
        assertNull(session.getSitecode());
        assertEquals("U101", session.getId());
        Intent select = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Select.class.getName(), select.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, select.getFlags());
    }
}
