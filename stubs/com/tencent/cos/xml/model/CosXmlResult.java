// Stand-in for Tencent COS (cloud storage, not reachable): the outcome of a finished upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the uploaded object can be read: host/key, without a scheme. */
    public String accessUrl;
}
