// Stand-in for Tencent COS (cloud storage, not reachable): a failure reported by the storage service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
