package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormeria.yantik.base.ImageSelectorLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.picker.MediaGridAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.nereo.multi_image_selector.bean.MISImageBean;
import me.nereo.multi_image_selector.bean.Media;

/**
 * The grid of the device's images (and videos, and gifs, when asked for), newest first, with the
 * camera tile in front. In single mode a tap picks the item; in multi mode the check mark selects
 * up to the maximum, either images or one video, and a tap opens the browser.
 */
public class MultiImageSelectorFragment extends Fragment {

    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_MULTI = "select_multi";
    public static final String EXTRA_SHOW_VIDEO = "show_video";
    public static final String EXTRA_SHOW_GIF = "show_gif";

    /** The items handed to the browser while it is open from this grid. */
    public static List<MISImageBean> IMAGE_DATA_LIST = new ArrayList<>();

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_BROWSE = 101;

    /**
     * The page that hosts the grid: told when the selection changes and when it is done.
     */
    public interface Callback {
        void onSelectionChanged(int count);

        void onSelectionDone(ArrayList<String> paths, boolean isVideo);
    }

    private MediaGridAdapter adapter;
    private final ArrayList<Media> medias = new ArrayList<>();
    private final ArrayList<Media> selected = new ArrayList<>();
    private int maxCount;
    private boolean multi;
    private boolean showVideo;
    private boolean showGif;
    private Disposable loading;

    public static MultiImageSelectorFragment newInstance(int maxCount, boolean multi, boolean showVideo, boolean showGif) {
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MAX_COUNT, maxCount);
        args.putBoolean(EXTRA_MULTI, multi);
        args.putBoolean(EXTRA_SHOW_VIDEO, showVideo);
        args.putBoolean(EXTRA_SHOW_GIF, showGif);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        maxCount = Math.max(1, args.getInt(EXTRA_MAX_COUNT, 9));
        multi = args.getBoolean(EXTRA_MULTI, true);
        showVideo = args.getBoolean(EXTRA_SHOW_VIDEO, false);
        showGif = args.getBoolean(EXTRA_SHOW_GIF, true);

        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        adapter = new MediaGridAdapter(this, true);
        adapter.setItemMode(3);
        adapter.setShowCheckMark(multi);
        adapter.setSelectedList(selected);
        grid.setAdapter(adapter);
        loadMedias();
        return grid;
    }

    @Override
    public void onDestroyView() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroyView();
    }

    private void loadMedias() {
        final ContentResolver resolver = requireContext().getContentResolver();
        loading = Observable.fromCallable(() -> queryMedias(resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    medias.clear();
                    medias.addAll(list);
                    adapter.setMediaList(medias);
                    adapter.setSelectedList(selected);
                }, error -> Toast.makeText(requireContext(), String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show());
    }

    private ArrayList<Media> queryMedias(ContentResolver resolver) {
        ArrayList<Media> result = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE};
        StringBuilder selection = new StringBuilder("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        if (showVideo) {
            selection.append(" OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        selection.append(")");
        if (!showGif) {
            selection.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!=?");
            args.add("image/gif");
        }
        Cursor cursor = resolver.query(uri, projection, selection.toString(), args.toArray(new String[0]),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                result.add(new Media(cursor.getLong(0), path, cursor.getString(2), cursor.getString(3), 0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * A tap on a tile: the camera tile opens the camera; in single mode a media tile is the pick,
     * in multi mode its selection is toggled.
     */
    public void selectImageFromGrid(Media media) {
        if (media == null) {
            return;
        }
        if (media.isResourceItem()) {
            if (media.id == -1) {
                ImageSelectorLauncher.openCaptureFragment(this, REQUEST_CAMERA, null);
            }
            return;
        }
        if (!multi) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(media.path);
            done(paths, media.isVideo());
            return;
        }
        if (selected.contains(media)) {
            adapter.toggleSelection(media);
        } else {
            if (!canSelect(media)) {
                return;
            }
            adapter.toggleSelection(media);
        }
        notifySelection();
    }

    private boolean canSelect(Media media) {
        boolean hasVideo = !selected.isEmpty() && selected.get(0).isVideo();
        if (media.isVideo()) {
            if (hasVideo) {
                showTip(getString(R.string.yantik_string_one_video_only));
                return false;
            }
            if (!selected.isEmpty()) {
                showTip(getString(R.string.yantik_string_video_image_confilict));
                return false;
            }
        } else if (hasVideo) {
            showTip(getString(R.string.yantik_string_video_image_confilict));
            return false;
        } else if (selected.size() + 1 > maxCount) {
            showTip(getString(R.string.yantik_string_msg_amount_limit, maxCount));
            return false;
        }
        return true;
    }

    /**
     * Opens the browser on the media at position (placeholders not counted), with the selection.
     */
    public void borwerImageFromMIS(int position) {
        List<MISImageBean> beans = new ArrayList<>();
        for (Media media : medias) {
            MISImageBean bean = new MISImageBean();
            bean.path = media.path;
            bean.isVideo = media.isVideo();
            int index = selected.indexOf(media);
            bean.selected = index >= 0;
            bean.selectTime = index;
            beans.add(bean);
        }
        IMAGE_DATA_LIST = beans;
        Intent intent = new Intent(getActivity(), MISImageBrowserActivity.class);
        intent.putExtra("from_inner_image_selector", true);
        intent.putExtra("position", position);
        intent.putExtra("max_select_count", maxCount);
        startActivityForResult(intent, REQUEST_BROWSE);
    }

    /**
     * Ends the selection with what is selected now.
     */
    public void commit() {
        if (selected.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Media media : selected) {
            paths.add(media.path);
        }
        done(paths, selected.get(0).isVideo());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            String path = data.getStringExtra("SELECTED_FILE_PATH_PARAM");
            if (path != null) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(path);
                done(paths, data.getIntExtra("SELECTED_TYPE_PARAM", 1) == 2);
            }
        } else if (requestCode == REQUEST_BROWSE) {
            ArrayList<String> paths = data.getStringArrayListExtra("M_LIST");
            if (paths != null) {
                selected.clear();
                for (String path : paths) {
                    for (Media media : medias) {
                        if (path.equals(media.path)) {
                            selected.add(media);
                            break;
                        }
                    }
                }
                adapter.setSelectedList(selected);
                notifySelection();
            }
            if (data.getBooleanExtra("finish", false)) {
                commit();
            }
        }
    }

    private void notifySelection() {
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onSelectionChanged(selected.size());
        }
    }

    private void done(ArrayList<String> paths, boolean isVideo) {
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onSelectionDone(paths, isVideo);
        }
    }

    private void showTip(String tip) {
        Toast.makeText(requireContext(), tip, Toast.LENGTH_SHORT).show();
    }
}
