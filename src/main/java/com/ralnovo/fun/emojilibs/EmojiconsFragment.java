/*
 * Hosts a paged emoji keyboard. The emoji list is cut into pages of 23, each page gets one fixed
 * emoji appended at its end, and each page becomes an EmojiconGridFragment in a ViewPager. A row
 * of dots tracks the current page and is rebuilt on every page change. Static helpers insert an
 * emoji at the cursor of an EditText or send it a delete key. The host activity or parent fragment
 * must implement OnEmojiconSendClickedListener, and the arguments from newInstance set the flags
 * read in onCreate.
 */
package com.ralnovo.fun.emojilibs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnovo.fun.emojilibs.emoji.Emojicon;
import com.ralnovo.fun.emojilibs.emoji.LavaEmojiCategory;
import com.ralnovo.fun.emojilibs.emoji.People;
import com.dormeria.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emojicon fragment
 */
public class EmojiconsFragment extends Fragment implements ViewPager.OnPageChangeListener, EmojiconRecents {

    /**
     * These are argument keys. onCreate reads both flags, and a missing key reads as false.
     */
    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";
    private static final String USE_TYPE_DEFAULT_KEY = "swith_type_key";
    private static final String USE_FAVOR_HIDE_MODE = "use_favor_hide_mode";
    /**
     * Set in onAttach from the activity or parent fragment and cleared in onDetach.
     */
    private OnEmojiconSendClickedListener mOnEmojiconBackspaceClickedListener;
    private PagerAdapter mEmojisAdapter;
    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    SharedPreferences sharedPreferences;

    /**
     * -1 means no page has been selected yet, and onPageSelected stores each new position.
     */
    private int mEmojiTabLastSelectedIndex = -1;
    private boolean mUseSystemDefault = false;
    private boolean mHideFavorMode = false;

    /**
     * Input emojicon.
     *
     * @param editText the edit text
     * @param emojicon the emojicon
     */
    public static void input(EditText editText, Emojicon emojicon) {
        // A null field or emoji is ignored.
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start means there is no cursor, so the emoji goes at the end.
        // Otherwise it replaces the selection, and min and max cover a selection made backwards.
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
        // Only type 0 emoji run EmojiconHandler.addEmojis over the whole text, sized from the
        // field's text size.
        if (emojicon.getType() == 0) {
            EmojiconHandler.addEmojis(BaseApplication.getInstance(), editText.getText(), (int) editText.getTextSize(), 1,
                    (int) editText.getTextSize(), false);
        }
    }

