/*
 * Holds one request's URL, headers, parser and cache options, and runs it on a new RequestTask via
 * start. The outcome comes back in onRequestFinished on the UI thread. That method dismisses any
 * progress dialog, clears the network cache on a null result and forwards the result to the
 * listener. type starts at 1 and nothing in this class changes it, which steers RequestTask's
 * header path to its plain GET.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;

public class DownloadRequest {

	private HashMap headers;
	private int type = 1;
	private String url;
	private Result parser;
	private boolean decrypted;
	private int cacheMode;
	private ProgressDialog progressDialog;
	private RequestTask task;
	private ResultCallback listener;
	private RequestCallback requestCallback;
	private String name;
	private Context context;
	public static final Context emptyContext = null;
	
	/**
	 * Each construction also sets NetworkUtils' encoding to UTF-8, a side effect shared by every
	 * request.
	 */
	private DownloadRequest(String url, Result parser, HashMap headers,
			boolean decrypted, int cacheMode) {
		NetworkUtils.setEncoding("UTF-8");
		this.url = url;
		this.parser = parser;
		this.headers = headers;
		this.decrypted = decrypted;
		this.cacheMode = cacheMode;
	}

	public HashMap getHeaders() {
		return headers;
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public int getType() {
		return this.type;
	}

	public RequestCallback getRequestCallback() {
		return this.requestCallback;
	}

	private void dismissProgressDialog() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	/**
	 * A new task is built on every call, so start may be called more than once even though an
	 * AsyncTask runs only once. The context must already be set, and the public constructor does
	 * that.
	 */
	public void start() {
		task = new RequestTask(this, this.context, this.decrypted,
				this.cacheMode);
		task.execute();
	}

	public void prepare() {
	}

	private void clearCache() {
		try {
			NetworkUtils.clearCache(this.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from RequestTask.onPostExecute on the UI thread. A null result clears the network
	 * cache before the listener receives that same null.
	 */
	public void onRequestFinished(int responseCode, Result result) {
		dismissProgressDialog();
		if (result == null) {
			clearCache();
		}
		if (this.listener != null) {
			this.listener.onResult(result);
		}
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * RequestTask stores the response text here, after any decryption, before parsing.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public Result getParser() {
		return parser;
	}

	/**
	 * Public constructor: it delegates and then sets the context, which RequestTask and clearCache
	 * both use.
	 */
	public DownloadRequest(Context context, String url,
			Result parser, HashMap headers,
			boolean decrypted, int cacheMode) {
		this(url, parser, headers, decrypted,
				cacheMode);
		this.context = context;
	}

}
