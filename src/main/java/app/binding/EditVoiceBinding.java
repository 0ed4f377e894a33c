/*
 * Binds the voice-editing screen layout to typed references for its counter, player area, recorder
 * area, toolbar buttons and delete button. Either inflate overload inflates the layout unattached
 * and passes the root to bind. bind walks a fixed list of ids and stops at the first one not
 * found, reporting it by resource name. Callers then use the public fields and getRoot to drive
 * the screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;

public final class EditVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playVoiceCount;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final LinearLayout recoderLayout;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarSave;

  @NonNull
  public final ImageView voiceDelete;

  private EditVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView playVoiceCount,
      @NonNull ImageView playVoiceView, @NonNull ConstraintLayout playerLayout,
      @NonNull LinearLayout recoderLayout, @NonNull TextView tips, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull TextView toolbarSave, @NonNull TextView toolbarTitle,
      @NonNull ImageView voiceDelete) {
    this.rootView = rootView;
    this.playVoiceCount = playVoiceCount;
    this.playerLayout = playerLayout;
    this.recoderLayout = recoderLayout;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
    this.voiceDelete = voiceDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container and is never attached;
    // the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value the inflated root instead of the parent; attaching
    // happens afterwards only when requested, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_activity_edit_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditVoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The ten lookups run in a fixed order; the first one that yields null breaks out with id
    // still set to it, so views after it are never searched and only one missing id is ever
    // reported.
    missingId: {
      id = R.id.play_voice_count;
      TextView playVoiceCount = ViewBindings.findChildViewById(rootView, id);
      if (playVoiceCount == null) {
        break missingId;
      }

      id = R.id.play_voice_view;
      ImageView playVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (playVoiceView == null) {
        break missingId;
      }

      id = R.id.player_layout;
      ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.recoder_layout;
      LinearLayout recoderLayout = ViewBindings.findChildViewById(rootView, id);
      if (recoderLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      // tips and toolbar must be present just like the stored views; a layout lacking either makes
      // bind throw.
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      TextView toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.voice_delete;
      ImageView voiceDelete = ViewBindings.findChildViewById(rootView, id);
      if (voiceDelete == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new EditVoiceBinding((ConstraintLayout) rootView, playVoiceCount, playVoiceView,
          playerLayout, recoderLayout, tips, toolbar, toolbarBack, toolbarSave, toolbarTitle,
          voiceDelete);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
