// Stand-in for JsBridge's (com.github.lzyzsd.jsbridge) BridgeUtil: the bridge's url scheme and the
// script a BridgeWebView puts into each page. The script gives the page the usual
// window.WebViewJavascriptBridge (init, send, registerHandler, callHandler) and passes messages
// to the app through the WebView's javascript interface NATIVE_NAME, as JSON objects with
// handlerName, data, callbackId, responseId and responseData.
package com.github.lzyzsd.jsbridge;

public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";

    static final String BRIDGE_JS = "javascript:(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1,messageHandler;"
            + "function send(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;msg.callbackId=id;}"
            + NATIVE_NAME + ".send(JSON.stringify(msg));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){messageHandler=h;},"
            + "send:function(data,cb){send({data:data},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,data,cb){send({handlerName:n,data:data},cb);},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var reply=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:messageHandler;if(h){h(m.data,reply);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";
}
