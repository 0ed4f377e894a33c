package bridge;

import android.os.Handler;
import android.os.Message;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The handlers every web page of the app may call: the page's title (message 1100) and a refresh
 * of the close button (message 1103) go to the screen's ui handler, which applies them on the
 * main thread.
 */
public class BridgeHandlerRegistry {

    public static void register(BridgeWebView webView, Handler uiHandler) {
        // The page's callback is never called; the data string goes to the ui handler unchanged.
        webView.registerHandler("set_title", (data, callback) -> send(uiHandler, 1100, data));
        webView.registerHandler("update_close", (data, callback) -> send(uiHandler, 1103, data));
    }

    private static void send(Handler uiHandler, int what, String data) {
        // The message targets uiHandler, so it is handled on that handler's thread.
        Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.obj = data;
        uiHandler.sendMessage(msg);
    }
}
