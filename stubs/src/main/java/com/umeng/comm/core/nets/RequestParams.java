/*
 * Replacement for the community SDK core: the body of a community request (fields and files).
 */
package com.umeng.comm.core.nets;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, Object> mBody = new LinkedHashMap<String, Object>();
    final Map<String, FilePair> mFiles = new LinkedHashMap<String, FilePair>();

    public void addBodyParam(String key, Object value) {
        mBody.put(key, value);
    }

    public void addFilePair(String key, FilePair pair) {
        mFiles.put(key, pair);
    }

    /** A file sent as one multipart part. */
    public static class FilePair {
        final String mFileName;
        final byte[] mContent;

        public FilePair(String fileName, byte[] content) {
            mFileName = fileName;
            mContent = content;
        }
    }
}
