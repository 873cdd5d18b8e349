/*
 * Fetches a URL with a blocking HTTP GET, joins the body lines and parses them as one JSON object,
 * returning null when the body is empty or is not JSON. Because it blocks, PushManager calls it
 * from an AsyncTask background thread.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDownloader
{
    /**
     * Static fields hold the state of the latest call and are shared by every caller.
     */
    static HttpURLConnection connection;
    static String response = "";
    static InputStream inputStream;
    static JSONObject json;
    
    public static JSONObject getJson(final String url) {
        final StringBuilder sb = new StringBuilder();
        try {
            JsonDownloader.connection = (HttpURLConnection)new URL(url).openConnection();
            // Both the read and connect timeouts are 200000 ms, which is 200 seconds.
            JsonDownloader.connection.setReadTimeout(200000);
            JsonDownloader.connection.setConnectTimeout(200000);
            final BufferedInputStream bufferedStream = new BufferedInputStream(JsonDownloader.connection.getInputStream());
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedStream));
            String line;
            // readLine strips line breaks, so the lines are joined without them; JSON parsing is
            // unaffected, since a line break can only be whitespace between tokens.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        }
        catch (Exception ex) {
            // A network or read error is only printed; any lines read before it are still parsed
            // below.
            ex.printStackTrace();
        }
        finally {
            // Null when the URL or openConnection failed: it is cleared after each call, so a
            // failed call never disconnects an earlier call's connection.
            if (JsonDownloader.connection != null) {
                JsonDownloader.connection.disconnect();
                JsonDownloader.connection = null;
            }
        }
        JsonDownloader.response = sb.toString();
        try {
            // An empty body, or one that is not JSON, returns null.
            if (JsonDownloader.response == null || JsonDownloader.response.equals("")) {
                return null;
            }
            // json keeps the last parsed object, and a null return does not clear it.
            JsonDownloader.json = new JSONObject(JsonDownloader.response);
        }
        catch (JSONException ex) {
            return null;
        }
        return JsonDownloader.json;
    }
}
