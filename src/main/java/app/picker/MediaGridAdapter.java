/*
 * Drives a three-column RecyclerView grid in which fixed resource tiles (a camera tile, optionally
 * followed by placeholders) come before the real media. setItemMode picks which tiles exist,
 * setMediaList rebuilds mediaList from those tiles plus the new data, and getItemViewType sends
 * resource items to CameraViewHolder and the rest to MediaViewHolder. Selection lives in
 * selectedMedias, whose order gives the number shown on each checked tile. Taps go to the owning
 * MultiImageSelectorFragment. setItemMode must run before setMediaList, because the tiles are
 * copied only when the list is set.
 */
package app.picker;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeria.base.BaseApplication;
import com.dormeria.base.ui.BaseActivity;
import com.dormeria.pictureservice.view.FCImageView;

import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Media;

import screen.ScreenUtils;

import image.ImageLoader;

import recycler.BaseRecyclerAdapter;
import recycler.BaseRecyclerViewHolder;

/**
 * 媒体文件数据Adapter
 */
public class MediaGridAdapter extends BaseRecyclerAdapter {

    /**
     * Mode 0 tiles: the camera tile plus four placeholders, ids -1 to -5. All these static lists
     * are built when the class loads, so BaseApplication.getInstance() must already return the
     * application by then.
     */
    private final static List<Media> defaultItems = Arrays.asList(Media.createResourceItem(
            -1, R.drawable.yantik_drawable_ic_feed_sel_camera, BaseApplication.getInstance().getString(R.string.yantik_string_camera)),
            Media.createResourceItem(-2, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name))
            , Media.createResourceItem(-3, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name))
            , Media.createResourceItem(-4, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name))
            , Media.createResourceItem(-5, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name)));

    /**
     * Mode 1 tiles: the camera tile plus two placeholders.
     */
    private final static List<Media> threeItems = Arrays.asList(Media.createResourceItem(
            -1, R.drawable.yantik_drawable_ic_feed_sel_camera, BaseApplication.getInstance().getString(R.string.yantik_string_camera)),
            Media.createResourceItem(-2, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name))
            , Media.createResourceItem(-3, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name)));

    /**
     * Mode 3 tiles: the camera tile alone.
     */
    private final static List<Media> cameraOnlyItems = Arrays.asList(Media.createResourceItem(
            -1, R.drawable.yantik_drawable_ic_feed_sel_camera, BaseApplication.getInstance().getString(R.string.yantik_string_camera)));

    /**
     * Mode 2 tiles: the camera tile plus three placeholders.
     */
    private final static List<Media> fourItems = Arrays.asList(Media.createResourceItem(
            -1, R.drawable.yantik_drawable_ic_feed_sel_camera, BaseApplication.getInstance().getString(R.string.yantik_string_camera)),
            Media.createResourceItem(-2, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name))
            , Media.createResourceItem(-3, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name))
            , Media.createResourceItem(-4, R.drawable.yantik_drawable_empty_photo, BaseApplication.getInstance().getString(R.string.app_name)));

    // 是否显示拍照图标
    private boolean showCameraItem = true;
    // 是否显示选中数字
    private boolean showCheckMark = true;
    // 所有的媒体文件数据
    private final ArrayList<Media> mediaList = new ArrayList<>();
    // 选中的媒体文件数据
    private List<Media> selectedMedias = new ArrayList<>();
    /**
     * Fixed tiles chosen by setItemMode. The list is empty until that call, so with showCameraItem
     * true but no mode set, nothing is put before the media. Its size also turns adapter positions
     * into data positions.
     */
    private final List<Media> cameraItems = new ArrayList<>();
    // LayoutInflater
    private final LayoutInflater inflater;
    // 每个 item 的大小
    private int itemSize;
    // Fragment
    private final MultiImageSelectorFragment fragment;

    private final Context context;

    /**
     * 构造函数
     *
     * @param showCamera 是否显示拍照
     */
    public MediaGridAdapter(MultiImageSelectorFragment fragment, boolean showCamera) {
        this.fragment = fragment;
        // The fragment must be attached here: getActivity() of a detached fragment is null, and
        // the next line would then throw.
        context = fragment.getActivity();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showCameraItem = showCamera;
        // Each tile's side is a third of the screen width, truncated: 1080 px gives 360, and 1081
        // px also gives 360.
        itemSize = (int) (ScreenUtils.getScreenWidth() / 3f);
    }

    private Media findMediaByPath(String path) {
        // Linear scan with a case-insensitive path match. The first match wins, entries without a
        // path are skipped, and null means no match. Fixed tiles are searched too.
        if (mediaList != null && mediaList.size() > 0) {
            for (Media media : mediaList) {
                if (media.path != null && media.path.equalsIgnoreCase(path))
                    return media;
            }
        }
        return null;
    }

    /**
     * Replaces the fixed tiles: mode 0 gives 5, mode 1 gives 3, mode 2 gives 4, mode 3 gives the
     * camera tile only, and any other value gives none. It neither redraws nor rebuilds mediaList;
     * the change shows on the next setMediaList.
     */
    public void setItemMode(int mode) {
        cameraItems.clear();
        if (mode == 0) {
            cameraItems.addAll(defaultItems);
        } else if (mode == 1) {
            cameraItems.addAll(threeItems);
        } else if (mode == 2) {
            cameraItems.addAll(fourItems);
        } else if (mode == 3) {
            cameraItems.addAll(cameraOnlyItems);
        }
    }

    public void setShowCheckMark(boolean showCheckMark) {
        this.showCheckMark = showCheckMark;
    }

    @Override
    protected void addDisposable(Context context, Disposable disposable) {
        // Ties video-info subscriptions to the hosting BaseActivity; under any other context type
        // the disposable is not tracked.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addDisposable(disposable);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The base class binds first, then the holder fills its own views.
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }


    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Resource items get type 0 and the camera layout; all others get type 1.
        // onCreateViewHolder depends on this mapping.
        return !getMedia(position).isResourceItem() ? 1 : 0;
    }

    public ArrayList<Media> getMediaList() {
        // Returns the live list, fixed tiles included, so a caller's changes reach the adapter
        // directly without a redraw.
        return mediaList;
    }

    /**
     * 根据位置获取图片文件
     */

    public Media getMedia(int position) {
        return mediaList.get(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.list_item_camera, parent, false);
            return new CameraViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.list_item_image, parent, false);
            return new MediaViewHolder(itemView);
        }

    }

    /**
     * 选择某个图片，改变选择状态
     */
    public void toggleSelection(Media media) {
        // Membership uses Media.equals. Removing an item moves later picks up one place, so their
        // badge numbers drop by one. That is why the whole grid is redrawn, not just one tile.
        if (selectedMedias.contains(media)) {
            selectedMedias.remove(media);
        } else {
            selectedMedias.add(media);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     */
    public void setMediaList(ArrayList<Media> mediaList) {
        // Each new data set clears the selection. Fixed tiles go first only when showCameraItem is
        // set, and a null or empty input leaves just the tiles.
        selectedMedias.clear();
        this.mediaList.clear();
        if (showCameraItem)
            this.mediaList.addAll(cameraItems);
        if (mediaList != null && mediaList.size() > 0)
            this.mediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    /**
     * 恢复选中的图片列表
     */
    public void restoreSelection(ArrayList<String> selected) {
        // Searches the current mediaList, so it must follow setMediaList, which would otherwise
        // clear what it restores. Paths with no match are skipped, and the grid is redrawn only
        // when the selection ends up non-empty.
        for (String file : selected) {
            Media m = findMediaByPath(file);
            if (m != null)
                selectedMedias.add(m);
        }
        if (selectedMedias.size() > 0)
            notifyDataSetChanged();
    }

    public void setSelectedList(ArrayList<Media> selectedList) {
        // Keeps the caller's list itself, so later changes the caller makes appear on the next
        // bind.
        selectedMedias = selectedList;
        notifyDataSetChanged();
    }

    /**
     * 媒体文件 ViewHolder
     */
    class MediaViewHolder extends BaseRecyclerViewHolder implements
            View.OnClickListener {

        FCImageView image;
        ImageView checkmark;
        View mask, videoMask;
        TextView videoSize;
        TextView checkmarkText;
        TextView videoLabel;
        Media media;

        public MediaViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            itemView.setLayoutParams(params);
            image = itemView.findViewById(R.id.image);
            checkmark = itemView.findViewById(R.id.checkmark);
            mask = itemView.findViewById(R.id.mask);
            videoMask = itemView.findViewById(R.id.video_mask);
            videoSize = itemView.findViewById(R.id.video_size);
            videoLabel = itemView.findViewById(R.id.video_label);
            checkmarkText = itemView.findViewById(R.id.checkmark_text);
        }


        @Override
        public void bind(int position) {
            // The tile at position 0 gets no top padding; every other side reuses the left padding
            // value.
            if (position == 0) {
                itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingLeft(), itemView.getPaddingLeft());
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingLeft(), itemView.getPaddingLeft(), itemView.getPaddingLeft());
            }
            // media is reassigned on every bind, and the click listeners below read this field
            // when tapped, so they act on the item bound now.
            media = mediaList.get(position);
            setClickListener(this);
            if (showCheckMark) {
                checkmark.setVisibility(View.VISIBLE);
                // The badge is the item's place in selection order plus one: the third item picked
                // shows "3".
                int result = selectedMedias.indexOf(media);
                if (result >= 0) {
                    checkmark.setImageResource(R.drawable.yantik_drawable_btn_selected);
                    mask.setVisibility(View.VISIBLE);
                    checkmarkText.setVisibility(View.VISIBLE);
                    checkmarkText.setText("" + (result + 1));
                } else {
                    checkmark.setImageResource(R.drawable.yantik_drawable_btn_unselected);
                    mask.setVisibility(View.GONE);
                    checkmarkText.setVisibility(View.GONE);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Turns the adapter position into an index into the caller's data by
                        // removing the fixed tiles. With mode 1 (3 tiles), adapter position 5
                        // becomes 2.
                        int realPos = showCameraItem ? getAdapterPosition() - cameraItems.size() : getAdapterPosition();
                        fragment.borwerImageFromMIS(realPos);
                    }
                });
                checkmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the checkmark shown, tapping the checkmark selects and tapping the
                        // image previews. Without it, tapping the image selects directly.
                        fragment.selectImageFromGrid(media);
                    }
                });
            } else {
                checkmark.setVisibility(View.GONE);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.selectImageFromGrid(media);
                    }
                });
            }

            // Loads at tile size. When the final image arrives for a non-video item, an animated
            // result gets the overlay labelled "GIF" with blank size text; otherwise the overlay
            // is hidden.
            ImageLoader.loadWithListener(media.path, itemSize, itemSize, image,
                    new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            if (!media.isVideo()) {
                                if (anim != null) {
                                    videoMask.setVisibility(View.VISIBLE);
                                    videoLabel.setText("GIF");
                                    videoSize.setText("");
                                } else {
                                    videoMask.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {

                        }

                        @Override
                        public void onRelease(String id) {

                        }


                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onSubmit(String id, Object callerContext) {

                        }
                    });


            // Videos always show the overlay with the video label. loadVideoInfo fills the size
            // text, and any subscription it returns is handed to addDisposable.
            if (media.isVideo()) {
                videoMask.setVisibility(View.VISIBLE);
                videoLabel.setText(R.string.yantik_string_video);
                Disposable disposable = media.loadVideoInfo(videoSize);
                if (null!=disposable){
                    addDisposable(context, disposable);
                }


            } else {
                videoMask.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // A tap on the whole tile reports its adapter position with a null media to the item
            // listener.
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(getAdapterPosition(), null);
            }
        }
    }

    /**
     * 拍照ViewHolder
     */
    class CameraViewHolder extends BaseRecyclerViewHolder implements
            View.OnClickListener {

        ImageView image;
        TextView text;
        Media media;

        public CameraViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            itemView.setLayoutParams(params);
            image = itemView.findViewById(R.id.img);
            text = itemView.findViewById(R.id.text);
        }

        @Override
        public void bind(int position) {
            // The first three positions, the top row of the three-column grid, get no top padding.
            if (position < 3) {
                itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingLeft(), itemView.getPaddingLeft());
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingLeft(), itemView.getPaddingLeft(), itemView.getPaddingLeft());
            }
            // Resource items carry their own label and icon, shown as they are.
            media = getMedia(position);
            setClickListener(this);
            text.setText(media.name);
            image.setImageResource(media.iconResId);

        }

        @Override
        public void onClick(View v) {
            // The fragment is told first, then the item listener receives both the position and
            // the tile's media.
            fragment.selectImageFromGrid(media);
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(getAdapterPosition(), media);
            }
        }


    }

}
