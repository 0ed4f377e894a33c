/*
 * Empty preview listener whose single shared instance ignores every preview callback, for callers
 * that need a listener but no action.
 */
package me.nereo.multi_image_selector;

import app.picker.PreviewPagerAdapter;

public final class DefaultCallback implements PreviewPagerAdapter.PreviewListener {
    // Shared stateless instance.
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    private DefaultCallback() {
    }

    @Override
    public void onImagePreview(int position) {
    }
}
