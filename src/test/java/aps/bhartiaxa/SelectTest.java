/*
 * Drives the sign-in screen end to end against the StandIn service that the rule starts. Select is
 * opened through the package's launch intent, so it starts the way the launcher would start it.
 * Taps go through the real button, and replies are awaited by running the main looper until a
 * toast appears or the activity finishes.
 */
package aps.bhartiaxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import aps.bhartiaxa.API.SessionManager;
import aps.bhartiaxa.activity.GuardHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Opens the app as the launcher does. */
    private Select launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("aps.bhartiaxa");
        // setup runs create, start and resume, so an already open session makes the activity
        // finish right here.
        return Robolectric.buildActivity(Select.class, launcher).setup().get();
    }

    private void signIn(Select select, String userId, String password) {
        ((EditText) select.findViewById(R.id.userid_edtv)).setText(userId);
        ((EditText) select.findViewById(R.id.password_edtv)).setText(password);
        select.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void emptyFieldRefusedPasswordOrServerErrorStaysOnSignIn() throws Exception {
        Select select = launch();
        signIn(select, "site01", "");
        // The empty-field toast appears at once, with no call made, so no wait is needed.
        assertEquals("Enter User Id and Password", ShadowToast.getTextOfLatestToast());

        signIn(select, "site01", "wrong");
        StandIn.waitFor(() -> "Invalid User Id or Password".equals(ShadowToast.getTextOfLatestToast()));
        // From here on every call gets a 500 with no body, which Select turns into the server
        // toast even for good credentials.
        standIn.answerEveryCallWith(500);
        signIn(select, "site01", "site123");
        StandIn.waitFor(() -> "Server not responding Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the refused nor the failed sign-in started the home screen or opened a session.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(new SessionManager(select).isLoggedIn());
    }

    @Test
    public void goodUserIsStoredAndGoesHomeThenStraightHomeNextTime() throws Exception {
        Select select = launch();
        signIn(select, "site01", "site123");
        // isFinishing becomes true when openHome runs, which happens only after the reply has been
        // stored.
        StandIn.waitFor(select::isFinishing);

        assertEquals(GuardHomeActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences pref = select.getSharedPreferences("my_pref", 0);
        assertEquals("U101", pref.getString("user_id", null));
        assertEquals("supervisor", pref.getString("user_id_name", null));
        assertEquals("S01", pref.getString("Site_Id", null));
        assertEquals("SC01", pref.getString("Site_Code", null));
        SessionManager session = new SessionManager(select);
        assertTrue(session.isLoggedIn());
        assertEquals("SC01", session.getSitecode());
        assertEquals("U101", session.getId());
        assertEquals("site01", session.getUsername());

        // The second launch finds the session from the first and goes straight home, so the form
        // is never shown.
        Select again = launch();
        assertTrue(again.isFinishing());
        assertEquals(GuardHomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
