/*
 * Image picker screen that fills a full-width drawer and, at start, lists every JPEG and PNG in
 * MediaStore in a grid, newest modification date first. Tapping one image returns its path under
 * "select_result" and finishes. Tapping the title switches between that grid and an album list
 * built from the images' parent directories; picking an album fills the same grid from that
 * directory on disk. The field viewMode records the current screen and decides what the title and
 * the back button do. Closing the drawer or pressing the hardware back key ends the activity.
 */
package me.nereo.multi_image_selector;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dormeria.base.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.picker.AlbumAdapter;
import app.picker.PhotoWallAdapter;
import utils.ImageFileUtils;
import screen.ScreenUtils;
import model.MediaAlbum;

public class PhotoWallActivity extends BaseActivity {

    private GridView photoGrid;
    private PhotoWallAdapter photoAdapter;
    /**
     * Paths for the all-images grid, newest first; null when the media query yields nothing.
     */
    private ArrayList<String> imagePaths;

    /**
     * Replaced on each entry to album mode, and becomes null when loadAlbums finds no images.
     */
    private ArrayList<MediaAlbum> albums = new ArrayList<MediaAlbum>();
    /**
     * Assigned only when album mode is first shown; before that it is null.
     */
    private ListView albumListView;
    private AlbumAdapter albumAdapter;

    /**
     * Holds one of the three VIEW_MODE constants below and starts as the all-images grid.
     */
    private int viewMode = 0;
    private static final int VIEW_MODE_IMAGES = 0;
    private static final int VIEW_MODE_ALBUM = 1;
    private static final int VIEW_MODE_ALBUM2IMAGES = 2;

    private TextView titleText;
    private Drawable arrowDrawable;

    protected DrawerLayout drawerLayout;

    /**
     * Returns without doing anything more if either view is missing, though drawerLayout may
     * already be set. Otherwise the drag view is widened to the screen width and opened at once,
     * so the whole screen sits in the drawer, and closing the drawer is treated as leaving.
     */
    protected void initDrawer(int drawerId, int viewDragId) {
        drawerLayout = (DrawerLayout) findViewById(drawerId);
        View dragView = findViewById(viewDragId);
        if (null == drawerLayout || null == dragView) {
            return;
        }
        drawerLayout.setDrawerShadow(R.drawable.yantik_drawable_drawer_shadow, GravityCompat.START);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                finish();
                // Zero animations stop a second window transition from playing after the drawer
                // has already slid away.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DrawerLayout.LayoutParams layoutParams =
                (DrawerLayout.LayoutParams) dragView.getLayoutParams();
        // Uses the default display's pixel width so the drawer spans the screen.
        layoutParams.width = displayMetrics.widthPixels;
        dragView.setLayoutParams(layoutParams);
        // False opens it with no animation, so the screen appears already open.
        drawerLayout.openDrawer(dragView, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall);
        // Must follow setContentView, since initDrawer finds its views in the inflated layout.
        initDrawer(R.id.drawer_layout, R.id.dragView);
        ScreenUtils.setup(this);

        titleText = findViewById(R.id.title);
        titleText.setText(R.string.yantik_string_folder_all);
        View btnBack = findViewById(R.id.btn_back);
        TextView commit = findViewById(R.id.commit);

        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);
        // May be null; the adapter is given whatever loadImages returns.
        imagePaths = loadImages(100);
        photoAdapter = new PhotoWallAdapter(this, imagePaths);
        photoGrid.setAdapter(photoAdapter);

