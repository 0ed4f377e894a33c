/*
 * RecyclerView adapter that shows image beans as 60dp thumbnails and marks the one whose path
 * equals selectedPath. A tap on a row passes its position and bean to the onItemClickListener held
 * by the base adapter. Both setItems and setSelectedPath refresh the whole list.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormeria.pictureservice.view.FCImageView;

import java.util.ArrayList;

import image.ImageLoader;
import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.MISImageBean;

import recycler.BaseRecyclerAdapter;
import recycler.BaseRecyclerViewHolder;

public class SelectedImgAdapter extends BaseRecyclerAdapter {

    /**
     * A private list that setItems fills by copying, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final ArrayList<MISImageBean> items = new ArrayList<>();

    private final LayoutInflater inflater;

    private final Context context;

    /**
     * While null, no row is marked, since equals(null) is false.
     */
    private String selectedPath;

    public SelectedImgAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public MISImageBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_selected_img, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Null or empty input simply clears the list.
     */
    public void setItems(ArrayList<MISImageBean> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes every row, because both the old and the new marked rows must redraw.
     */
    public void setSelectedPath(String path) {
        this.selectedPath = path;
        notifyDataSetChanged();
    }
    
    class ItemHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        /**
         * The bean from the last bind, which onClick passes on.
         */
        MISImageBean item;

        FCImageView imageView;

        View selectedMark;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            selectedMark = itemView.findViewById(R.id.selected_img);
            setClickListener(this);
        }

        @Override
        public void bind(int position) {
            item = getItem(position);
            if (item.path.equals(selectedPath)) {
                selectedMark.setVisibility(View.VISIBLE);
            } else {
                selectedMark.setVisibility(View.GONE);
            }
            // The thumbnail is requested at 60dp square, converted to pixels.
            ImageLoader.loadWithListener(item.path, dpToPx(60), dpToPx(60),
                    imageView, null);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition(), item);
            }
        }
    }
}
