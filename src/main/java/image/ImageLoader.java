package image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

/**
 * Loads images into views through Fresco. A Drawee view gets a controller; a plain ImageView gets
 * the decoded bitmap from the pipeline. A width and height above 0 decode the image at that size
 * (ResizeOptions).
 *
 * The image server's URL scheme for sizes and blur is not known here, so the URL builders hand the
 * URL on unchanged; the size is applied when the image is loaded.
 */
public final class ImageLoader {

    /** Blur radius of loadBlurredImage (the largest the blur filter takes). */
    private static final int BLUR_RADIUS = 25;

    private ImageLoader() {
    }

    public static void load(String url, ImageView view) {
        load(url, view, 0, 0);
    }

    public static void load(String url, ImageView view, int width, int height) {
        show(toUri(url), view, width, height, false, null);
    }

    /** A local file path; a remote URL goes through load. */
    public static void loadFile(String path, ImageView view) {
        loadFile(path, view, 0, 0);
    }

    public static void loadFile(String path, ImageView view, int width, int height) {
        show(TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)), view, width, height, false, null);
    }

    public static void loadDrawable(int resId, ImageView view) {
        if (view != null) {
            // A Drawee view drops its controller here and shows the resource as it is.
            view.setImageResource(resId);
        }
    }

    public static void loadBlurredImage(String url, ImageView view, int width, int height) {
        show(toUri(url), view, width, height, true, null);
    }

    public static void loadWithListener(String url, int width, int height, ImageView view,
                                        ControllerListener<ImageInfo> listener) {
        show(toUri(url), view, width, height, false, listener);
    }

    public static String buildResizedUrl(String url, int width, int height) {
        return url;
    }

    /** blurRadius and blurSigma are the blur the caller asks of the server (see the class note). */
    public static String buildThumbUrl(String url, int width, int height, int blurRadius, int blurSigma) {
        return url;
    }

    public static String blurUrl(String url, int width, int height) {
        return url;
    }

    public static String buildLockedUrl(String url, int width, int height) {
        return url;
    }

    /** A path starting with '/' is a local file; anything else is parsed as a URI. */
    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    private static void show(Uri uri, ImageView view, int width, int height, boolean blur,
                             ControllerListener<ImageInfo> listener) {
        if (view == null) {
            return;
        }
        if (uri == null) {
            if (view instanceof DraweeView) {
                DraweeView<?> draweeView = (DraweeView<?>) view;
                draweeView.setController(null);
                if (draweeView.getHierarchy() instanceof GenericDraweeHierarchy) {
                    ((GenericDraweeHierarchy) draweeView.getHierarchy()).reset();
                }
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        if (blur) {
            Postprocessor postprocessor = new BlurPostProcessor(BLUR_RADIUS, view.getContext());
            builder.setPostprocessor(postprocessor);
        }
        ImageRequest request = builder.build();

        if (view instanceof DraweeView) {
            DraweeView<?> draweeView = (DraweeView<?>) view;
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(draweeView.getController())
                    .setAutoPlayAnimations(true);
            if (listener != null) {
                controller.setControllerListener(listener);
            }
            draweeView.setController(controller.build());
            return;
        }

        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, view);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline frees its bitmap after this call, so the view keeps a copy.
                if (bitmap != null) {
                    Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                    view.setImageBitmap(bitmap.copy(config, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
