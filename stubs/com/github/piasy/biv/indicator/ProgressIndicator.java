// Stand-in for BigImageView's (com.github.piasy.biv) ProgressIndicator: a view shown over a
// BigImageView while its image downloads, told the progress in percent.
package com.github.piasy.biv.indicator;

import android.view.View;

import com.github.piasy.biv.view.BigImageView;

public interface ProgressIndicator {
    View getView(BigImageView parent);

    void onStart();

    void onProgress(int progress);

    void onFinish();
}
