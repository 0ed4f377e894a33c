/*
 * Feeds an Android list with one row per media album, showing the album's cover thumbnail, the
 * last segment of its path as a name, and its image count. Rows are recycled through a holder kept
 * in each row's tag. Cover loading goes to an ImageLoader sized to the screen.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.R;

import selectorutil.ImageLoader;
import screen.ScreenUtils;

import model.MediaAlbum;

/**
 * 文件夹列表的适配器
 */
public class AlbumAdapter extends BaseAdapter {

    private final Context context; // 上下文
    private final ArrayList<MediaAlbum> files; // 文件夹列表
    private final ImageLoader imageLoader;

    public AlbumAdapter(Context context, ArrayList<MediaAlbum> files) {
        this.context = context;
        this.files = files;
        imageLoader = new ImageLoader(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    @Override
    public int getCount() {
        // A null album list gives an empty list instead of failing.
        return files == null ? 0 : files.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.photo_album_lv_item, null);
            holder = new AlbumViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.select_img_gridView_img);
            holder.pathText = convertView.findViewById(R.id.select_img_gridView_path);
            holder.countText = convertView.findViewById(R.id.select_img_gridView_count);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        String key = files.get(position).getCoverPath();
        // The cover path is set as the thumbnail's tag before the load request, so a recycled
        // row's image view always carries the path of the album it now shows.
        holder.thumbnail.setTag(key);
        // 使用ImageLoader加载照片
        imageLoader.loadImage(4, key, holder.thumbnail);

        holder.pathText.setText(getFileName(files.get(position)));
        // Appending "" turns the int count into text; passing the bare int would select the
        // resource-id overload of setText.
        holder.countText.setText(files.get(position).getImageCount() + "");
        return convertView;
    }

    private String getFileName(MediaAlbum album) {
        String path = album.getPath();
        // Keeps only the text after the last separator, e.g. "/sdcard/DCIM/Camera" gives "Camera";
        // a path with no separator gives lastIndexOf -1, so the whole path is kept.
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    private class AlbumViewHolder {
        ImageView thumbnail;
        TextView pathText;
        TextView countText;
    }
}
