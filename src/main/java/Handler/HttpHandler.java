/*
 * Fetches a URL with an HTTP GET and returns the response body as text. Any exception gives null,
 * and the list screens' background tasks read that null as "no answer". Each call opens its own
 * connection and reads the body line by line as UTF-8.
 */
package Handler;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests for the list screens' background tasks.
 */
public class HttpHandler {

    /**
     * Returns the body of a GET on url, or null when the request fails (no answer, or an error
     * status); the screens then say so in a toast, and the list screens show an empty list.
     */
    public String makeServiceCall(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops each line ending and a '\n' is added back, so a CR-LF body
                    // comes back with LF endings and any non-empty result ends in '\n'.
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("HttpHandler", "Request failed: " + e);
            return null;
        }
    }
}
