package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appsserver.AppsServer;
import org.junit.Test;

public class HttpClientTest {

    /** Records the one callback that a request ends in, as "success CODE BODY" or "failure CODE". */
    private static String outcome(String path, boolean post) {
        final String[] heard = new String[1];
        HttpClient.request("{}", path, post, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(int status, String body) {
                heard[0] = "success " + status + " " + body;
            }

            @Override
            public void onFailure(int status, String message) {
                heard[0] = "failure " + status;
            }
        });
        return heard[0];
    }

    @Test
    public void onlyA2xxAnswerIsASuccess() throws Exception {
        AppsServer server = AppsServer.start(0, "stubs/apps-catalogue.tsv");
        AppConfig.serverUrl = server.url();
        try {
            assertTrue(outcome("exit_20/" + AppConfig.appId, false).startsWith("success 200 {\"ac_link\""));
            assertEquals("failure 404", outcome("exit_20/" + AppConfig.appId, true));
            assertEquals("failure 404", outcome("exit_20/", false));
        } finally {
            server.stop();
        }
        assertEquals("failure 0", outcome("exit_20/" + AppConfig.appId, false));
    }
}
