/*
 * Builds a multipart/form-data body in a byte buffer. Text headers and field values go through a
 * PrintWriter in the given charset, and file bytes are copied raw into the same buffer. Nothing
 * reaches the network until finish writes the closing boundary, sends the buffer and reads the
 * reply, so finish must come last and be called once.
 */
package com.brataza.zombideals.config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

// A multipart/form-data POST built field by field in memory; finish() sends it and returns the reply body.
public class MultipartUtility {

    private static final String LINE = "\r\n";
    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection conn;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Auto-flush applies only to println, printf and format, not to append, so every write
        // below flushes by hand.
        writer = new PrintWriter(new OutputStreamWriter(out, charset), true);
    }

    // The body's own Content-Type carries the boundary, so a caller's Content-Type is not applied.
    public void addHeaderField(String name, String value) {
        if (!name.equalsIgnoreCase("Content-Type")) {
            conn.setRequestProperty(name, value);
        }
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE)
                .append(LINE).append(value).append(LINE);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        writer.append("--").append(boundary).append(LINE)
                .append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(uploadFile.getName()).append("\"").append(LINE)
                .append("Content-Type: application/octet-stream").append(LINE)
                .append(LINE);
        // Flushing before the raw copy keeps this part's text headers ahead of the file bytes in
        // the buffer.
        writer.flush();
        InputStream in = new FileInputStream(uploadFile);
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        writer.append(LINE);
        writer.flush();
    }

    public String finish() throws IOException {
        // The closing delimiter is the boundary followed by a trailing double dash.
        writer.append("--").append(boundary).append("--").append(LINE);
        writer.close();
        // The request goes out only now, with the whole buffered body written in one go.
        OutputStream body = conn.getOutputStream();
        body.write(out.toByteArray());
        body.close();
        // read also returns the body of an error reply, and it disconnects.
        return NetworkUtils.read(conn);
    }
}
