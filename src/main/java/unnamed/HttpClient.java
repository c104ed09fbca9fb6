package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous requests to the apps server at AppConfig.serverUrl. Callers run it off the UI thread.
 */
public class HttpClient {

    public interface ResponseCallback {
        void onSuccess(int status, String body);

        void onFailure(int status, String message);
    }

    /**
     * Sends a GET, or a POST with body, to the server's path. A 2xx reply goes to onSuccess; any
     * other reply, or a network error with status 0, goes to onFailure.
     */
    public static void request(String body, String path, boolean post, ResponseCallback callback) {
        int status = 0;
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            text = in == null ? "" : readAll(in);
            connection.disconnect();
        } catch (IOException e) {
            callback.onFailure(status, e.toString());
            return;
        }
        if (status >= 200 && status < 300) {
            callback.onSuccess(status, text);
        } else {
            callback.onFailure(status, text);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
