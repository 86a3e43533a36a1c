/*
 * Replacement for the community SDK core: the community settings and the signed-in user.
 * sBaseUrl is the community server's base URL (a setting: the start command and the tests point it
 * at the replacement server, e.g. http://127.0.0.1:PORT/community/).
 */
package com.umeng.comm.core.beans;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class CommConfig {

    public static String sBaseUrl = "http://127.0.0.1:8080/community/";

    private static final CommConfig sConfig = new CommConfig();

    public CommUser loginedUser;
    public MessageCount mMessageCount = new MessageCount();
    /** Longest feed title the server takes. */
    public int mFeedTitleLen = 30;
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;
    private final ImageCompressor mImageCompressor = new ImageCompressor();

    public static CommConfig getConfig() {
        return sConfig;
    }

    /** 1: pictures go to the community server itself (0 would send them to a storage service). */
    public static int getUploadPolicy() {
        return 1;
    }

    public ImageCompressor getImageCompressor() {
        return mImageCompressor;
    }

    /** Shrinks a picture file to at most 1280 px a side, as JPEG. */
    public static class ImageCompressor {
        public byte[] compress(String path) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > 1280) {
                opts.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                return new byte[0];
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        }
    }
}
