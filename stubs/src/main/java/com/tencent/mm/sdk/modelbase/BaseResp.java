// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp), written for this project.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 success, -1 error, -2 user cancelled, -3 sending failed, -4 auth denied, -5 unsupported. */
    public int errCode;
}
