/*
 * Opens one HttpURLConnection per call and sends either nothing or a urlencoded form. The reply
 * body comes back as a UTF-8 string through read, which MultipartUtility also uses.
 */
package com.brataza.zombideals.config;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

// Blocking HTTP calls that return the reply body as text; run them off the main thread.
public class NetworkUtils {

    public String getResponce(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        return read(conn);
    }

    // POSTs the pairs as an application/x-www-form-urlencoded form.
    public String getNormalResponce(String url, List<NameValuePair> params) throws IOException {
        // Both sides of each pair are encoded and the pairs are joined with &; (name, "a b") and
        // (q, null) give name=a+b&q=.
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
        return read(conn);
    }

    static String read(HttpURLConnection conn) throws IOException {
        try {
            // A status of 400 or above reads the error stream, so error replies come back as text
            // instead of throwing. A null error stream gives an empty string.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
            // The body is always decoded as UTF-8, whatever charset the server names.
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
