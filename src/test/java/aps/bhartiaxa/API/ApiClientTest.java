package aps.bhartiaxa.API;

import aps.bhartiaxa.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void everyDeclaredCallCanBeMade() {
        // Builds every APIInterface method at once: a return type that no registered call adapter
        // can make, Call or rx.Observable, throws here.
        ApiClient.getClient().newBuilder().validateEagerly(true).build().create(APIInterface.class);
    }
}
