/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (the SVGA animation renderer
 * cannot run here): parsing reads nothing and yields an entity at once, on the caller's thread.
 */
package com.opensource.svgaplayer;

import java.io.File;
import java.net.URL;
import java.util.List;

public class SVGAParser {
    private static final SVGAParser shared = new SVGAParser();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public static SVGAParser shareParser() {
        return shared;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity(name));
        }
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        SVGACache.INSTANCE.add(url.toString());
        if (callback != null) {
            callback.onComplete(new SVGAVideoEntity(url.toString()));
        }
    }
}
