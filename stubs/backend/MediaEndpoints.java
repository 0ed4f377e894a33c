/*
 * Part of the backend stand-in (see BackendServer): the media jobs' HTTP endpoints and the web
 * pages the app opens (terms and privacy, and an event page that banners link to), served as HTML
 * from the stand-in's own address. A page talks to the app through the JsBridge: it sets its title
 * (set_title) and closes itself (native_close); the terms pages' support link is an intent: link
 * with the privacy page as the fallback; the event page links to its rules page and to the app's
 * page in the store (market:); the rules page, which ends the flow, links back to the app (yantik:).
 */
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class MediaEndpoints {
    /** Path, title and text of each page, and its links ("" for the terms pages' own). */
    private static final String[][] PAGES = {
        {"h5/eula", "Terms of Service", "By using the app you agree to these terms. Be kind to the people you meet.", ""},
        {"h5/privacy", "Privacy Policy", "We keep your profile, chats and calls to run the service, and delete them when you delete your account.", ""},
        {"h5/event", "Weekend Event", "Call anyone this weekend and get a tenth of the coins you spend back.",
            "<a id=\"rules\" href=\"{base}h5/event/rules\">Rules</a> · <a id=\"update\" href=\"market://details?id=com.dormeria.yantik\">Update the app</a>"},
        {"h5/event/rules", "Event Rules", "Coins come back on Monday for every call of a minute or more.",
            "<a id=\"done\" href=\"yantik://web-closed\">Back to the app</a>"},
    };

    private MediaEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        for (String[] page : PAGES) {
            server.page(page[0], query -> {
                store.pageViews.merge(page[0], 1, Integer::sum);
                return html(store, page[1], page[2], page[3].replace("{base}", store.baseUrl));
            });
        }
    }

    private static String html(Store store, String title, String text, String links) {
        String host = store.baseUrl.replaceFirst("^https?://", "").replaceFirst("[:/].*", "");
        String support = "intent:support@" + host + "#Intent;action=android.intent.action.SENDTO;scheme=mailto;S.browser_fallback_url="
            + URLEncoder.encode(store.baseUrl + "h5/privacy", StandardCharsets.UTF_8) + ";end";
        if (links.isEmpty()) {
            links = "<a id=\"privacy\" href=\"" + store.baseUrl + "h5/privacy\">Privacy Policy</a> · "
                + "<a id=\"support\" href=\"" + support + "\">Contact support</a>";
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n"
            + "<h1>" + title + "</h1>\n<p>" + text + "</p>\n"
            + "<p>" + links + "</p>\n"
            + "<button id=\"close\" onclick=\"WebViewJavascriptBridge.callHandler('native_close', '{}')\">Close</button>\n"
            + "<script>document.addEventListener('WebViewJavascriptBridgeReady', function () {"
            + " WebViewJavascriptBridge.callHandler('set_title', '" + title + "'); });</script>\n"
            + "</body></html>\n";
    }
}
