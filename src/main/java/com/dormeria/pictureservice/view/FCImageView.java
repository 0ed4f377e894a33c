/*
 * Drawee image view that runs init from each of its two constructors, so every instance ends
 * construction with a hierarchy set.
 */
package com.dormeria.pictureservice.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class FCImageView extends SimpleDraweeView {
    public FCImageView(Context context) {
        super(context);
        // init must follow super, because getHierarchy can only see what the superclass
        // constructor has set up.
        init(context);
    }

    /**
     * Builds a hierarchy through GenericDraweeHierarchyBuilder only if getHierarchy returns null.
     */
    public void init(Context context) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).build();
        }
        setHierarchy(hierarchy);
    }

    public FCImageView(Context context, AttributeSet attributeSet) {
        // The constructor used for XML inflation keeps the same order.
        super(context, attributeSet);
        init(context);
    }
}
