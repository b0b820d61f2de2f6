/*
 * Stand-in for the HTTP client of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps only the members the bundled SDK copies call: a GET, or a
 * POST of a JSON body, to the URL the caller gives (it names no server of its own), answering the
 * status code and the body read.
 */
package in.netcore.smartechfcm.network;

import android.content.Context;

import in.netcore.smartechfcm.helper.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpClient {

    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    public static NetworkResponse get(String url) throws IOException {
        return request("GET", url, null);
    }

    public static NetworkResponse post(Context context, String url, String body) throws IOException {
        return request("POST", url, body);
    }

    /** Sends an exception report: a POST like the others. */
    public static NetworkResponse send(Context context, String url, String body) throws IOException {
        return request("POST", url, body);
    }

    private static NetworkResponse request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new NetworkResponse(status, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
