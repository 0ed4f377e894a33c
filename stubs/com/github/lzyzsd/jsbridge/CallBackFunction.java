// Stand-in for JsBridge's (com.github.lzyzsd.jsbridge) CallBackFunction: receives the other side's
// answer to a message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
