/*
 * Replacement for the UpYun upload library, which is not served: sends a file as a multipart form
 * POST and returns the server's answer. The upload host is a setting: the system property
 * "upyun.url" (default http://127.0.0.1:8080/upload, the replacement server's upload service)
 * takes the place of the scheme and host of the URL the code gives, so
 * https://v0.api.upyun.com/<bucket> becomes <upyun.url>/<bucket>.
 */
package com.upyun.library.common;

import com.upyun.library.exception.RespException;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class UploadClient {
    private final OkHttpClient client = new OkHttpClient();

    public String fromUpLoad(File file, String url, String policy, String signature,
            UpProgressListener listener) throws IOException, RespException {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("policy", policy);
        fields.put("signature", signature);
        return post(HttpUrl.get(url).encodedPath(), file, fields, listener);
    }

    /** Posts the fields and the file (form field "file") to <upyun.url><path>. */
    String post(String path, final File file, Map<String, Object> fields,
            final UpProgressListener listener) throws IOException, RespException {
        String base = System.getProperty("upyun.url", "http://127.0.0.1:8080/upload");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (e.getValue() != null) {
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        body.addFormDataPart("file", file.getName(), new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        sink.write(buffer, 0, n);
                        written += n;
                        if (listener != null) {
                            listener.onRequestProgress(written, file.length());
                        }
                    }
                } finally {
                    in.close();
                }
            }
        });
        Request request = new Request.Builder().url(base + path).post(body.build()).build();
        Response response = client.newCall(request).execute();
        try {
            String answer = response.body().string();
            if (!response.isSuccessful()) {
                throw new RespException(response.code(), answer);
            }
            return answer;
        } finally {
            response.close();
        }
    }
}
