/*
 * Runs a DownloadRequest off the UI thread. doInBackground picks a fetch path from the headers,
 * cache mode and request type, optionally decrypts the text, and hands it to the request's parser.
 * onPostExecute returns the parsed Result, or null, to the request along with responseCode. That
 * field is shared state, written by whichever fetch helper ran.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.antutu.ABenchMark.JNILIB;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class RequestTask extends AsyncTask {

	private boolean decrypt;
	private int mode;
	/**
	 * Status of the last fetch: the HTTP status code, or 200 or 0 on the XML path, or -1 after a
	 * connect or socket timeout. Without headers in mode 1 it is the value
	 * NetworkUtils.getResponseCode reports.
	 */
	private int responseCode = 0;
	DownloadRequest request;
	private Context context;

	public RequestTask(DownloadRequest request, Context context,
			boolean decrypt, int mode) {
		this.request = request;
		this.context = context;
		this.decrypt = decrypt;
		this.mode = mode;
	}

	@Override
	public void onPreExecute() {
		this.request.prepare();
		super.onPreExecute();
	}

	@Override
	public Object doInBackground(Object... objs) {
		Result result = null;
		try {
			result = loadResult(this.context, this.request, this.decrypt,
					this.mode);
		} catch (SocketException e) {
			e.printStackTrace();
			onError(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			onError(e.toString());
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Object... objs) {
		super.onProgressUpdate(objs);
	}

	@Override
	public void onPostExecute(Object obj) {
		Result result = (Result) obj;
		this.request.onRequestFinished(this.responseCode, result);
		super.onPostExecute(result);
	}

	private void onError(String errorStr) {
	}

	/**
	 * With headers in mode 1, type 1 uses httpGet and type 2 uses httpGetWithCallback. Any other
	 * mode uses fetchUpdateInfo, with or without headers. Without headers in mode 1,
	 * NetworkUtils.getResponse is used. For example, null headers in mode 0 take the XML path. A
	 * null request, an empty body or any exception returns null.
	 */
	private Result loadResult(Context context,
			DownloadRequest downloadRequest, boolean decrypt, int mode)
			throws SocketException {
		String result = null;
		try {
			if (downloadRequest != null) {

				if (downloadRequest.getHeaders() != null) {
					if (mode == 1) {
						int type = downloadRequest.getType();
						if (type == 1) {
							result = httpGet(downloadRequest.getUrl(),
									downloadRequest.getHeaders());
						} else if (type == 2) {
							result = httpGetWithCallback(downloadRequest.getUrl(),
									downloadRequest.getHeaders(),
									downloadRequest.getRequestCallback());
						}

					} else {
						result = fetchUpdateInfo(downloadRequest);
					}
				} else if (mode == 1) {
					result = NetworkUtils.getResponse(context,
							downloadRequest.getUrl());
					this.responseCode = NetworkUtils.getResponseCode();
				} else {
					result = fetchUpdateInfo(downloadRequest);
				}

				Logger.log("DownloadTask-requestJson", "sourceJson=" + result);
				if (decrypt) {
					// When decrypt is set, the fetched text is replaced by JNILIB.getString's
					// output before logging and parsing.
					result = JNILIB.getString(result, "");
				}
				Logger.log("DownloadTask-requestJson", "responseStr=" + result);
				// The text is stored on the request before the emptiness check. Only non-empty
				// text reaches the parser, so a null or empty body returns null.
				if (downloadRequest != null)
					this.request.setName(result);
				if (!TextUtils.isEmpty(result))
					return downloadRequest.getParser().parse(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses an XML stream, collecting the text of each version and url element into a JSONObject;
	 * later elements overwrite earlier ones. For example,
	 * <updateinfo><version>2</version><url>u</url></updateinfo> gives {"version":"2","url":"u"}.
	 * It returns that JSON text, or null when no stream opens or parsing throws. responseCode is
	 * 200 whenever a stream opened.
	 */
	private String fetchUpdateInfo(DownloadRequest downloadRequest) {
		String inputStr = null;
		try {
			InputStream inputStream = NetworkUtils.openStream(
					this.context, downloadRequest.getUrl());
			this.responseCode = 0;
			if (inputStream != null) {
				this.responseCode = 200;
				JSONObject updateInfo = null;
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(inputStream, "UTF-8");
				for (int i = parser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = parser.next()) {
					switch (i) {
					case XmlPullParser.START_DOCUMENT:
						// START_DOCUMENT is the parser's first event, so the object exists before
						// any tag is stored into it.
						updateInfo = new JSONObject();
						break;
					case XmlPullParser.START_TAG:
						if (("updateinfo".equals(parser.getName()))) {
						}
						if (("version".equals(parser.getName())))
							updateInfo.put("version", parser.nextText());
						else if (("url".equals(parser.getName())))
							updateInfo.put("url", parser.nextText());

						break;
					case XmlPullParser.END_TAG:
						if ((("book".equals(parser.getName())))) {
						}
					}

				}
				inputStream.close();
				inputStr = updateInfo.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStr;
	}

	private String httpGet(String url, HashMap headers) {
		try {
			this.responseCode = 0;
			HttpResponse response = NetworkUtils.executeGet(
					this.context, url, headers);
			// The status is recorded whatever its value, and the body is read as UTF-8 even for
			// error statuses.
			this.responseCode = response.getStatusLine()
					.getStatusCode();
			return NetworkUtil.readEntity(response.getEntity(),
					"utf-8");
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Timeouts set -1, which separates them from other failures; those leave 0.
			this.responseCode = -1;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			this.responseCode = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as httpGet, except the RequestCallback is also passed to NetworkUtils.executeGet.
	 */
	private String httpGetWithCallback(String url,
			HashMap headers, RequestCallback callback) {
		try {
			this.responseCode = 0;
			HttpResponse response = NetworkUtils.executeGet(
					this.context, url, headers,
					callback);
			this.responseCode = response.getStatusLine()
					.getStatusCode();
			return NetworkUtil.readEntity(
					response.getEntity(), "utf-8");
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			this.responseCode = -1;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			this.responseCode = -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
