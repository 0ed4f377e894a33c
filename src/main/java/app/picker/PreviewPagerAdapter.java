/*
 * Pages through MISImageBean items, building a video page (player, cover and play button) for
 * video beans and a zoomable BigImageView for the rest. Every page is rebuilt on each data change
 * because getItemPosition returns POSITION_NONE. A page-change listener stops any video that is
 * not fullscreen when the user swipes. Locked beans block playback, clicks and long-clicks, and
 * use locked cover URLs.
 */
package app.picker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.dormeria.video.GeneralVideoPlayer;
import com.github.piasy.biv.view.BigImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MISImageBean;
import me.nereo.multi_image_selector.view.MISScrollViewPager;

import app.time.CommonUtils;
import app.time.DensityUtils;

import image.ImageLoader;

import imageinit.AppImageInitializer;

/**
 * 图片预览适配器
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final MISScrollViewPager pager;
    private final List<MISImageBean> items = new ArrayList<>();
    private final LayoutInflater inflater;

    private final Context context;
    private OnVideoClickListener videoListener;
    private OnImageLongClickListener longClickListener;

    public PreviewPagerAdapter(Context context, List<MISImageBean> items, MISScrollViewPager pager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pager = pager;
        // Sets up the image pipeline before any page loads.
        AppImageInitializer.init(context);
        if (null != items) {
            this.items.addAll(items);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change releases every video unless the current player is fullscreen.
                // Any error is printed and swallowed, so paging does not crash.
                try {
                    JZVideoPlayer jz = JZVideoPlayerManager.getCurrentJzvd();
                    if (jz != null && jz.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setItems(List<MISImageBean> items) {
        // A null or empty list is ignored, so the current pages stay.
        if (null == items || items.isEmpty()) return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setVideoListener(OnVideoClickListener listener) {
        this.videoListener = listener;
    }

    public void setLongClickListener(OnImageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page after
        // notifyDataSetChanged, which is how setItems refreshes the pages already shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as both instantiateItem branches return the
        // view they add.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final MISImageBean bean = items.get(position);
        if (bean.isVideo) {
            FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.preview_media_item, null, false);
            final GeneralVideoPlayer jvc = layout.findViewById(R.id.video_player);
            View coverBg = layout.findViewById(R.id.cover_bg);
            // An unlocked video hides the cover and gets the player set up with its path. A locked
            // one keeps the cover over the player and never calls setUp.
            if (!bean.locked) {
                coverBg.setVisibility(View.GONE);
                jvc.setUp(bean.path, 0);
            } else {
                coverBg.setVisibility(View.VISIBLE);
            }
            final View playBtn = layout.findViewById(R.id.video_play);
            // With no cover URL the thumbnail loads from the video path. A remote cover on a
            // locked bean is swapped for a locked URL built from the bean's size.
            if (TextUtils.isEmpty(bean.coverUrl)) {
                ImageLoader.load(bean.path, jvc.thumbImageView());
            } else {
                String url = bean.coverUrl;
                if (url.startsWith("http") && bean.locked) {
                    url = ImageLoader.buildLockedUrl(bean.coverUrl, bean.width, bean.height);
                }
                ImageLoader.load(url, jvc.thumbImageView());
            }

            playBtn.setVisibility(bean.locked ? View.GONE : View.VISIBLE);
            coverBg.setOnClickListener(v -> onCoverClick(v));
            playBtn.setOnClickListener(v -> onVideoPlayClick(bean, jvc, playBtn, v));
            jvc.setStateChangeListener(() -> onVideoStateChanged(bean, playBtn));

            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return layout;
        }
        final BigImageView image = new BigImageView(context);
        image.setBackgroundColor(context.getResources().getColor(R.color.black));
        image.setImageViewFactory(new com.github.piasy.biv.view.FrescoImageViewFactory());
        image.setProgressIndicator(new LoadingProgressIndicator());
        image.setOnClickListener(v -> onImageClicked(bean, position, v));
        image.setOnLongClickListener(v -> onImageLongClicked(bean, position, image, v));
        // A remote path (http or https, any case) gets a resized or locked URL, with any missing
        // side falling back to 110 dp. If that URL equals thumbnailUrl, the original path is
        // shown. Otherwise the built URL is used only when both sides are known. For example,
        // width 0 and height 800 show bean.path.
        if (!TextUtils.isEmpty(bean.path) && (bean.path.toLowerCase().startsWith("http://") || bean.path.toLowerCase().startsWith("https://"))) {
            int w = bean.width > 0 ? bean.width : DensityUtils.dp2px(context, 110f);
            int h = bean.height > 0 ? bean.height : DensityUtils.dp2px(context, 110f);
            String big = ImageLoader.buildResizedUrl(bean.path, w, h);
            if (bean.locked) {
                big = ImageLoader.buildLockedUrl(bean.path, w, h);
            }
            if (!big.equals(bean.thumbnailUrl)) {
                if (bean.width > 0 && bean.height > 0) {
                    image.showImage(Uri.parse(big));
                } else {
                    image.showImage(Uri.parse(bean.path));
                }
            } else {
                image.showImage(Uri.parse(bean.path));
            }
        } else {
            // Any other path is treated as a local file.
            image.showImage(Uri.fromFile(new File(bean.path)));
        }

        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    private static void onCoverClick(View v) {

    }

    /**
     * Locked videos never start. After a start the play button hides until the state callback
     * brings it back.
     */
    private static void onVideoPlayClick(MISImageBean bean, GeneralVideoPlayer videoPlayer, View playBtn, View v) {
        if (bean.locked) {
            return;
        }
        videoPlayer.startVideo();
        playBtn.setVisibility(View.GONE);

    }

    private void onVideoStateChanged(MISImageBean bean, View playBtn) {
        if (bean.locked) {
            return;
        }
        // The play button returns on a state change only when CommonUtils reports that nothing is
        // playing.
        if (!CommonUtils.isPlaying(context)) {
            playBtn.setVisibility(View.VISIBLE);
        }

    }

    private void onImageClicked(MISImageBean bean, int position, View v) {
        if (bean.locked) {
            return;
        }
        if (null != videoListener) {
            videoListener.onImageClick(position);
        }
    }

    /**
     * Locked images return false and leave the long-click unconsumed; any other image consumes it,
     * even when no listener is set.
     */
    private boolean onImageLongClicked(MISImageBean bean, int position, final BigImageView image, View v) {
        if (bean.locked) {
            return false;
        }
        if (null != longClickListener) {
            longClickListener.onImageLongClick(position, image);
        }
        return true;
    }


    public interface OnImageLongClickListener {
        void onImageLongClick(int position, BigImageView image);
    }

    public interface PreviewListener {
        void onImagePreview(int position);
    }

    public interface OnVideoClickListener {
        void onImageClick(int position);
    }

    public void setPreviewListener(PreviewListener previewClickListener) {


    }


}
