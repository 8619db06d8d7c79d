// Stand-in for Tencent COS (cloud storage, not reachable): the outcome of a finished upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** Where the uploaded object can be read; here the absolute path of the stored copy. */
    public String accessUrl;
}
