/*
 * Shows a grid of image paths, each cell with a checkbox. Checked positions are recorded in a
 * SparseBooleanArray that callers read through getCheckedStates, and checked photos get a dark
 * tint. Images load through an ImageLoader sized to the screen, and cells are recycled through a
 * holder kept in the view tag.
 */
package app.picker;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.ArrayList;

import me.nereo.multi_image_selector.R;

import selectorutil.ImageLoader;
import screen.ScreenUtils;

public class PhotoWallAdapter extends BaseAdapter {

    private ArrayList<String> items = null;
    private final ImageLoader loader;
    private final Context context;
    /**
     * Keyed by adapter position; positions never touched read as unchecked.
     */
    private final android.util.SparseBooleanArray checkedStates; // 选中的状态

    public PhotoWallAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        loader = new ImageLoader(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        checkedStates = new android.util.SparseBooleanArray();
    }

    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    public void setItems(ArrayList<String> items) {
        // A null or empty list is ignored, so the earlier items stay on screen.
        if (null == items || items.isEmpty()) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String url = (String) getItem(position);

        PhotoWallViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.photo_wall_item, null);
            holder = new PhotoWallViewHolder();
            holder.photo = convertView.findViewById(R.id.photo_wall_item_photo);
            holder.checkBox = convertView.findViewById(R.id.photo_wall_item_cb);
            convertView.setTag(holder);

        } else {
            holder = (PhotoWallViewHolder) convertView.getTag();
        }

        // Position and photo are kept as tags on the checkbox, so the listener reads the cell's
        // current binding rather than values from an earlier one.
        holder.checkBox.setTag(R.id.tag_first, position);
        holder.checkBox.setTag(R.id.tag_second, holder.photo);
        // The listener is replaced before setChecked below, so restoring the state of a recycled
        // cell goes through the new listener. That stores the current position and sets the tint
        // to match.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                Integer position = (Integer) buttonView.getTag(R.id.tag_first);
                ImageView photo = (ImageView) buttonView.getTag(R.id.tag_second);

                checkedStates.put(position, isChecked);
                if (isChecked) { // 如果选中
                    // 给选中的图片添加着色
                    photo.setColorFilter(context.getResources()
                            .getColor(R.color.black_40p));
                } else {
                    // 清除着色
                    photo.setColorFilter(null);
                }

            }
        });
        // Positions with no stored state read as false, so new cells start unchecked and untinted.
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.photo.setTag(url);
        loader.loadImage(4, url, holder.photo);

        return convertView;
    }

    private class PhotoWallViewHolder {
        ImageView photo;
        CheckBox checkBox;
    }

}
