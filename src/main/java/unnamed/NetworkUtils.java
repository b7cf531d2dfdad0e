package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class NetworkUtils {
    private static String encoding = "UTF-8";
    /**
     * Shared by all calls and threads. It holds the status of whichever request read a response
     * last.
     */
    private static int responseCode = 0;

    public static void setEncoding(String enc) {
        encoding = enc;
    }

    public static int getResponseCode() {
        return responseCode;
    }

    private static HttpURLConnection open(String url, HashMap headers) throws IOException {
        String server = System.getProperty("vendor.server");
        if (server != null && server.length() > 0) {
            url = server.replaceAll("/+$", "") + new URL(url).getFile();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both the connect and read timeouts are 15 seconds.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        if (headers != null) {
            for (Object o : headers.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return conn;
    }

    private static byte[] read(HttpURLConnection conn) throws IOException {
        responseCode = conn.getResponseCode();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Statuses of 400 and above read the error stream, which may be null. The loop treats null
        // as an empty body.
        try (InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // The connection is disconnected even when reading throws.
            conn.disconnect();
        }
        return out.toByteArray();
    }

    public static String getResponse(Context context, String url) {
        try {
            byte[] body = read(open(url, null));
            // Any status of 400 or above returns null, just like a network failure.
            return responseCode >= 400 ? null : new String(body, encoding);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static InputStream openStream(Context context, String url) {
        try {
            // This path skips read(), so responseCode is not updated here. The caller owns the
            // stream and must close it.
            return open(url, null).getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HttpResponse executeGet(Context context, String url, HashMap headers) throws IOException {
        HttpURLConnection conn = open(url, headers);
        byte[] body = read(conn);
        // The body is read before wrapping, so callers keep the HttpClient types. Error statuses
        // are passed through, not thrown.
        HttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, responseCode, conn.getResponseMessage()));
        response.setEntity(new ByteArrayEntity(body));
        return response;
    }

    public static HttpResponse executeGet(Context context, String url, HashMap headers, RequestCallback callback) throws IOException {
        return executeGet(context, url, headers);
    }

    public static void clearCache(Context context) {
        // Deletes only the files directly inside the cache dir. Subdirectories that are not empty
        // remain.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
