/*
 * Binds the media capture screen, whose root is a FrameLayout. One inflate overload creates the
 * layout with no parent, the other can attach it to a parent, and both hand the root to bind. bind
 * looks up each required child in a fixed order, leaves the labeled block at the first null and
 * throws a NullPointerException naming that id; otherwise the private constructor stores the
 * views. The fields cover the camera preview surface, recording controls and progress ring, the
 * result image and video with save and retake actions, and the tool and top layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dormeria.yantik.R;
import com.dormeria.yantik.ui.media.RingProgressView;

import org.wysaid.view.CameraRecordGLSurfaceView;

public final class MediaCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView buttonDesc;

  @NonNull
  public final ImageView cameraFlashButton;

  @NonNull
  public final ImageView cameraSwitchButton;

  @NonNull
  public final ImageView closePageButton;

  @NonNull
  public final ImageView confirmButton;

  /**
   * Set from the child with id myGLSurfaceView, typed as the camera recording surface class from
   * the imported org.wysaid package.
   */
  @NonNull
  public final CameraRecordGLSurfaceView glSurfaceView;

  @NonNull
  public final TextView recordCountDown;

  @NonNull
  public final RingProgressView recordProgress;

  @NonNull
  public final ConstraintLayout resultBelow;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final ConstraintLayout resultTop;

  @NonNull
  public final VideoView resultVideo;

  @NonNull
  public final TextView retakeText;

  @NonNull
  public final TextView saveText;

  /**
   * Holds start_btn; start_btn_lay is a separate view that bind also requires but that has no
   * field.
   */
  @NonNull
  public final FrameLayout startButton;

  @NonNull
  public final ImageView startButtonCircle;

  @NonNull
  public final ConstraintLayout toolLayout;

  @NonNull
  public final ConstraintLayout toolLayoutBelow;

  /**
   * Found by id top_lay among the root's children, so it is a different view from rootView.
   */
  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final ImageView videoPlayButton;

  /**
   * Receives the views in the order bind finds them. belowLay and startBtnLay are passed in but
   * not assigned, and several are renamed, such as btnDesc to buttonDesc, resultImg to
   * resultImage, retake to retakeText and save to saveText.
   */
  private MediaCaptureBinding(@NonNull FrameLayout rootView, @NonNull TextView audioText,
      @NonNull ImageView backButton, @NonNull FrameLayout belowLay, @NonNull TextView btnDesc,
      @NonNull ImageView cameraFlash, @NonNull ImageView cameraSwitch,
      @NonNull ImageView closePage, @NonNull ImageView confirm,
      @NonNull CameraRecordGLSurfaceView myGLSurfaceView, @NonNull TextView recordCountDown,
      @NonNull RingProgressView recordProgress, @NonNull ConstraintLayout resultBelow,
      @NonNull ImageView resultImg, @NonNull ConstraintLayout resultTop,
      @NonNull VideoView resultVideo, @NonNull TextView retake, @NonNull TextView save,
      @NonNull FrameLayout startBtn, @NonNull ImageView startBtnCircle,
      @NonNull FrameLayout startBtnLay, @NonNull ConstraintLayout toolLay,
      @NonNull ConstraintLayout toolLayBelow, @NonNull FrameLayout topLay,
      @NonNull ImageView videoPlayBtn) {
    this.rootView = rootView;
    this.audioText = audioText;
    this.backButton = backButton;
    this.buttonDesc = btnDesc;
    this.cameraFlashButton = cameraFlash;
    this.cameraSwitchButton = cameraSwitch;
    this.closePageButton = closePage;
    this.confirmButton = confirm;
    this.glSurfaceView = myGLSurfaceView;
    this.recordCountDown = recordCountDown;
    this.recordProgress = recordProgress;
    this.resultBelow = resultBelow;
    this.resultImage = resultImg;
    this.resultTop = resultTop;
    this.resultVideo = resultVideo;
    this.retakeText = retake;
    this.saveText = save;
    this.startButton = startBtn;
    this.startButtonCircle = startBtnCircle;
    this.toolLayout = toolLay;
    this.toolLayoutBelow = toolLayBelow;
    this.topLayout = topLay;
    this.videoPlayButton = videoPlayBtn;
  }

  @NonNull
  public static MediaCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Every lookup first stores its id, so after a break id names the missing child. For
      // example, if camera_switch is absent, the lookups for audio through camera_flash succeed
      // and the exception names camera_switch.
      id = R.id.audio;
      TextView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.below_lay;
      FrameLayout belowLay = ViewBindings.findChildViewById(rootView, id);
      if (belowLay == null) {
        break missingId;
      }

      id = R.id.btn_desc;
      TextView btnDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnDesc == null) {
        break missingId;
      }

      id = R.id.camera_flash;
      ImageView cameraFlash = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlash == null) {
        break missingId;
      }

      id = R.id.camera_switch;
      ImageView cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.close_page;
      ImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The generic lookup returns whatever type the local variable declares. A view with this id
      // but of another class therefore fails with ClassCastException, not with the missing-view
      // error.
      id = R.id.myGLSurfaceView;
      CameraRecordGLSurfaceView myGLSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (myGLSurfaceView == null) {
        break missingId;
      }

      id = R.id.record_count_down;
      TextView recordCountDown = ViewBindings.findChildViewById(rootView, id);
      if (recordCountDown == null) {
        break missingId;
      }

      id = R.id.record_progress;
      RingProgressView recordProgress = ViewBindings.findChildViewById(rootView, id);
      if (recordProgress == null) {
        break missingId;
      }

      id = R.id.result_below;
      ConstraintLayout resultBelow = ViewBindings.findChildViewById(rootView, id);
      if (resultBelow == null) {
        break missingId;
      }

      id = R.id.result_img;
      ImageView resultImg = ViewBindings.findChildViewById(rootView, id);
      if (resultImg == null) {
        break missingId;
      }

      id = R.id.result_top;
      ConstraintLayout resultTop = ViewBindings.findChildViewById(rootView, id);
      if (resultTop == null) {
        break missingId;
      }

      id = R.id.result_video;
      VideoView resultVideo = ViewBindings.findChildViewById(rootView, id);
      if (resultVideo == null) {
        break missingId;
      }

      id = R.id.retake;
      TextView retake = ViewBindings.findChildViewById(rootView, id);
      if (retake == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.start_btn;
      FrameLayout startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.start_btn_circle;
      ImageView startBtnCircle = ViewBindings.findChildViewById(rootView, id);
      if (startBtnCircle == null) {
        break missingId;
      }

      id = R.id.start_btn_lay;
      FrameLayout startBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (startBtnLay == null) {
        break missingId;
      }

      id = R.id.tool_lay;
      ConstraintLayout toolLay = ViewBindings.findChildViewById(rootView, id);
      if (toolLay == null) {
        break missingId;
      }

      id = R.id.tool_lay_below;
      ConstraintLayout toolLayBelow = ViewBindings.findChildViewById(rootView, id);
      if (toolLayBelow == null) {
        break missingId;
      }

      id = R.id.top_lay;
      FrameLayout topLay = ViewBindings.findChildViewById(rootView, id);
      if (topLay == null) {
        break missingId;
      }

      id = R.id.video_play_btn;
      ImageView videoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayBtn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of another type throws
      // ClassCastException only after all child lookups have passed.
      return new MediaCaptureBinding((FrameLayout) rootView, audio, back, belowLay, btnDesc,
          cameraFlash, cameraSwitch, closePage, confirm, myGLSurfaceView, recordCountDown,
          recordProgress, resultBelow, resultImg, resultTop, resultVideo, retake, save, startBtn,
          startBtnCircle, startBtnLay, toolLay, toolLayBelow, topLay, videoPlayBtn);
    }
    // Reached only through a break, since the success path returns inside the block;
    // getResourceName gives the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediaCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself for bind. A true
    // attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.yantik_layout_activity_media_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
