/*
 * startRequestNetwork builds an OkHttp request from the method, the URL and the params set
 * earlier, then enqueues it so it runs off the calling thread. setParams must come before the
 * request it applies to. It copies the map, so later changes to the caller's map are not sent. The
 * tag comes back unchanged with the result, so one listener can tell requests apart.
 */
package fps.hamza.bgmi.gfxtools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP requests for an Activity: the answer, or the failure (a bad URL too), is handed to the listener later, on the
 * UI thread.
 * Params of type 0 go into the query (GET) or a form body; any other type sends them as a JSON body.
 */
public class RequestNetwork {

	private final OkHttpClient client = new OkHttpClient();
	private final Activity activity;
	/**
	 * Kept between calls: a request made without a new setParams sends the previous params again.
	 */
	private HashMap<String, Object> params = new HashMap<>();
	private int requestType = 0;

	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}

	public void setParams(HashMap<String, Object> _params, int _requestType) {
		params = new HashMap<>(_params);
		requestType = _requestType;
	}

	public void startRequestNetwork(String _method, String _url, final String _tag, final RequestListener _listener) {
		Request request;
		try {
			Request.Builder builder = new Request.Builder();
			// GET always puts the params in the query, whatever requestType is.
			if (_method.equals("GET")) {
				// HttpUrl.get throws on a malformed URL, which lands in the catch below.
				HttpUrl.Builder url = HttpUrl.get(_url).newBuilder();
				for (Map.Entry<String, Object> param : params.entrySet()) {
					// For example, {q=1} on /a gives /a?q=1. Values are turned into text with
					// String.valueOf.
					url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
				}
				request = builder.url(url.build()).get().build();
			} else if (requestType == 0) {
				FormBody.Builder form = new FormBody.Builder();
				for (Map.Entry<String, Object> param : params.entrySet()) {
					form.add(param.getKey(), String.valueOf(param.getValue()));
				}
				request = builder.url(_url).method(_method, form.build()).build();
			} else {
				// For example, {n=2} becomes the JSON body {"n":2}.
				request = builder.url(_url).method(_method, RequestBody.create(new Gson().toJson(params), MediaType.get("application/json"))).build();
			}
		} catch (final Exception e) {
			// The error is posted instead of being delivered at once, so the listener always runs
			// later on the main thread, just as for a network failure.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					_listener.onErrorResponse(_tag, e.getMessage());
				}
			});
			return;
		}
		// OkHttp calls back on its own worker thread, and both paths hop to the UI thread through
		// the activity.
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call _call, final IOException _e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_listener.onErrorResponse(_tag, _e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call _call, Response _response) throws IOException {
				// The body is read here, off the UI thread. Any HTTP status, error codes included,
				// goes to onResponse.
				final String body = _response.body().string();
				final HashMap<String, Object> headers = new HashMap<>();
				for (String name : _response.headers().names()) {
					// header(name) returns the last value of a repeated header, so only one value
					// per name is kept.
					headers.put(name, _response.header(name));
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_listener.onResponse(_tag, body, headers);
					}
				});
			}
		});
	}

	public interface RequestListener {
		void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders);

		void onErrorResponse(String _tag, String _message);
	}
}
