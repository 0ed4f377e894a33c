// Stand-in for BigImageView's (com.github.piasy.biv) ImageViewFactory: makes the view a
// BigImageView shows its image in.
package com.github.piasy.biv.view;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewFactory {
    protected ImageView createMainView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }
}
