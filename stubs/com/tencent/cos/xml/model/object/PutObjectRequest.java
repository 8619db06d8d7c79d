// Stand-in for Tencent COS (cloud storage, not reachable): asks to store a local file under a bucket and key.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Set;

public class PutObjectRequest extends CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private CosXmlProgressListener progressListener;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    /** Signing only matters to the remote service; the local store needs none, so this does nothing. */
    public void setSign(long signDuration, Set<String> headerKeys, Set<String> queryParameterKeys) {
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }
}
