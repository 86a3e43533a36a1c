/*
 * Replacement for the community SDK core: one call to the community server. Sends its params by
 * HTTP to CommConfig.sBaseUrl + path (with the signed-in user's id as "login_uid" in the query)
 * and parses the JSON answer into its response class.
 * performAsync runs it on a worker thread and calls the listener on the main thread.
 */
package com.umeng.comm.core.nets;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Request<T extends Response> {

    public enum HttpType {
        GET, POST, PUT, DELETE
    }

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected HttpType mHttpType;
    protected String mPath;
    protected String mBaseUrl;
    protected RequestParams mParams = new RequestParams();
    protected Map<String, String> mHeaders = new HashMap<String, String>();
    protected Listeners.FetchListener<T> mListener;

    public Request(HttpType type, String path, Listeners.FetchListener<T> listener) {
        mHttpType = type;
        mPath = path;
        mListener = listener;
    }

    public Request(HttpType type, String path) {
        this(type, path, (Listeners.FetchListener<T>) null);
    }

    /** A GET request. */
    public Request(String path, Listeners.FetchListener<T> listener) {
        this(HttpType.GET, path, listener);
    }

    public Request(String path) {
        this(HttpType.GET, path, (Listeners.FetchListener<T>) null);
    }

    /** Subclasses add their fields; the signed-in user goes with every call anyway (see send). */
    protected void prepareParams() {
    }

    public RequestParams getParams() {
        return mParams;
    }

    public void addBodyParams(String key, Object value) {
        mParams.addBodyParam(key, value);
    }

    public void setListener(Listeners.FetchListener<T> listener) {
        mListener = listener;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String generateUrl() {
        if (mPath.startsWith("http://") || mPath.startsWith("https://")) {
            return mPath;
        }
        return (mBaseUrl != null ? mBaseUrl : CommConfig.sBaseUrl) + mPath;
    }

    /** Runs the call on this thread; answers a response with errCode NO_ANSWER when none came. */
    public T perform(Class<T> responseClass) {
        prepareParams();
        JSONObject json = null;
        try {
            json = new JSONObject(send());
        } catch (Exception e) {
            com.umeng.comm.core.utils.Log.e("Request", "no answer from " + mPath + ": " + e);
        }
        return parse(responseClass, json);
    }

    public void performAsync(final Class<T> responseClass) {
        if (mListener != null) {
            mListener.onStart();
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final T response = perform(responseClass);
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onComplete(response);
                        }
                    }
                });
            }
        });
    }

    private T parse(Class<T> responseClass, JSONObject json) {
        try {
            T response = responseClass.getConstructor(JSONObject.class).newInstance(json);
            if (json != null) {
                response.parseJsonResult();
            }
            return response;
        } catch (Exception e) {
            throw new IllegalStateException("can't build " + responseClass, e);
        }
    }

    private String send() throws Exception {
        String url = generateUrl();
        String form = encode(mParams.mBody);
        boolean bodyCall = mHttpType == HttpType.POST || mHttpType == HttpType.PUT;
        if (!bodyCall && form.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        // Every call to the community server names the signed-in user as "login_uid".
        CommUser user = CommConfig.getConfig().loginedUser;
        if (url.startsWith(CommConfig.sBaseUrl) && user != null && !TextUtils.isEmpty(user.id)) {
            url += (url.contains("?") ? "&" : "?") + "login_uid=" + URLEncoder.encode(user.id, "UTF-8");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod(mHttpType.name());
        for (Map.Entry<String, String> h : mHeaders.entrySet()) {
            conn.setRequestProperty(h.getKey(), h.getValue());
        }
        if (bodyCall) {
            conn.setDoOutput(true);
            byte[] body;
            if (mParams.mFiles.isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                body = form.getBytes("UTF-8");
            } else {
                String boundary = "----commcore" + System.nanoTime();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipart(boundary);
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
        }
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while (in != null && (n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        conn.disconnect();
        return buf.toString("UTF-8");
    }

    private static String encode(Map<String, Object> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private byte[] multipart(String boundary) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : mParams.mBody.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, RequestParams.FilePair> e : mParams.mFiles.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().mFileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(e.getValue().mContent);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
