package com.dormeria.pictureservice.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import image.HierarchyFactory;

import hierarchy.ImageHierarchy;

/**
 * Drawee view that makes sure a hierarchy is always present after construction.
 */
public class FCImageView extends SimpleDraweeView {
    public FCImageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds a hierarchy through HierarchyFactory only if getHierarchy returns null.
     */
    public void init(Context context) {
        ImageHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = HierarchyFactory.create(context);
        }
        setHierarchy(hierarchy);
    }

    public FCImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }
}
