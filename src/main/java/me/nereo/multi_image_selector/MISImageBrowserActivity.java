/*
 * Full-screen pager that previews a list of images and videos, either to pick items or just to
 * view them, chosen by the "select_mode" extra. onCreate reads the intent flags, binds views and
 * listeners, then init loads the list, restores earlier selections and sets up the pager for a
 * multi-item or single-item preview. In select mode, tapping the select button changes the shared
 * selectedBeans, selectedCount and hasVideo state, and every change refreshes the selected-items
 * strip, the checkmark number and the next-step button. The chosen paths go back to the caller as
 * "M_LIST". In view mode, a long press can save the image, and a GIF is re-encoded first when a
 * watermark text was passed in.
 */
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.dormeria.base.dlg.FcRCDlg;
import com.dormeria.base.ui.BaseActivity;
import com.dormeria.video.AudioFocusHelper;
import com.github.piasy.biv.view.BigImageView;

import app.time.GifDecoder;
import app.time.GifEncoder;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.time.FileTypeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import app.picker.PreviewPagerAdapter;

import me.nereo.multi_image_selector.adapter.SelectedImgAdapter;
import me.nereo.multi_image_selector.bean.MISImageBean;
import me.nereo.multi_image_selector.view.MISScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import screen.ScreenUtils;
import statusbar.StatusBarHelper;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import recycler.BaseRecyclerAdapter;
import app.time.CommonUtils;
import app.time.FileUtils;
import app.time.PermissionUtils;
import app.time.ShareHelper;
import io.reactivex.schedulers.Schedulers;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

/**
 * 多图浏览界面
 */
