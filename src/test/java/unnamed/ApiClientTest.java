/*
 * Runs ApiClient against a TripServer and checks the callback result of a create request in three
 * cases: a first send, a repeat of the same id, and a stopped server.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private TripServer server;
    private ApiClient client;
    private TripCreateResult[] answer;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and getUrl reports the port it took.
        server = new TripServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the URL is stored before the client is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.getUrl()).commit();
        client = new ApiClient(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    private TripCreateResult send(String tripId) throws InterruptedException {
        CreateTripRequest request = new CreateTripRequest();
        request.tripId = tripId;
        request.fromAddress = TripDaoTest.place("From", 20.97, 105.84);
        // Resetting means only this request's callback ends the wait. The array tells a callback
        // with null apart from no callback yet.
        answer = null;
        request.setCallback(result -> answer = new TripCreateResult[] { result });
        client.send(request);
        // Polls up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so
        // callbacks posted there run.
        for (int i = 0; answer == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", answer);
        return answer[0];
    }

    @Test
    public void createsOnceThenRefusesTheSameTrip() throws Exception {
        assertTrue(send("t1").success);
        // Repeating the id makes the server refuse it with the asserted message.
        TripCreateResult again = send("t1");
        assertFalse(again.success);
        assertEquals("Trip t1 was created already", again.message);
    }

    @Test
    public void unreachableServerGivesNull() throws Exception {
        // With the server gone the request fails, but the callback still runs, with null.
        server.stop();
        assertNull(send("t2"));
    }
}
