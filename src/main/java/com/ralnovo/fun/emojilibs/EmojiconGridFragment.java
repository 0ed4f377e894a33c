/*
 * Builds one page of emoji cells from the list and flag stored in its arguments, and routes taps
 * to a listener found on attach. newInstance packs type, list and system-default flag into a
 * Bundle. onCreateView unpacks the list and flag into fields, builds an 8-column GridView with an
 * EmojiconAdapter, and registers itself for item clicks. onItemClick passes the tapped Emojicon to
 * the listener held between onAttach and onDetach.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.ralnovo.fun.emojilibs.emoji.Emojicon;

import java.util.ArrayList;

/**
 * One page of the emoji keyboard: a grid of 8 columns. A tap is reported to the nearest host, the
 * activity or a parent fragment, that implements {@link OnEmojiconClickedListener}.
 */
public class EmojiconGridFragment extends GridBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Bundle keys shared by buildArguments and onCreateView.
     */
    private static final String ARG_TYPE = "emojicons_type";
    private static final String ARG_EMOJICONS = "emojicons";
    private static final String ARG_USE_SYSTEM_DEFAULTS = "useSystemDefaults";
    private static final int COLUMNS = 8;

    private OnEmojiconClickedListener mOnEmojiconClickedListener;
    protected ArrayList<Emojicon> mEmojicons;
    protected EmojiconAdapter mAdapter;
    private boolean mUseSystemDefault;

    public static EmojiconGridFragment newInstance(int type, ArrayList<Emojicon> emojicons, boolean useSystemDefault) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        fragment.setArguments(buildArguments(type, emojicons, useSystemDefault));
        return fragment;
    }

    /**
     * The list goes in as a Serializable, so each Emojicon in it, and any LavaEmoji it holds, must
     * be serializable; both classes implement Serializable.
     */
    protected static Bundle buildArguments(int type, ArrayList<Emojicon> emojicons, boolean useSystemDefault) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putSerializable(ARG_EMOJICONS, emojicons);
        args.putBoolean(ARG_USE_SYSTEM_DEFAULTS, useSystemDefault);
        return args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is asked first. Only if it is not a listener is the chain of parent
        // fragments walked upward to the first one that is. With no match the field stays null and
        // taps do nothing.
        if (context instanceof OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (OnEmojiconClickedListener) context;
        } else {
            Fragment parent = getParentFragment();
            while (parent != null && !(parent instanceof OnEmojiconClickedListener)) {
                parent = parent.getParentFragment();
            }
            if (parent != null) {
                mOnEmojiconClickedListener = (OnEmojiconClickedListener) parent;
            }
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment stops calling a host it has left.
        mOnEmojiconClickedListener = null;
        super.onDetach();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments or a missing list give an empty grid rather than a null list.
        // EmojiconRecentsGridFragment.addRecentEmoji needs a non-null list to add to.
        mEmojicons = args == null ? null : (ArrayList<Emojicon>) args.getSerializable(ARG_EMOJICONS);
        if (mEmojicons == null) {
            mEmojicons = new ArrayList<>();
        }
        mUseSystemDefault = args != null && args.getBoolean(ARG_USE_SYSTEM_DEFAULTS);
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mAdapter = new EmojiconAdapter(inflater.getContext(), mEmojicons, mUseSystemDefault);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnEmojiconClickedListener != null) {
            // getItemAtPosition goes through the grid's adapter, so the cast holds as long as that
            // adapter's items are Emojicons.
            mOnEmojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
        }
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
