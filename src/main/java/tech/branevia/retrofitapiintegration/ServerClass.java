/*
 * Blocking HTTP helper used by the AsyncTasks: it posts a map as a UTF-8 form body and returns the
 * reply text. Every failure, whether a bad URL, a timeout, an I/O error or a non-200 status, comes
 * back as "", so callers cannot tell a failure from an empty reply. getPostDataString builds the
 * body, and the connection is always disconnected in finally.
 */
package tech.branevia.retrofitapiintegration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends form POST requests for the AsyncTasks of the app. Call it off the main thread.
 */
public class ServerClass {

    /**
     * Posts the params form-encoded (UTF-8) to requestURL and returns the reply body without its
     * trailing newline. Returns "" when the request fails or the status is not 200.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait up to 15000 ms, so a stalled server makes the
            // caller wait for up to about 30 seconds.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // The whole body is written before the response code is read, because getResponseCode
            // sends the request and ends the output phase.
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            os.close();

            // A non-200 reply is discarded without reading the error stream.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line endings, and the newline is added back only between lines, so
            // "a\nb\n" comes back as "a\nb".
            while ((line = br.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, including the early return for a non-200 status.
                conn.disconnect();
            }
        }
    }

    private String getPostDataString(HashMap<String, String> params) throws Exception {
        StringBuilder result = new StringBuilder();
        // A null map gives an empty body; the POST is still sent.
        if (params == null) {
            return "";
        }
        boolean first = true;
        // Pairs follow HashMap iteration order, not insertion order, so the field order in the
        // body is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The flag puts "&" only between pairs, never at the start or the end.
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            // A null value is sent as an empty one. For example {"email": "a b@x"} becomes
            // "email=a+b%40x", because URLEncoder turns a space into "+".
            String value = entry.getValue() == null ? "" : entry.getValue();
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value, "UTF-8"));
        }
        return result.toString();
    }
}
