/*
 * Gives each gif-page cell a square FCImageView of 64 dp. The add cell (type 1) shows the
 * platform's add icon; every other cell loads its url through ImageLoader at the cell size.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.dormeria.pictureservice.view.FCImageView;

import java.util.List;

import image.ImageLoader;
import app.time.DensityUtils;

/**
 * Cells of the gif page: the add cell (type 1) shows an add sign, every other cell its gif.
 */
class GifGridAdapter extends ArrayAdapter<GifInfo> {

    private final int cellSize;

    public GifGridAdapter(Context context, List<GifInfo> gifs) {
        super(context, 0, gifs);
        cellSize = DensityUtils.dp2px(context, 64f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. The cast relies on getView itself only ever
        // returning FCImageViews.
        FCImageView image = (FCImageView) convertView;
        if (image == null) {
            image = new FCImageView(getContext());
            image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        }
        GifInfo gif = getItem(position);
        if (gif.getType() == 1) {
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.load(gif.getUrl(), image, cellSize, cellSize);
        }
        return image;
    }
}
