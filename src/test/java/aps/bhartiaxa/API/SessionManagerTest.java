/*
 * Checks that destroy clears every value a session holds. After five setters have run, isLoggedIn
 * is false and every getter returns null rather than the stored text.
 */
package aps.bhartiaxa.API;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void destroyClearsEverything() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession("SC01");
        session.setId("U101");
        session.setUsername("site01");
        session.setEmpId("E7");
        session.setEmpName("Ramesh");

        // destroy runs on the same instance that wrote the values, so the assertions cover what
        // that instance reads back afterwards.
        session.destroy();

        assertFalse(session.isLoggedIn());
        assertNull(session.getSitecode());
        assertNull(session.getId());
        assertNull(session.getUsername());
        assertNull(session.getEmpId());
        assertNull(session.getEmpName());
    }
}
