// Stand-in for Tencent COS (cloud storage, not reachable): told how many bytes of an upload are done.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
