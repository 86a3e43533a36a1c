/*
 * Replacement for the UpYun upload library, which is not served: an upload to run on a thread. It
 * posts the file with the parameters (bucket, save-key, ...) as form fields to the bucket's address
 * (see UploadClient for the setting), and reports the server's answer, or the error, to the
 * completion listener on the main thread. The key and signature would sign the form for the real
 * service; the replacement server checks no signature, so they are not sent.
 */
package com.upyun.library.common;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.AsyncRun;

import java.io.File;
import java.util.Map;

public class FormUploader implements Runnable {
    private final UploadClient client;
    private final File file;
    private final Map<String, Object> params;
    private final UpCompleteListener completeListener;
    private final UpProgressListener progressListener;

    public FormUploader(UploadClient client, File file, Map<String, Object> params, String key,
            String signature, UpCompleteListener completeListener, UpProgressListener progressListener) {
        this.client = client;
        this.file = file;
        this.params = params;
        this.completeListener = completeListener;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        boolean success;
        String result;
        try {
            result = client.post("/" + params.get("bucket"), file, params, progressListener);
            success = true;
        } catch (Exception e) {
            result = e.toString();
            success = false;
        }
        final boolean isSuccess = success;
        final String answer = result;
        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                if (completeListener != null) {
                    completeListener.onComplete(isSuccess, answer);
                }
            }
        });
    }
}
