/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACache (the SVGA animation renderer cannot
 * run here): remembers what the stand-in parser has decoded from a URL.
 */
package com.opensource.svgaplayer;

import java.util.HashSet;
import java.util.Set;

public class SVGACache {
    public static final SVGACache INSTANCE = new SVGACache();

    private final Set<String> keys = new HashSet<>();

    private SVGACache() {
    }

    public synchronized boolean isCached(String cacheKey) {
        return keys.contains(cacheKey);
    }

    synchronized void add(String cacheKey) {
        keys.add(cacheKey);
    }
}
