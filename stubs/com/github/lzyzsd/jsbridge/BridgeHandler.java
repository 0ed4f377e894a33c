// Stand-in for JsBridge's (com.github.lzyzsd.jsbridge) BridgeHandler: handles a message the page
// sends to a named handler, answering through the function.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
