/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback (the SVGA animation renderer
 * cannot run here).
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
