/*
 * Uploads an image file straight to a storage service through that service's Android client
 * library. The upload uses a policy, a signature and target settings passed in as a map, either to
 * the constructor or to setParamsMap. The file comes from setImagePath, or from setImageFile,
 * which writes a Bitmap to a timestamped PNG in external storage; deleteImageFile removes it
 * afterwards. upImage uploads on the caller's thread and wraps the returned address in an
 * ImageResponse. upCoin instead starts a FormUploader on a new thread and reports only through the
 * caller's completion listener. prepareParams adds no body fields.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;
import android.os.Environment;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.utils.BitmapUtils;
import com.upyun.library.common.FormUploader;
import com.upyun.library.common.UploadClient;
import com.upyun.library.exception.RespException;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片请求请求
 *  
 */
public class UploadImageUpRequest extends Request<ImageResponse> {

    private String imagePath;
    private File file;
    /**
     * One client is shared by upImage and upCoin.
     */
    UploadClient client = new UploadClient();
    private UpProgressListener progressListener;
    /**
     * These fields come from the params map. policy and signature authorize the upload in upImage,
     * and bucket selects its target. viewUrl prefixes the returned path. bucket, save-key,
     * expiration and key are passed to upCoin.
     */
    private String policy;
    private String signature;
    private String bucket;
    private String viewUrl;
    private String savePath;
    private long expiration;
    private String key;

    public UploadImageUpRequest() {
        super(HttpType.POST, "v2/feed/image", (Listeners.FetchListener<ImageResponse>) null);
        // No credentials are set by this constructor, so setParamsMap must run before upImage or
        // upCoin.
        progressListener = new UpProgressListener() {
            /**
             * 上传进度回调
             * 
             * @param bytesWrite :当次上传的字节数
             * @param contentLength :数据总长度
             */
            @Override
            public void onRequestProgress(final long bytesWrite, final long contentLength) {
                // nobody else listens, so progress is dropped
            }
        };
    }

    public UploadImageUpRequest(Map<String, Object> params) {
        super(HttpType.POST, "v2/feed/image", (Listeners.FetchListener<ImageResponse>) null);
        try {
            policy = (String) params.get("policy");
            signature = (String) params.get("signature");
            bucket = (String) params.get("bucket");
            viewUrl = (String) params.get("viewUrl");
            savePath = (String) params.get("save-key");
            // 上传进度回调: nobody else listens, so progress is dropped (handing it on to this
            // same listener re-posted it to the main thread without end).
            progressListener = new UpProgressListener() {
                @Override
                public void onRequestProgress(long bytesWrite, long contentLength) {
                }
            };
            key = (String) params.get("key");
            // Parsing runs last, so a missing or non-numeric expiration leaves the other fields
            // set. Any failure in this block is swallowed.
            expiration = Long.parseLong((String) params.get("expiration"));
        } catch (Exception e) {
        }
    }

    @Override
    public String generateUrl() {

        // upImage builds its own URL from bucket and does not call this method.
        if (CommConfig.getUploadPolicy() == 0) {// 上传策略为0时直接发到上传服务
            return "https://v0.api.upyun.com/lundaoimage";
        } else {
            return super.generateUrl();
        }

    }

    public ImageResponse upImage() {

        String url = "https://v0.api.upyun.com/" + bucket;
        String result;
        ImageResponse imageresult = null;
        JSONObject jsonObject;
        try {

            // Uploads the file on the calling thread and returns the service's reply as JSON text.
            // A null file or unset credentials end in the catch blocks below.
            result = client.fromUpLoad(file, url, policy, signature, progressListener);
            jsonObject = new JSONObject(result);
            // The public address is viewUrl followed by the reply's url field. For example,
            // viewUrl "V" and url "/p.png" give "V/p.png".
            result = (viewUrl + jsonObject.get("url"));
            JSONObject data = new JSONObject();
            JSONArray imagArray = new JSONArray();
            JSONObject image_urls = new JSONObject();
            image_urls.put("image_urls", result);
            image_urls.put("origin", result);
            // The 750 and 360 entries append the suffixes "!v750" and "!v360" to the same address.
            // The origin and image_urls entries repeat it unchanged.
            image_urls.put("750", result + "!v750");
            image_urls.put("360", result + "!v360");
            image_urls.put("format", jsonObject.get("image-type"));
            imagArray.put(image_urls);
            // The result is wrapped as an items array and parsed at once, so callers receive a
            // ready ImageResponse.
            data.put("items", imagArray);
            imageresult = new ImageResponse(data);
            imageresult.parseJsonResult();

        } catch (IOException | RespException | JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return imageresult;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
        // The File is created immediately, and the path is not checked for existence.
        file = new File(imagePath);
    }

    public void setImageFile(Bitmap bitmap) throws IOException {
        byte[] content = BitmapUtils.bitmapToBytes(bitmap);
        // Names have one-second precision, so two calls within the same second write the same
        // file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String imageName = format.format(new Date(System.currentTimeMillis())) + ".png";
        File imageFile = new File(Environment.getExternalStorageDirectory(), imageName);
        // If opening the file fails, the IOException propagates and file keeps its earlier value.
        FileOutputStream fos = new FileOutputStream(imageFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        try {
            bos.write(content);
        } finally {
            // 关闭流以确保缓冲数据写入文件
            bos.close();
        }
        // file is replaced only after the bytes have been written and the stream closed.
        file = imageFile;
    }

    public void deleteImageFile() {
        // Deletes whichever file was set last, including one given through setImagePath. It throws
        // NullPointerException if no file was set.
        file.delete();
    }

    public void upCoin(UpCompleteListener completeListener) {
        try {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("bucket", bucket);
            paramsMap.put("save-key", savePath);
            // expiration is passed as the parsed long. return-url is fixed.
            paramsMap.put("expiration", expiration);
            paramsMap.put("return-url", "httpbin.org/post");
            UpProgressListener proListener = new UpProgressListener() {
                /**
                 * 上传进度回调
                 * 
                 * @param bytesWrite :当次上传的字节数
                 * @param contentLength :数据总长度
                 */
                @Override
                public void onRequestProgress(final long bytesWrite, final long contentLength) {

                }
            };
            FormUploader uploader = new FormUploader(client, file, paramsMap, key, null,
                    completeListener, proListener);
            // upCoin returns immediately, and the outcome reaches the caller only through
            // completeListener.
            Thread thread = new Thread(uploader);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setParamsMap(Map<String, Object> params) {
        policy = (String) params.get("policy");
        signature = (String) params.get("signature");
        bucket = (String) params.get("bucket");
        viewUrl = (String) params.get("viewUrl");
        savePath = (String) params.get("save-key");
        // Here a bad expiration throws to the caller, and key on the next line is then left
        // unassigned.
        expiration = Long.parseLong((String) params.get("expiration"));
        key = (String) params.get("key");
    }

    @Override
    protected void prepareParams() {
    }

}
