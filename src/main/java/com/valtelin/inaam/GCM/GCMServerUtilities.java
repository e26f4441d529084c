package com.valtelin.inaam.GCM;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.valtelin.inaam.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Helper class used to communicate with the push registration server.
 */
public final class GCMServerUtilities {

    /**
     * Register tries at most twice, so only one backoff sleep ever happens.
     */
    private static final int MAX_ATTEMPTS = 2;
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();

    /**
     * Register this account/device pair within the server.
     *
     */
    public static boolean register(final Context context, final String Registrationid) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", Registrationid);

        // The first wait is 2000–2999 ms, for example 2500. Each further retry would double it, to
        // 5000.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // Once GCM returns a registration id, we need to register it in the
        // server. As the server might be down, we will retry it a couple
        // times.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
            	post("http://push.example/inaam/mobile/push/register/android/", params,context);
                return true;
            } catch (IOException e) {
                // No sleep after the last failed attempt.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // interrupted - abort remaining retries
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        return false;
    }


    /**
     * Posts params as a form body, with version, platform and device id added to the query.
     * Returns the first line of the reply, or null if the body is empty. Throws IOException on any
     * status other than 200.
     */
    public static String post(String endpoint, Map<String, String> params, Context context)
            throws IOException {
        try {
			// Chooses '?' or '&' depending on whether the endpoint already has a query. For
			// example, ".../android/" becomes
			// ".../android/?v=<versionName>&platform=android&appid=<id>".
			endpoint += endpoint.indexOf('?') == -1 ? '?' : '&';
			
			
			PackageManager m = context.getApplicationContext().getPackageManager();
			PackageInfo p = m.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
			
			
			//add the version name to the url
			endpoint += "v="+p.versionName;
			
			//add the platform information
			endpoint +=  "&platform=android";
			
			//add the device id 
			endpoint += "&appid="+Utils.getDeviceId(context);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the endpoint keeps only the separator just added.
			Log.i("snr", "NameNotFoundException");
		}
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        // The body is key=value pairs joined by '&', in HashMap iteration order. One param gives
        // "token=<id>".
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Uses the byte count, not the character count, because the fixed length must match
            // what is written.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Register treats this IOException as retryable.
            if (status != HttpURLConnection.HTTP_OK) {
              throw new IOException("Post failed with error code " + status);
            }
          //get the first line of the response body sent by server
            InputStream inputStream = conn.getInputStream();
            BufferedReader sr = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
            String response = sr.readLine();
            return response;
        } finally {
            // Runs on every path, including the non-200 throw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
