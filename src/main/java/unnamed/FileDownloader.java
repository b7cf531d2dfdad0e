/*
 * Downloads one URL into a file in dir, in two steps. download opens the connection, requires HTTP
 * 200, and creates an empty file named from the URL path. start then copies the body on a new
 * thread and reports progress. download must return a file before start is called, since start
 * uses the conn and file it sets. stop sets a flag that is checked between reads.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	private final String url;
	private final File dir;
	private final ProgressListener listener;
	private HttpURLConnection conn;
	private File file;
	private int total;
	private volatile boolean stopped = false;

	public FileDownloader(Context context, String url, File dir, int threads, ProgressListener listener) {
		this.url = url;
		this.dir = dir;
		this.listener = listener;
	}

	public File download() {
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			total = conn.getContentLength();
			String name = new URL(url).getPath();
			name = name.substring(name.lastIndexOf('/') + 1);
			dir.mkdirs();
			// A path ending in / gives an empty name, which falls back to download.apk.
			file = new File(dir, name.length() > 0 ? name : "download.apk");
			file.createNewFile();
			return file;
		} catch (Exception e) {
			Logger.log("FileDownloader", "download failed: " + e);
			if (conn != null) conn.disconnect();
			return null;
		}
	}

	public void start() {
		new Thread() {
			public void run() {
				int done = 0;
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; !stopped && (n = in.read(buf)) != -1; ) {
						out.write(buf, 0, n);
						done += n;
						// Without a Content-Length (total is -1 or 0), the total passed is done+1,
						// so progress stays below complete until the call after the loop passes
						// done for both values.
						listener.onProgress(done, total > 0 ? total : done + 1);
					}
					if (!stopped && total <= 0) listener.onProgress(done, done);
				} catch (Exception e) {
					Logger.log("FileDownloader", "transfer failed: " + e);
				} finally {
					conn.disconnect();
					// onComplete runs on the download thread after success, stop or error alike.
					listener.onComplete();
				}
			}
		}.start();
	}

	public void stop() {
		stopped = true;
	}
}
