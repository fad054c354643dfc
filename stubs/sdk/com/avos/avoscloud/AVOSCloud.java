// Stand-in for the LeanCloud SDK (not served here): SMS codes go to the app's backend stand-in,
// POST {api.endpoint}/sms/send with the form field phone.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AVOSCloud {
    private static boolean debugLog;

    /** Nothing to set up: the stand-in needs no application id or key. */
    public static void initialize(Context context, String applicationId, String clientKey) {
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLog = enabled;
    }

    /** Blocks on the request, so it runs off the main thread. */
    public static void requestSMSCode(String phone) throws AVException {
        String endpoint = System.getProperty("api.endpoint", "http://localhost:8080");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(endpoint + "/sms/send").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("phone=" + URLEncoder.encode(phone, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (debugLog) Log.d("AVOSCloud", "requestSMSCode " + phone + ": HTTP " + status);
            if (status / 100 != 2) {
                InputStream err = conn.getErrorStream();
                String body = err == null ? "" : new String(err.readAllBytes(), StandardCharsets.UTF_8);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"message\":\"([^\"]*)\"").matcher(body);
                throw new AVException(m.find() ? m.group(1) : "HTTP " + status, null);
            }
            conn.getInputStream().close();
        } catch (IOException e) {
            throw new AVException("requestSMSCode failed: " + e.getMessage(), e);
        }
    }
}
