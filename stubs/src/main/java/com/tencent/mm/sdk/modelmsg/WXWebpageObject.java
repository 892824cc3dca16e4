// A stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