        // A tap returns one path at once and does not look at any checked states.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String image = (String) photoAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("select_result", image);
                PhotoWallActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The list returned by getSelectedImages is not used by this handler.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectedImages();
            }
        });

        // The title toggles only between the all-images grid and the album list; in album-images
        // mode a tap does nothing.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewMode == VIEW_MODE_IMAGES) {
                    switchViewMode(VIEW_MODE_ALBUM, null);
                } else if (viewMode == VIEW_MODE_ALBUM) {
                    switchViewMode(VIEW_MODE_IMAGES, null);
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside an album, the on-screen back button returns to the album list, which
                // reloads albums; in the other two modes it closes the screen.
                switch (viewMode) {
                    case VIEW_MODE_IMAGES:
                        finish();
                        break;
                    case VIEW_MODE_ALBUM:
                        finish();
                        break;
                    case VIEW_MODE_ALBUM2IMAGES:
                        switchViewMode(VIEW_MODE_ALBUM, null);
                        break;
                }
            }
        });
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always finishes, whatever the mode, unlike the on-screen back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null for an unreadable or empty directory, otherwise the full paths of the entries
     * whose names pass ImageFileUtils.isImageFile. It walks File.list in reverse, and that order
     * is not guaranteed to be sorted.
     */
    private ArrayList<String> listImagesInDir(String path) {
        String[] files = new File(path).list();
        if (files == null || files.length == 0) return null;
        ArrayList<String> result = new ArrayList<>();
        for (int i = files.length - 1; i >= 0; i--) {
            if (ImageFileUtils.isImageFile(files[i])) {
                result.add(path + File.separator + files[i]);
            }
        }
        return result;
    }

    /**
     * listFiles() returns null for an unreadable directory, which gives null here. This picks the
     * last image entry in listing order, or null if none.
     */
    private String findCoverPath(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return null;
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (ImageFileUtils.isImageFile(file.getName())) {
                return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Counts entries on disk whose names pass the image-name check, not the rows of the media
     * query; an unreadable directory gives 0.
     */
    private int countImages(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        if (files == null) return count;
        for (File file : files) {
            if (ImageFileUtils.isImageFile(file.getName())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Asks MediaStore for the DATA column of JPEG and PNG rows, sorted ascending by modification
     * date. Walking from the last row back to the first yields newest first. The result is null
     * when the cursor is null or has no rows, never an empty list.
     */
    private ArrayList<String> loadImages(int num) {
        ArrayList<String> result = null;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(imageUri,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        if (cur != null) {
            if (cur.moveToLast()) {
                result = new ArrayList<>();
                do {
                    // Column 0 is DATA, the only column in the projection.
                    String path = cur.getString(0);
                    result.add(path);
                } while (cur.moveToPrevious());
            }
            cur.close();
        }
        return result;
    }

    /**
     * SparseBooleanArray.get returns false for absent keys, so only positions explicitly marked
     * true are kept. For example, states {2: true, 5: false} have size 2 and give [imagePaths[2]].
     * States holding only false entries give an empty list, but no recorded states at all give
     * null.
     */
    private ArrayList<String> getSelectedImages() {
        ArrayList<String> data = new ArrayList<String>();
        SparseBooleanArray st = photoAdapter.getCheckedStates();
        if (st.size() == 0) return null;
        for (int i = 0; i < imagePaths.size(); i++) {
            if (st.get(i)) {
                data.add(imagePaths.get(i));
            }
        }
        return data;
    }

    /**
     * Runs the same query as loadImages and creates one album per distinct parent directory,
     * ordered by the newest image in each directory. Example: newest-first paths /a/x.jpg,
     * /b/y.jpg, /a/z.jpg give albums [/a, /b]. The count and cover come from scanning the
     * directory on disk.
     */
    private ArrayList<MediaAlbum> loadAlbums() {
        ArrayList<MediaAlbum> result = null;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(imageUri,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        if (cur != null) {
            if (cur.moveToLast()) {
                HashSet<String> parents = new HashSet<String>();
                result = new ArrayList<MediaAlbum>();
                do {
                    String path = cur.getString(0);
                    File parent = new File(path).getParentFile();
                    String parentPath = parent.getAbsolutePath();
                    // The set of seen directory paths keeps each directory from being scanned or
                    // added twice.
                    if (!parents.contains(parentPath)) {
                        result.add(new MediaAlbum(parentPath, countImages(parent), findCoverPath(parent)));
                        parents.add(parentPath);
                    }
                } while (cur.moveToPrevious());
            }
            cur.close();
        }
        return result;
    }

    /**
     * The parameter shadows the field, so the field is written through this. The album argument is
     * only read in album-images mode.
     */
    private void switchViewMode(int viewMode, MediaAlbum album) {
        switch (viewMode) {
            case VIEW_MODE_IMAGES:
                this.viewMode = VIEW_MODE_IMAGES;
                arrowDrawable = getResources().getDrawable(R.drawable.yantik_drawable_select_photo_down);
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the arrow would not show.
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                titleText.setCompoundDrawables(null, null, arrowDrawable, null);
                albumListView.setVisibility(View.GONE);
                photoGrid.setVisibility(View.VISIBLE);
                // Reloads only if the list is missing or empty; otherwise the grid gets the cached
                // list back.
                if (imagePaths == null || imagePaths.isEmpty()) {
                    imagePaths = loadImages(100);
                }
                photoAdapter.setItems(imagePaths);
                break;
            case VIEW_MODE_ALBUM:
                this.viewMode = VIEW_MODE_ALBUM;
                titleText.setText(R.string.yantik_string_folder_all);
                arrowDrawable = getResources().getDrawable(R.drawable.yantik_drawable_select_photo_up);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                titleText.setCompoundDrawables(null, null, arrowDrawable, null);
                photoGrid.setVisibility(View.GONE);
                albumListView = (ListView) findViewById(R.id.photo_album_listview);
                albumListView.setVisibility(View.VISIBLE);
                // Reloaded on every entry, so the list reflects MediaStore at that moment.
                albums = loadAlbums();
                albumAdapter = new AlbumAdapter(this, albums);
                albumListView.setAdapter(albumAdapter);
                albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the albums field when the click happens, so it indexes the list
                        // set by the latest load.
                        switchViewMode(VIEW_MODE_ALBUM2IMAGES, albums.get(position));
                    }
                });
                break;
            case VIEW_MODE_ALBUM2IMAGES:
                // An album with no path is ignored and the mode stays unchanged.
                if (album == null || TextUtils.isEmpty(album.getPath())) return;
                this.viewMode = VIEW_MODE_ALBUM2IMAGES;
                albumListView.setVisibility(View.GONE);
                photoGrid.setVisibility(View.VISIBLE);
                String path = album.getPath();
                // The album name is the last path segment, e.g. "/sdcard/DCIM/Camera" gives
                // "Camera"; with no separator, lastIndexOf returns -1 and the whole path is used.
                String albumName = path.substring(path.lastIndexOf(File.separator) + 1);
                titleText.setText(albumName);
                // The arrow is hidden here because the title click does nothing in this mode.
                arrowDrawable.setBounds(0, 0, 0, 0);
                titleText.setCompoundDrawables(null, null, null, null);
                // May pass null when the directory is unreadable or empty.
                photoAdapter.setItems(listImagesInDir(path));
                break;
        }
    }
}
