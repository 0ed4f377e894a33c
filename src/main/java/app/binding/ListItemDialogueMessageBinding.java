/*
 * Binds a dialogue-message list row with ten views: background mask, content layout, head image,
 * name, online marker, system-notify divider, text, time, touch cover and unread count. bind
 * resolves the ids in that order and throws naming the first absent one. After all ten are found,
 * it builds the holder and keeps every view as a public final field. Three of the fields are typed
 * as plain View, so those ids may sit on any view type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.pictureservice.view.FCHeadImageView;
import com.dormeria.yantik.R;

public final class ListItemDialogueMessageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View backgroundMask;

    /**
     * Found under the content_lay id; the field name differs from the id.
     */
    public final ConstraintLayout contentLayout;

    public final FCHeadImageView head;

    public final TextView name;

    public final ImageView onlineView;

    public final View systemNotifyDivider;

    public final TextView text;

    public final TextView time;

    public final View touchCover;

    public final TextView unreadNumber;

    /**
     * Stores all ten views plus the root, with no view dropped.
     */
    private ListItemDialogueMessageBinding(ConstraintLayout rootView, View backgroundMask,
            ConstraintLayout contentLayout, FCHeadImageView head, TextView name, ImageView onlineView,
            View systemNotifyDivider, TextView text, TextView time, View touchCover,
            TextView unreadNumber) {
        this.rootView = rootView;
        this.backgroundMask = backgroundMask;
        this.contentLayout = contentLayout;
        this.head = head;
        this.name = name;
        this.onlineView = onlineView;
        this.systemNotifyDivider = systemNotifyDivider;
        this.text = text;
        this.time = time;
        this.touchCover = touchCover;
        this.unreadNumber = unreadNumber;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemDialogueMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The row is inflated detached and attached below only when the flag is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.yantik_layout_list_item_dialogue_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemDialogueMessageBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A failed lookup jumps past the return with id left on that view. For example, a row
        // without online_view passes four lookups and then reports online_view.
        missingId: {
            id = R.id.background_mask;
            View backgroundMask = ViewBindings.findChildViewById(rootView, id);
            if (backgroundMask == null) {
                break missingId;
            }

            id = R.id.content_lay;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.head;
            FCHeadImageView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.online_view;
            ImageView onlineView = ViewBindings.findChildViewById(rootView, id);
            if (onlineView == null) {
                break missingId;
            }

            id = R.id.system_notify_divider;
            View systemNotifyDivider = ViewBindings.findChildViewById(rootView, id);
            if (systemNotifyDivider == null) {
                break missingId;
            }

            // The text and time ids come from another R class than the rest. The row still needs
            // views carrying them.
            id = net.aihelp.R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = net.aihelp.R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.touch_cover;
            View touchCover = ViewBindings.findChildViewById(rootView, id);
            if (touchCover == null) {
                break missingId;
            }

            id = R.id.unread_number;
            TextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
            if (unreadNumber == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed.
            return new ListItemDialogueMessageBinding((ConstraintLayout) rootView, backgroundMask,
                    contentLayout, head, name, onlineView, systemNotifyDivider, text, time, touchCover,
                    unreadNumber);
        }
        // Reports the resource name of the first id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
