// Stand-in for Tencent COS (cloud storage, not reachable): base type of the requests handed to CosXmlService.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
