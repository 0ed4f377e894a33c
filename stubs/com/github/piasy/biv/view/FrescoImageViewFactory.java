// Stand-in for BigImageView's Fresco module (com.github.piasy.biv.view.FrescoImageViewFactory):
// the factory the app picks for its BigImageViews; the image shows in the base factory's view.
package com.github.piasy.biv.view;

public class FrescoImageViewFactory extends ImageViewFactory {
}