public class MISImageBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //==================================selectMode==================================
    private boolean selectMode = true;
    private MagicIndicator magicIndicator;
    private RecyclerView selectedList;
    private TextView checkmarkText;
    private SelectedImgAdapter selectedAdapter;
    private TextView selectCountView;
    /**
     * 已选中的条目，按选择时间排序
     */
    private final ArrayList<MISImageBean> selectedBeans = new ArrayList<>();
    /**
     * True while a video is among the picks; onClick uses it to allow only one video and to keep
     * videos and images apart.
     */
    private boolean hasVideo = false;
    /**
     * Kept in step with selectedBeans: raised or lowered at the same moment an entry is added or
     * removed.
     */
    private int selectedCount;
    /**
     * Maximum number of images allowed; taken from the "max_select_count" extra and defaults to 3.
     */
    private int maxSelectCount;
    private View bottomBlurBackground;
    /**
     * Creates the strip adapter on first use only, and gives the RecyclerView a horizontal layout
     * at the same time, so callers must go through this getter, not the field. Tapping a strip
     * item looks up the same bean in imageList and moves the pager there; a bean not found (-1) is
     * ignored.
     */
    private SelectedImgAdapter getSelectedAdapter(){
        if(selectedAdapter == null){
            selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            selectedAdapter = new SelectedImgAdapter(this);
            selectedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int adapterPosition, Object data) {
                    int index = imageList.indexOf((MISImageBean)data);
                    if(index>-1){
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            selectedList.setAdapter(selectedAdapter);
        }
        return selectedAdapter;
    }
    //==================================fields==================================
    private View titleLayout;
    private TextView bottomButton;

    /**
     * Stays false until the first onResume, so the resume that follows creation does not call
     * goOnPlayOnResume.
     */
    protected boolean wasPaused = false;
    boolean firstSelection = true;

	//==================================pictures==================================
    List<MISImageBean> imageList;
	private MISScrollViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
	private int currentPosition;
	private int totalCount;
    private boolean showBottomButton = false;
    private String titlePrefix = "";
    private TextView titleView;
    /**
     * Text from the "water_mark_text" extra; when empty, saving copies the original file
     * unchanged.
     */
    private String waterMarkText;
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When a swipe settles, the dot indicator is hidden 800 ms later; the delayed task is
        // posted on selectButton only because it is a view that is already attached.
        if(state == ViewPager.SCROLL_STATE_IDLE ){
            selectButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    magicIndicator.setVisibility(View.GONE);
                }
            }, 800);
        }
    }

    @Override
	public void onPageSelected(int position) {
        magicIndicator.setVisibility(View.GONE);
		this.currentPosition = position;
        // The modulo keeps the index inside the list even if the pager position were larger than
        // the list size.
        updateSelectState(imageList.get(position%imageList.size()).selected);
        if(firstSelection){
            firstSelection = false;
        }
        if(!selectMode) {
            // View mode shows a counter such as "prefix 2/5" for the second of five items.
            titleView.setText(titlePrefix + " " + (currentPosition + 1) + "/" + totalCount);
        }else{
            updateSelectIndex();
        }
    }

    //==================================UI-select==================================
    ImageView selectButton;
    LinearLayout backButton;
    ImageView backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(this);
		setContentView(R.layout.activity_mis_imagebrowser);
        // These extras must be read before initViews, because initViews hides the select controls
        // based on selectMode.
        selectMode = getIntent().getBooleanExtra("select_mode", true);
        showBottomButton = getIntent().getBooleanExtra("btmSelectBtnShow", false);
        titlePrefix = CommonUtils.nullToEmpty(getIntent().getStringExtra("title_pre"));
        initViews();
        bindClickListeners();
		init();
        hideStatusBar();

	}

    /**
     * Binds every view field and, in view-only mode, hides the select button and checkmark and
     * changes the back icon to a close icon. The bottom blur panel starts hidden and is shown
     * later only when something is selected.
     */
    private void initViews(){
        viewPager = (MISScrollViewPager) findViewById(R.id.mis_imagebrowser_svp_pager);
        selectButton = (ImageView)findViewById(R.id.mis_select);
        backButton = (LinearLayout) findViewById(R.id.mis_back);
        backIcon = (ImageView) findViewById(R.id.mis_back_icon);
        bottomBlurBackground=findViewById(R.id.bottom_blur_background);
        selectCountView=(TextView) findViewById(R.id.mis_select_count);
        //title
        titleLayout = findViewById(R.id.title_layout);
        titleView = findViewById(R.id.title);
        bottomButton = findViewById(R.id.btm_btn);
        //indicator
        magicIndicator = findViewById(R.id.preview_indicator);
        //select panel
        selectedList = (RecyclerView)findViewById(R.id.selected_list);
        checkmarkText = findViewById(R.id.checkmark_text);
        StatusBarHelper.fitStatusBar(this, titleLayout);
        if(!selectMode){
            selectButton.setVisibility(View.GONE);
            checkmarkText.setVisibility(View.GONE);
            backIcon.setImageResource(R.drawable.yantik_drawable_closed_x_icon);
        }
        bottomBlurBackground.setVisibility(View.GONE);
    }

    private void bindClickListeners(){
        viewPager.addOnPageChangeListener(this);
        selectButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectCountView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * 单图预览页，点击图片：显示/隐藏标题栏和底部按钮，或关闭
     */
    private void onSingleImageTap(int position) {
        if(showBottomButton) {
            if (titleLayout.getVisibility() == View.VISIBLE) {
                titleLayout.setVisibility(View.GONE);
                bottomButton.setVisibility(View.GONE);

            } else {
                titleLayout.setVisibility(View.VISIBLE);
                bottomButton.setVisibility(View.VISIBLE);
            }
        }else{
            finish();
        }
    }
    /**
     * Action sheet with a single save entry; only index 0 (save) does anything, and cancel does
     * nothing.
     */
    private void showSaveDialog(int position, final BigImageView image){
        new AlertView(null, null, getString(R.string.yantik_string_cancel),
                new String[]{getString(R.string.yantik_string_save_img)},
                null, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object action, int index) {
                if(index==0){
                    saveImageWithPermission(image);
                }
            }
        }).show();
    }

    /**
     * Runs on an io thread. It decodes the GIF at imagePath and writes its frames, one by one,
     * into a new file inside the "lightyear" folder of the external directory, keeping the source
     * frame delay and setting repeat 0. It emits the new file path on success and the error on
     * failure; in both cases the finally block finishes the encoder, closes the stream and
     * completes the emitter.
     */
    private void saveWatermarkGif(long s, ObservableEmitter<String> emitter) throws Exception {
        FileOutputStream fos = null;
        File file = null;
        GifEncoder encoder = null;
        try {
            file = new File(FileUtils.getExternalDir(MISImageBrowserActivity.this), "lightyear");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The output name comes from getSaveFileName, so every saved GIF here is named
            // "_fun_.gif" and replaces the earlier one.
            fos = new FileOutputStream(file = new File(file, getSaveFileName(imagePath)));
            GifDecoder decoder = new GifDecoder();
            File file1 = new File(imagePath);
            // The decoder is told the whole file length, so it reads the complete file before
            // frames are pulled.
            decoder.read(new FileInputStream(file1), (int) file1.length());
            encoder = new GifEncoder();
            encoder.start(fos);
            encoder.setRepeat(0);
            encoder.setFrameDelay(decoder.getFrameDelay());
            // frameCount：逐帧
            int frameCount = decoder.getFrameCount();
            Bitmap image;
            for (int i = 0; i < frameCount; i++) {
                // advance must come before getFrame on each pass so frame i is the current one; a
                // null frame is skipped instead of stopping the loop.
                decoder.advance();
                image = decoder.getFrame();  // frame i
                if (image != null) {
                    encoder.addFrame(passBitmap(image));
                }
            }

            emitter.onNext(file.getAbsolutePath());
        } catch (Throwable e) {
            e.printStackTrace();
            emitter.onError(e);
        } finally {
            try {
                if (encoder != null) {
                    encoder.finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FileUtils.closeQuietly(fos);
            emitter.onComplete();
        }
    }

    /**
     * Picks the save path: with no watermark text the original file is copied; with text, a file
     * of type 1 (the GIF case) goes through the async re-encode, and any other type is copied as
     * it is.
     */
    private void shareImage(){
        if(TextUtils.isEmpty(waterMarkText)){
            ShareHelper.saveFileTo(this, imagePath, getSaveFileName(imagePath), false, "lightyear");
            return;
        }
        if (FileTypeUtils.getFileType(new File(imagePath)) == 1) {//gif
            watermarkGif();
        } else {
            ShareHelper.saveFileTo(this, imagePath, getSaveFileName(imagePath), false, "lightyear");
        }
    }
    /**
     * Set by saveImageWithPermission and read later by shareImage and the GIF pipeline, including
     * from the permission callback after the dialog closes.
     */
    String imagePath;
	/**
	 * Needs the image to be fully downloaded: if BigImageView has no cached file yet, a toast is
	 * shown and nothing is saved. Without storage permission it asks for it, and the callback
	 * checks the permission again, because the result arrays alone are not trusted.
	 */
	private void saveImageWithPermission(final BigImageView view) {
        if(view.getCurrentImageFile()==null){
            CommonUtils.showToastRes(R.string.yantik_string_img_not_downloaded);
            return;
        }
        imagePath=view.getCurrentImageFile().getAbsolutePath();
        if (PermissionUtils.hasStoragePermission(MISImageBrowserActivity.this)) {
            // 保存图片
            shareImage();
        } else {
            PermissionUtils.requestStoragePermission(MISImageBrowserActivity.this, 1, new BaseActivity.PermissionCallback() {
                @Override
                public void onPermissionsResult(String[] permissions, int[] grantResults) {
                    if(PermissionUtils.hasStoragePermission(MISImageBrowserActivity.this)){
                        if (!TextUtils.isEmpty(imagePath)) {
                            // 保存图片
                            shareImage();
                        }
                    }
                }
            });
        }
	}
	/**
	 * Reads the launch extras, loads the media list, restores earlier picks, then sets up the
	 * pager in one of two ways: more than one item, or exactly one item. With zero items neither
	 * branch runs, and currentPosition ends at -1.
	 */
	private void init() {
        //params.
        maxSelectCount = getIntent().getIntExtra("max_select_count",3);
		int st = getIntent().getIntExtra("position", 0);
		// A negative start position is treated as 0; one past the end is clamped below, e.g.
		// position 7 with 5 items becomes 4.
		if(st <0 ){
            st = 0;
        }
        currentPosition=st;
        boolean isFromInnerImageSelector=
                getIntent().getBooleanExtra("from_inner_image_selector", false);
        if(isFromInnerImageSelector){
            imageList = MultiImageSelectorFragment.IMAGE_DATA_LIST;
        }else {
            imageList = (List<MISImageBean>) getIntent().getSerializableExtra("media");
        }
        waterMarkText=getIntent().getStringExtra("water_mark_text");
        if(imageList != null){
            for(MISImageBean o:imageList){
                if(o.selected){
                    selectedBeans.add(o);
                    selectedCount ++;
                    if(o.isVideo){
                        hasVideo=true;
                    }
                }
            }
            //sort asc.
            Collections.sort(selectedBeans, new Comparator<MISImageBean>() {
                @Override
                public int compare(MISImageBean o1, MISImageBean o2) {
                    if(o1.selectTime==o2.selectTime)
                        return 0;
                    return o2.selectTime > o1.selectTime ? -1 : 1;
                }
            });
        }
		// Here imageList must not be null, since size() is called without the guard used above.
		totalCount = imageList.size();
        if(currentPosition >= totalCount){
            currentPosition = totalCount -1;
        }
        if (totalCount > 1) {
            pagerAdapter = new PreviewPagerAdapter(this, imageList, viewPager);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            // false jumps straight to the start page without an animated scroll.
            viewPager.setCurrentItem(currentPosition, false);
            if (!selectMode) {//view only.
                // In view mode the video listener is an empty callback, and image taps go to
                // toggleChrome.
                pagerAdapter.setVideoListener(position -> { });
                pagerAdapter.setPreviewListener(new PreviewPagerAdapter.PreviewListener() {
                    @Override
                    public void onImagePreview(int position) {
                        toggleChrome(position);
                    }
                });
                // The dot indicator and the long-press save sheet are set up only when the bottom
                // button is off; with the button on, taps just show or hide the bars.
                if (!showBottomButton){
                    //多图
                    CircleNavigator indicator = new CircleNavigator(this);
                    indicator.setCircleCount(totalCount);
                    indicator.setRadius(10);
                    indicator.setCircleColor(getColorCompat(R.color.white));
                    magicIndicator.setNavigator(indicator);
                    ViewPagerHelper.bind(magicIndicator, viewPager);

                    pagerAdapter.setLongClickListener(new PreviewPagerAdapter.OnImageLongClickListener() {
                        @Override
                        public void onImageLongClick(int position, final BigImageView image) {
                            new AlertView(null, null, getString(R.string.yantik_string_cancel),
                                    new String[]{getString(R.string.yantik_string_save_img)},
                                    null, MISImageBrowserActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object action, int index) {
                                    if (index == 0) {
                                        saveImageWithPermission(image);
                                    }
                                }
                            }).show();
                        }
                    });
                }
            } else {
                // Select mode fills the strip with restored picks and shows the blur panel only if
                // at least one item is already selected.
                getSelectedAdapter().setItems(selectedBeans);
                bottomBlurBackground.setVisibility(selectedBeans.isEmpty() ? View.GONE : View.VISIBLE);
                updateSelectIndex();
            }
        }
        // The single-item case is the same in both modes: a tap goes to onSingleImageTap, a long
        // press offers saving unless the bottom button is shown, and the selection strip is always
        // filled.
        if(totalCount == 1){//选图，单图，视频
            pagerAdapter = new PreviewPagerAdapter(this, imageList, viewPager);
            pagerAdapter.setPreviewListener(new PreviewPagerAdapter.PreviewListener() {
                @Override
                public void onImagePreview(int position) {
                    onSingleImageTap(position);
                }
            });
            if (!showBottomButton){
                pagerAdapter.setLongClickListener(new PreviewPagerAdapter.OnImageLongClickListener() {
                    @Override
                    public void onImageLongClick(int position, final BigImageView view) {
                        showSaveDialog(position, view);
                    }
                });
            }
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setCurrentItem(currentPosition, false);
            getSelectedAdapter().setItems(selectedBeans);
            bottomBlurBackground.setVisibility(selectedBeans.isEmpty() ? View.GONE : View.VISIBLE);
            updateSelectIndex();
        }
        // In select mode there is no counter title; the next-step button shows the restored count
        // instead.
        if(!selectMode){
            titleView.setText(titlePrefix+" "+(currentPosition + 1) + "/" + totalCount);
        }else{//update next button
            updateNextButton();
        }
	}

    /**
     * Builds a fixed name from the detected file type, not from the given path: types 2 or 3 give
     * "_fun_.webp", type 1 gives "_fun_.gif", any other gives "_fun_.png".
     */
    public String getSaveFileName(String pathName) {
        String path = "_fun_";
        int type = FileTypeUtils.getFileType(new File(pathName));
        if (type == 2 || type == 3) {//webp
            path += ".webp";
        } else if (type == 1) {//gif
            path += ".gif";
        } else {
            path += ".png";
        }

        return path;

    }

    //多图预览页，点击图片：显示/隐藏标题栏和底部按钮，或关闭
    private void toggleChrome(int position){
        if(showBottomButton) {
            if (titleLayout.getVisibility() == View.VISIBLE) {
                titleLayout.setVisibility(View.GONE);
                bottomButton.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                bottomButton.setVisibility(View.VISIBLE);
            }
        }else{
            finish();
        }
    }

   /**
    * Every exit, including back and result returns, uses the centered fade animations.
    */
   @Override
    public void finish() {
        super.finish();
       overridePendingTransition(R.anim.yantik_anim_fade_in_center,
               R.anim.yantik_anim_fade_out_center);
    }

    /**
     * Paths in selection-time order, because selectedBeans keeps that order.
     */
    ArrayList<String> getSelectedPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (MISImageBean image : selectedBeans) {
            result.add(image.path);
        }
        return result;
    }
    @Override
	public void onBackPressed() {
        // In select mode, back still counts as a result: the current picks go back as "M_LIST"
        // with RESULT_OK but without the "finish" flag set by the next-step button.
        if(selectMode) {
            Intent data = new Intent();
            data.putStringArrayListExtra("M_LIST", getSelectedPaths());
            setResult(RESULT_OK, data);
            finish();
        }else{
            try {
                // If the video player handles back itself (for example, leaving full screen),
                // audio focus is given up and the activity stays open.
                if (JZVideoPlayer.backPress()) {
                    AudioFocusHelper.abandonFocus();
                    return;
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            super.onBackPressed();
        }
	}

    /**
     * Each player call is wrapped on its own, so a failure clearing saved progress does not stop
     * the pause.
     */
    public void pauseVideos(){
        try {
            JZVideoPlayer.clearSavedProgress(this, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            JZVideoPlayer.goOnPlayOnPause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resumeVideos(){
        if(wasPaused) {
            try {
                JZVideoPlayer.goOnPlayOnResume();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        wasPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            JZVideoPlayer jzv = JZVideoPlayerManager.getCurrentJzvd();
            // 非全屏播放时释放所有视频
            if (jzv != null && jzv.currentScreen != 2) {
                JZVideoPlayer.releaseAllVideos();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    FcRCDlg dialog;
    /**
     * Reuses one dialog instance; its only button closes it, and the cancel button is hidden.
     */
    private void showTip(String msg){
        if(dialog==null){
            dialog = new FcRCDlg(this);
        }
        dialog.setDesc(msg);
        dialog.setOkButton(getString(R.string.yantik_string_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.hideCancelButton();
        dialog.show();
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.mis_select){
            // The modulo maps the pager item back into the list before the bean is read; the range
            // check guards against a list that has changed size.
            currentPosition=viewPager.getCurrentItem() % totalCount;
            if(currentPosition>=imageList.size())
                return;
            MISImageBean path = imageList.get(currentPosition);
            boolean newSelect=!path.selected;
            // Deselecting a video clears hasVideo, because at most one video can be selected at
            // any time.
            if(!newSelect){//取消选择
                if(path.isVideo){
                    hasVideo=false;
                }
                selectedCount--;
                selectedBeans.remove(path);
            }else{//增选
                if(path.isVideo){
                    // Rules for a new pick: only one video; a video only when nothing else is
                    // selected; no image while a video is selected; and images up to
                    // maxSelectCount, e.g. with max 3 and 3 selected, 3+1 > 3 shows the limit tip.
                    if(hasVideo){//已经选中过，不再选中
                        showTip(getString(R.string.yantik_string_one_video_only));
                        return;
                    }else{
                        if(selectedCount>0){
                            showTip(getString(R.string.yantik_string_video_image_confilict));
                            return;
                        }
                        hasVideo=true;
                    }
                }else if(hasVideo){//已经选中过，不再选中
                    showTip(getString(R.string.yantik_string_video_image_confilict));
                    return;
                }else if((selectedCount+1) > maxSelectCount){
                    showTip(getString(R.string.yantik_string_msg_amount_limit, maxSelectCount));
                    return;
                }
                // The timestamp puts this pick after all earlier ones, matching the sort done in
                // init.
                path.selectTime=System.currentTimeMillis();
                selectedCount++;
                selectedBeans.add(path);
            }
            // The bean's flag changes only after all checks pass, so a rejected pick leaves the
            // state untouched.
            path.selected=newSelect;
            updateSelectState(newSelect);
            getSelectedAdapter().setItems(selectedBeans);
            bottomBlurBackground.setVisibility(selectedBeans.isEmpty() ? View.GONE : View.VISIBLE);
            updateSelectIndex();
        } else if(view.getId() == R.id.mis_back || view.getId() == R.id.cancel) {
            onBackPressed();
        } else if(view.getId() == R.id.mis_select_count){
            Intent data = new Intent();
            data.putStringArrayListExtra("M_LIST", getSelectedPaths());
            // The "finish" extra tells the caller that the user confirmed with the next-step
            // button, not with back.
            data.putExtra("finish", true);
            setResult(RESULT_OK, data);
            finish();
        }else if(view.getId() == R.id.btm_btn) {
            Intent intent = new Intent();
            // View mode with the bottom button returns only the position of the item being shown.
            intent.putExtra("select_position", currentPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //==================================底部导航==================================
    private void updateNextButton(){
        // Disabled at zero; otherwise the text includes the count, e.g. three picks fill the count
        // into the next-step format string.
        selectCountView.setEnabled(selectedCount>0);
        selectCountView.setText(selectedCount == 0 ? getString(R.string.yantik_string_next_step):getString(R.string.yantik_string_next_step_d, selectedCount));
    }

    /**
     * Shows a loading indicator and runs the GIF re-encode off the main thread; results arrive on
     * the main thread. A non-empty new path is saved with the true flag, otherwise the original is
     * saved with false; on error the original is also saved. The loading indicator is closed in
     * onError or onComplete.
     */
    private void watermarkGif() {
        final long s = System.currentTimeMillis();
        showDefaultLoading();
        addDisposable(Observable.<String>create(emitter -> saveWatermarkGif(s, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ShareHelper.saveFileTo(MISImageBrowserActivity.this, s, getSaveFileName(s), true, "lightyear");
                } else {
                    ShareHelper.saveFileTo(MISImageBrowserActivity.this, imagePath, getSaveFileName(imagePath), false, "lightyear");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ShareHelper.saveFileTo(MISImageBrowserActivity.this, imagePath, getSaveFileName(imagePath), false, "lightyear");
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        }));
    }

    /**
     * Returns the decoded frame unchanged; it is the single point through which every frame goes
     * before it is encoded.
     */
    private Bitmap passBitmap(Bitmap image) {
        return image;
    }
    //选择模式更新
    private void updateSelectState(boolean checked) {
           if(checked){
               selectButton.setImageResource( R.drawable.yantik_drawable_btn_selected);
               checkmarkText.setVisibility(View.VISIBLE);
           }else{
               selectButton.setImageResource( R.drawable.yantik_drawable_btn_unselected);
               checkmarkText.setVisibility(View.GONE);
           }
            updateNextButton();
    }
    /**
     * Skipped when currentPosition is -1 (empty list). It marks the current item in the strip and,
     * if that item is selected, shows its 1-based order, e.g. the second pick shows "2".
     */
    private void updateSelectIndex(){
        if(currentPosition<0)
            return;
        getSelectedAdapter().setSelectedPath(imageList.get(currentPosition).path);
        //标注第几张
        int index = selectedBeans.indexOf(imageList.get(currentPosition));
        if(index>=0) {
            checkmarkText.setText("" + (index + 1));
            final int finalIndex = index;
            // Posted so the scroll runs after the strip has laid out any items just given to
            // setItems.
            selectedList.post(new Runnable() {
                @Override
                public void run() {
                    selectedList.smoothScrollToPosition(finalIndex);
                }
            });
        }
    }
}
