package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Parse server of the stand-in through the Parse stand-in (stubs/com/parse): hiresearch sign-in, objects, queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StudyServerParseTest {

    @Test
    public void signInSaveAndQuery() throws Exception {
        String base = StudyServer.start();
        String phone = StudyServerTest.phone();
        String token = StudyServerTest.registerAndLogin(phone, "pw");
        com.google.gson.JsonObject session = StudyServerTest.call("GET", "hiresearch/users/getHiResearchUserSession?apiVersion=1",
                null, "token", token).getAsJsonObject("data").getAsJsonObject("userSession");

        Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication())
                .applicationId(ParseRoutes.APP_ID).clientKey("clientKey").server(base + "parse/").build());
        Map<String, String> auth = new HashMap<>();
        auth.put("id", session.get("healthCode").getAsString());
        auth.put("bridgeSession", "wrong");
        bolts.Task<ParseUser> refused = ParseUser.logInWithInBackground("hiresearch", auth);
        refused.waitForCompletion();
        assertTrue(refused.isFaulted());

        auth.put("bridgeSession", session.get("sessionToken").getAsString());
        bolts.Task<ParseUser> login = ParseUser.logInWithInBackground("hiresearch", auth);
        login.waitForCompletion();
        assertNotNull(String.valueOf(login.getError()), login.getResult());
        ParseUser user = ParseUser.getCurrentUser();

        ParseObject result = new ParseObject("riskPredictionResult");
        result.put("user_study_id", "s1");
        result.put("timestamp", 1000L);
        ParseACL acl = new ParseACL();
        acl.setReadAccess(user, true);
        acl.setWriteAccess(user, true);
        result.setACL(acl);
        result.save();
        ParseObject other = new ParseObject("riskPredictionResult");
        other.put("user_study_id", "s1");
        other.put("timestamp", 5000L);
        other.save();

        ParseQuery<ParseObject> q = ParseQuery.getQuery("riskPredictionResult");
        q.whereEqualTo("user_study_id", "s1");
        q.whereGreaterThanOrEqualTo("timestamp", 500L);
        q.whereLessThanOrEqualTo("timestamp", 2000L);
        List<ParseObject> found = q.find();
        assertEquals(1, found.size());
        assertEquals(1000L, found.get(0).getLong("timestamp"));

        result.put("timestamp", 1001L);
        result.save();
        assertEquals(1001L, ParseQuery.getQuery("riskPredictionResult").whereEqualTo("user_study_id", "s1")
                .orderByDescending("updatedAt").getFirst().getLong("timestamp"));

        // objects under the user's ACL are hidden once signed out
        ParseUser.logOutInBackground().waitForCompletion();
        List<ParseObject> open = ParseQuery.getQuery("riskPredictionResult").find();
        assertEquals(1, open.size());
        assertEquals(5000L, open.get(0).getLong("timestamp"));
    }
}
