/*
 * Shows a grid of GifInfo items and reports a tapped item to a listener. The list travels in the
 * arguments bundle from newInstance, is read in onViewCreated and handed to GifGridAdapter, and is
 * written to the saved state under the same key. The listener comes from the context or, failing
 * that, the parent fragment at attach time, and it is dropped on detach.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Grid fragment showing gifs. Clicks are reported to a host that implements
 * {@link GifGridFragment.OnGifClickedListener}. Use the
 * {@link GifGridFragment# newInstance} factory method to create an
 * instance of this fragment.
 */
public class GifGridFragment extends GridBaseFragment implements AdapterView.OnItemClickListener {

    private static final String ARG_EMOJICONS = "gifes_source";

    private OnGifClickedListener mOnGifClickedListener;
    private ArrayList<GifInfo> mGifs;

    protected static GifGridFragment newInstance(ArrayList<GifInfo> gifes) {
        return newInstance(gifes, false);
    }

    protected static GifGridFragment newInstance(ArrayList<GifInfo> gifes, boolean useSystemDefault) {
        GifGridFragment fragment = new GifGridFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_EMOJICONS, gifes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If neither the context nor the parent fragment implements the listener, it stays null
        // and clicks are ignored.
        if (context instanceof OnGifClickedListener) {
            mOnGifClickedListener = (OnGifClickedListener) context;
        } else if (getParentFragment() instanceof OnGifClickedListener) {
            mOnGifClickedListener = (OnGifClickedListener) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gifs_grid, container, false);
    }

    @Override
    public void onDetach() {
        mOnGifClickedListener = null;
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnGifClickedListener != null) {
            // The cast requires the grid adapter to return GifInfo items.
            mOnGifClickedListener.onGifClicked((GifInfo) parent.getItemAtPosition(position));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved under the argument key, but onViewCreated reads only from
        // getArguments.
        outState.putParcelableArrayList(ARG_EMOJICONS, mGifs);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GridView gridview = (GridView) view.findViewById(R.id.gifs_gridview);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        mGifs = getArguments().getParcelableArrayList(ARG_EMOJICONS);
        gridview.setAdapter(new GifGridAdapter(view.getContext(), mGifs));
        gridview.setOnItemClickListener(this);
    }

    public interface OnGifClickedListener {
        void onGifClicked(GifInfo gif);
    }
}
