/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity (the SVGA animation renderer
 * cannot run here): a parsed animation, which the stand-in renderer plays as finished at once.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity(" + source + ")";
    }
}
