/*
 * Supplies a grid with emoji cells and shows each Emojicon either as an image or as text. The
 * constructors store the list, getCount caps how many cells appear, and getView inflates a new
 * cell or reuses one, filling it through a ViewHolder kept in the view's tag. The useSystemDefault
 * flag reaches each text view once, when its cell is inflated.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ralnovo.fun.emojilibs.emoji.Emojicon;
import com.dormeria.base.BaseApplication;
import com.dormeria.pictureservice.view.FCImageView;

import java.util.List;

import image.ImageLoader;
import app.time.DensityUtils;

class EmojiconAdapter extends ArrayAdapter<Emojicon> {

    private boolean useSystemDefault = false;
    /**
     * This is the same list handed to ArrayAdapter, and getCount and getView read this field
     * rather than the superclass.
     */
    List<Emojicon> emojis;

    public EmojiconAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.emojicon_item, data);
        useSystemDefault = false;
        this.emojis = data;
    }

    public EmojiconAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = useSystemDefault;
        this.emojis = data;
    }

    @Override
    public int getCount() {
        if (emojis != null) {
            // At most 24 cells are shown, so a list of 30 yields 24 and a list of 5 yields 5.
            return emojis.size() < 24 ? emojis.size() : 24;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The holder lookups run only when a cell is first inflated. A reused cell keeps the
        // holder in its tag and the system-default setting it got at inflation.
        if (v == null) {
            v = View.inflate(getContext(), R.layout.emojicon_item, null);
            ViewHolder holder = new ViewHolder();
            holder.emojiText = (EmojiconTextView) v.findViewById(R.id.emojicon_icon);
            holder.emojiText.setUseSystemDefault(useSystemDefault);
            holder.lavaIcon = (FCImageView) v.findViewById(R.id.emojicon_icon_lava);
            v.setTag(holder);
        }
        Emojicon emoji = emojis.get(position);
        ViewHolder holder = (ViewHolder) v.getTag();
        // Type 1 or a positive drawable id takes the image branch. Both visibilities are set on
        // every call because a reused cell may still be in the other mode.
        if (emoji.getType() == 1 || emoji.getEmojiDrawableId() > 0) {
            holder.emojiText.setVisibility(View.GONE);
            holder.lavaIcon.setVisibility(View.VISIBLE);
            if (emoji.getType() == 1) {
                // File-based emoji load into a 26 dp square, converted to pixels with the
                // application instance.
                ImageLoader.loadFile(emoji.getLavaEmoji().getEmojiFilePath(),
                        holder.lavaIcon,
                        DensityUtils.dp2px(BaseApplication.getInstance(), 26f),
                        DensityUtils.dp2px(BaseApplication.getInstance(), 26f));
            } else {
                ImageLoader.loadDrawable(emoji.getEmojiDrawableId(),  holder.lavaIcon);
            }
        } else {
            holder.emojiText.setVisibility(View.VISIBLE);
            holder.lavaIcon.setVisibility(View.GONE);
            String emj = emoji.getEmoji();

            holder.emojiText.setText(emj);
        }
        return v;
    }

    static class ViewHolder {
        EmojiconTextView emojiText;
        FCImageView lavaIcon;
    }
}