    /**
     * Backspace.
     *
     * @param editText the edit text
     */
    public static void backspace(EditText editText) {
        // Only a key-down DEL event is dispatched, flagged as coming from the soft keyboard.
        KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    /**
     * New instance emojicons fragment.
     *
     * @param useSystemDefault the use system default
     * @return the emojicons fragment
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment emojiconsFragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        emojiconsFragment.setArguments(args);
        return emojiconsFragment;
    }
    /**
     * Same as the single-flag form, but it also stores hideFavorMode. The other form leaves that
     * key unset, so it reads false.
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault, boolean hideFavorMode) {
        EmojiconsFragment emojiconsFragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        args.putBoolean(USE_FAVOR_HIDE_MODE, hideFavorMode);
        emojiconsFragment.setArguments(args);
        return emojiconsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both flags stay false.
        if (getArguments()!=null) {
            mUseSystemDefault = getArguments().getBoolean(USE_SYSTEM_DEFAULT_KEY);
            mHideFavorMode = getArguments().getBoolean(USE_FAVOR_HIDE_MODE);
        } else {
            mUseSystemDefault = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.emojicons, container, false);
        mViewPager = (ViewPager) rootView.findViewById(R.id.emojis_pager);
        mViewPager.addOnPageChangeListener(this);
        mPointLayout = (LinearLayout) rootView.findViewById(R.id.emojis_pager_point_layout);
        // This must run after mViewPager and mPointLayout are found, because it sets the adapter
        // and draws the dots.
        initEmojisFragemnts();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked before the parent fragment. If neither implements the listener,
        // attaching fails with IllegalArgumentException.
        if (getActivity() instanceof OnEmojiconSendClickedListener) {
            mOnEmojiconBackspaceClickedListener = (OnEmojiconSendClickedListener) getActivity();
        } else if (getParentFragment() instanceof OnEmojiconSendClickedListener) {
            mOnEmojiconBackspaceClickedListener = (OnEmojiconSendClickedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(context + " must implement interface " + OnEmojiconSendClickedListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        mOnEmojiconBackspaceClickedListener = null;
        super.onDetach();
    }

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
        // instantiateItem returns the existing fragment for page 0, or creates it. The emoji is
        // recorded only when page 0 is an EmojiconRecentsGridFragment.
        Object item = mEmojisAdapter.instantiateItem(mViewPager, 0);
        if (item instanceof EmojiconRecentsGridFragment) {
            ((EmojiconRecentsGridFragment) item).addRecentEmoji(context, emojicon);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dots are redrawn even when the same page is selected again; only the index update is
        // skipped.
        doPoint(position);
        if (mEmojiTabLastSelectedIndex == position) {
            return;
        }
        mEmojiTabLastSelectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private ArrayList<GifInfo> mGifInfos;

    /**
     * Replaces the stored list with a GifInfo(1) head followed by the given items. Null or empty
     * input leaves only the head.
     */
    public void refreshGifDatas(List<GifInfo> list) {
        GifInfo info = new GifInfo(1);
        if (mGifInfos == null) {
            mGifInfos = new ArrayList<>();
        }
        mGifInfos.clear();
        mGifInfos.add(info);
        if (list != null && !list.isEmpty()) {
            mGifInfos.addAll(list);
        }
    }


    /**
     * Serves the prebuilt grid fragments in list order. getCount also sets how many dots doPoint
     * draws.
     */
    private static class EmojiPagerAdapter extends FragmentStatePagerAdapter {

        private List<GridBaseFragment> fragments;

        public EmojiPagerAdapter(FragmentManager fragmentManager, List<GridBaseFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    /**
     * Built on the first initEmojisFragemnts call and then kept, so a recreated view pages the
     * same list without loading it again.
     */
    private ArrayList<Emojicon> mAllEmojiIcons;

    private void doPoint(int currentPage) {
        // Clearing first keeps dots from piling up, since this runs on every page change.
        mPointLayout.removeAllViews();
        for (int i = 0; i < mEmojisAdapter.getCount(); i++) {
            View pointView = new View(getContext());
            if (i == currentPage) {
                pointView.setBackgroundResource(R.drawable.dot_focused);
            } else {
                pointView.setBackgroundResource(R.drawable.dot_normal);
            }
            // Each dot is 20x20 px, with a 20 px gap before every dot except the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 20;
            }
            pointView.setLayoutParams(params);
            mPointLayout.addView(pointView);
        }
    }

    /**
     * Pages the second category from EmojiResManager the same way initEmojisFragemnts pages its
     * list. With fewer than two categories, the adapter is not replaced.
     */
    private void initEmojisCategory200Fragemnts() {
        List<LavaEmojiCategory> emojiCategoryList = EmojiResManager.getInstance(getActivity()).getEmojiCategorys();
        if (emojiCategoryList.size() > 1) {
            LavaEmojiCategory drawEmojiCategory = emojiCategoryList.get(1);
            List<Emojicon> emojiIconValues = drawEmojiCategory.getEmojiIconValues();
            int PAGE_COUNT = 23;
            // 最后一屏显示的表情个数
            int nextCount = emojiIconValues.size() % PAGE_COUNT;
            // 表情页数
            int pageCount = emojiIconValues.size() / PAGE_COUNT;
            List<GridBaseFragment> pagers = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                ArrayList<Emojicon> sourceEmojicons = new ArrayList<>(emojiIconValues.subList(PAGE_COUNT * i, PAGE_COUNT * (i + 1)));
                sourceEmojicons.add(sourceEmojicons.size(), Emojicon.fromCodePoint(129742));
                EmojiconGridFragment gridFragment = EmojiconGridFragment.newInstance(1, sourceEmojicons, mUseSystemDefault);
                pagers.add(gridFragment);
            }
            if (nextCount > 0) {
                ArrayList<Emojicon> sourceEmojicons = new ArrayList<>(emojiIconValues.subList(pageCount * PAGE_COUNT, pageCount * PAGE_COUNT + nextCount));
                sourceEmojicons.add(sourceEmojicons.size(), Emojicon.fromCodePoint(129742));
                EmojiconGridFragment gridFragment = EmojiconGridFragment.newInstance(1, sourceEmojicons, mUseSystemDefault);
                pagers.add(gridFragment);
            }

            mEmojisAdapter = new EmojiPagerAdapter(getChildFragmentManager(), pagers);
            mViewPager.setAdapter(mEmojisAdapter);
        }
        doPoint(0);
    }

    private void initEmojisFragemnts() {

        // Category 0 comes first when it is present, followed by the People arrays in order.
        if (mAllEmojiIcons == null ) {
            mAllEmojiIcons = new ArrayList<>();
            List<LavaEmojiCategory> emojiCategoryList = EmojiResManager.getInstance(getActivity()).getEmojiCategorys();
            if (!emojiCategoryList.isEmpty()) {
                LavaEmojiCategory drawEmojiCategory = emojiCategoryList.get(0);
                mAllEmojiIcons.addAll(drawEmojiCategory.getEmojiIconValues());
            }
            mAllEmojiIcons.addAll(mAllEmojiIcons.size(), Arrays.asList(People.DATA));
            mAllEmojiIcons.addAll(mAllEmojiIcons.size(), Arrays.asList(People.DATA1));
            mAllEmojiIcons.addAll(mAllEmojiIcons.size(), Arrays.asList(People.DATA2));
            mAllEmojiIcons.addAll(mAllEmojiIcons.size(), Arrays.asList(People.DATA3));
        }
        // For example, 50 emoji give pageCount 2 and nextCount 4. That makes pages of 23, 23 and
        // 4, which become 24, 24 and 5 cells once the fixed emoji is appended, with three dots.
        int PAGE_COUNT = 23;
        // 最后一屏显示的表情个数
        int nextCount = mAllEmojiIcons.size() % PAGE_COUNT;
        // 表情页数
        int pageCount = mAllEmojiIcons.size() / PAGE_COUNT;
        List<GridBaseFragment> pagers = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            ArrayList<Emojicon> sourceEmojicons = new ArrayList<>(mAllEmojiIcons.subList(PAGE_COUNT * i, PAGE_COUNT * (i + 1)));
            // Appending at size puts the fixed emoji in the last cell, which is the 24th cell on a
            // full page.
            sourceEmojicons.add(sourceEmojicons.size(), Emojicon.fromCodePoint(129742));
            EmojiconGridFragment gridFragment = EmojiconGridFragment.newInstance(1, sourceEmojicons, mUseSystemDefault);
            pagers.add(gridFragment);
        }
        // The remainder page exists only when the count is not a multiple of 23. An empty list
        // yields no pages.
        if (nextCount > 0) {
            ArrayList<Emojicon> sourceEmojicons = new ArrayList<>(mAllEmojiIcons.subList(pageCount * PAGE_COUNT, pageCount * PAGE_COUNT + nextCount));
            sourceEmojicons.add(sourceEmojicons.size(), Emojicon.fromCodePoint(129742));
            EmojiconGridFragment gridFragment = EmojiconGridFragment.newInstance(1, sourceEmojicons, mUseSystemDefault);
            pagers.add(gridFragment);
        }
        mEmojisAdapter = new EmojiPagerAdapter(getChildFragmentManager(), pagers);
        mViewPager.setAdapter(mEmojisAdapter);
        // The dots for page 0 are drawn directly because setting the adapter is not a page change.
        doPoint(0);
    }

    /**
     * The host must implement this callback, or the fragment fails to attach.
     */
    public interface OnEmojiconSendClickedListener {
        void onEmojiconSendClicked(View v);
    }
}
