/*
 * Drawee image view that makes sure a generic hierarchy is set from either constructor, and also
 * carries a name string stored for callers.
 */
package com.dormeria.pictureservice.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class FCHeadImageView extends SimpleDraweeView {
    private String name;

    public FCHeadImageView(Context context) {
        super(context);
        init(context);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Keeps whatever getHierarchy returns; a default is built from the context's resources only
     * when that is null, and the result is set again either way.
     */
    public void init(Context context) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (hierarchy == null) {
            hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).build();
        }
        setHierarchy(hierarchy);
    }

    public void setName(String str) {
        this.name = str;
    }

    public FCHeadImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }
}
