// Stand-in for the WeChat SDK's SendMessageToWX: sharing a text to WeChat.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public String text;
    }
}
