package com.ralnovo.fun.emojilibs;

import androidx.fragment.app.Fragment;

/**
 * Emojicon grid base fragment
 */
public class GridBaseFragment extends Fragment {
}
