/*
 * Shows a progress bar while a BigImageView loads: getView inflates the loading layout and keeps
 * its bar, and onProgress then writes values into it; start and finish do nothing.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.github.piasy.biv.view.BigImageView;

import me.nereo.multi_image_selector.R;

import com.github.piasy.biv.indicator.ProgressIndicator;

public class LoadingProgressIndicator implements ProgressIndicator {


    private ContentLoadingProgressBar progressBar;
    private ConstraintLayout container;

    @Override
    public View getView(BigImageView parent) {
        container = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_photo_loading, parent, false);
        progressBar = container.findViewById(R.id.media_video_progress);
        return container;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        // Values outside 0–100 are dropped, and the bar is null until getView has run, so progress
        // reported before that is ignored.
        if (progress >= 0 && progress <= 100) {
            if (null != progressBar) {
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
