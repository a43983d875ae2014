// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq).
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here, unlike the WeChat SDK's BaseReq, which declares request fields and methods.
 */
public abstract class BaseReq {
}
