/*
 * Uploads one image, given either as a path or as a Bitmap. A non-empty path takes precedence and
 * the Bitmap is then ignored. Under upload policy 0 the request goes to an external upload service
 * rather than the normal endpoint. There it carries the token as an Authorization header, a
 * generated name, the byte size, and the data under the file field content. Under other policies
 * only the bytes are sent, as the file field images. The reply is parsed as an ImageResponse.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.utils.CommonUtils;

import java.io.ByteArrayOutputStream;

/**
 * 上传图片请求请求
 *  
 */
public class UploadImageRequest extends Request<ImageResponse> {

    /**
     * The path and the bitmap are set after construction. The token is used only under policy 0.
     */
    private String mImagePath;
    private Bitmap bitmap;
    private String token;

    public UploadImageRequest(String token) {
        super(HttpType.POST, "v2/feed/image", (Listeners.FetchListener<ImageResponse>) null);
        this.token = token;
    }

    public UploadImageRequest(String token, Listeners.FetchListener<ImageResponse> listener) {
        super(HttpType.POST, "v2/feed/image", listener);
        this.token = token;
    }

    public void setImagePath(String path) {
        this.mImagePath = path;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String generateUrl() {
        // generateUrl and prepareParams each read the policy separately. Both must see the same
        // value for the URL and the fields to match.
        if (CommConfig.getUploadPolicy() == 0) {// 上传策略为0时直接发到上传服务
            return "https://upload.media.aliyun.com/api/proxy/upload";
        } else {
            return super.generateUrl();
        }
    }

    @Override
    protected void prepareParams() {
        if (!TextUtils.isEmpty(mImagePath)) {
            if (CommConfig.getUploadPolicy() == 0) {
                // Policy 0 adds an Authorization header carrying the token, plus a name generated
                // from the path.
                mHeaders.put("Authorization", token);
                mParams.addBodyParam("name", CommonUtils.genImageName(mImagePath));
            }
            Uri uri = Uri.parse(mImagePath);
            byte[] content = CommConfig.getConfig().getImageCompressor().compress(uri.getPath());
            // An empty compressor result attaches no file. Under policy 0 only the header and the
            // name remain.
            if (content.length > 0) {
                if (CommConfig.getUploadPolicy() == 0) {
                    mParams.addBodyParam("size", content.length);
                    mParams.addFilePair("content", new RequestParams.FilePair("content", content));
                } else {
                    mParams.addFilePair("images", new RequestParams.FilePair("images", content));
                }
            }

        } else if (bitmap != null) {
            if (CommConfig.getUploadPolicy() == 0) {
                mHeaders.put("Authorization", token);
                // With no path to use, the name is generated from the fixed string "bitmap".
                mParams.addBodyParam("name", CommonUtils.genImageName("bitmap"));
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Encoded as PNG, which is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] content = stream.toByteArray();
            // An empty encoding adds no size field and no file.
            if (content.length > 0) {
                if (CommConfig.getUploadPolicy() == 0) {
                    mParams.addBodyParam("size", content.length);
                    mParams.addFilePair("content", new RequestParams.FilePair("content", content));
                } else {
                    mParams.addFilePair("images", new RequestParams.FilePair("images", content));
                }
            }
        }
    }
}
