// Stand-in for JsBridge's (com.github.lzyzsd.jsbridge) BridgeWebView: a WebView that passes
// messages both ways between the app and the page. The app registers named handlers the page can
// call, and calls the page's handlers with callHandler; each side may answer through a callback.
// Messages sent before the page is ready wait until it has loaded.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), BridgeUtil.NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dispatch(message.toString());
    }

    /** Called by BridgeWebViewClient when a page has loaded: sets up the page's side. */
    void onPageLoaded() {
        loadUrl(BridgeUtil.BRIDGE_JS);
        List<String> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (String message : waiting) {
                dispatch(message);
            }
        }
    }

    private void dispatch(String messageJson) {
        if (startupMessages != null) {
            startupMessages.add(messageJson);
            return;
        }
        String script = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, JSONObject.quote(messageJson));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(() -> loadUrl(script));
        }
    }

    /** Handles one message from the page: an answer to an earlier callHandler, or a call. */
    void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                function.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = data -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            dispatch(response.toString());
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
        // An unregistered handler name falls back to the default handler in this stub; JsBridge's
        // own BridgeWebView then calls no handler at all.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        }
    }

    private class NativeReceiver {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(() -> handleMessageFromJs(json));
        }
    }
}
