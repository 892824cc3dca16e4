// A stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
