/*
 * Shows a grid picker for cloud albums. onCreate restores any saved selection, gets a
 * CloudViewModel, asks CloudAlbumApi to refresh and starts LoadDataCoroutine, and
 * FolderListObserver receives the folder lists it publishes. Picking a folder in FolderPopWindow
 * comes back through onItemClick and rebinds the grid. A grid tap goes to onPictureClick, which
 * returns the item at once, opens video playback (request 166) or opens the image preview (request
 * 609). Selection changes reach onChange, which updates the buttons, and the confirm branch of
 * onClick checks the minimum counts before handing the selection to onResult or to the static
 * listener.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.animators.AlphaInAnimationAdapter;
import com.luck.picture.lib.animators.SlideInBottomAnimationAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnAlbumItemClickListener;
import com.luck.picture.lib.listener.OnPhotoSelectChangedListener;
import com.luck.picture.lib.observable.ImagesObservable;
import com.luck.picture.lib.tools.JumpUtils;
import com.luck.picture.lib.tools.ValueOf;
import com.luck.picture.lib.widget.FolderPopWindow;
import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.tencent.teamgallery.base.ViewModelUtil;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;

import androidx.lifecycle.ViewModelKt;

import app.album.cloud.FolderListObserver;
import app.album.cloud.LoadDataCoroutine;
import app.crash.CommonUtils;
import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PictureSelectorCloudActivity extends PictureBaseActivity
        implements View.OnClickListener, OnAlbumItemClickListener, OnPhotoSelectChangedListener<LocalMedia> {

    public static final int initialPosition = 0;
    public FolderPopWindow folderWindow;
    public TextView titleView;
    public View backView;
    public RelativeLayout selectBarLayout;
    public TeamTitleBar titleBar;
    public TeamButton confirmButton;
    public TeamButton previewButton;
    public ImageView arrowView;
    public TextView emptyView;
    public RecyclerPreloadView recyclerView;
    public PictureImageGridAdapter imageGridAdapter;
    public CloudViewModel viewModel;
    /**
     * Loaded in initWidgets; onDestroy cancels it and drops the reference.
     */
    public Animation modalInAnimation = null;
    /**
     * Uptime of the last title-bar tap that did not trigger the scroll; the titleBar branch of
     * onClick measures its 500 ms double-tap window from here.
     */
    public long lastTitleClickTime = 0;

    @Override
    public int getResourceId() {
        return R.layout.album_picture_selector_cloud;
    }

    @Override
    public void initWidgets() {
        findViewById(R.id.container);
        titleBar = findViewById(R.id.titleBar);
        titleBar.alignTitleLeft();
        titleView = titleBar.getTitleView();
        backView = titleBar.getBackView();
        backView.setOnClickListener(this);
        // The arrow is built in code and placed to the right of the title. It shares the title's
        // click branch in onClick, so tapping either one opens or closes the folder popup.
        arrowView = new ImageView(this);
        arrowView.setImageResource(R.drawable.widget_select_down);
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowView.setOnClickListener(this);
        titleBar.setTitleViewRight(arrowView);
        confirmButton = findViewById(R.id.btn_confirm);
        previewButton = findViewById(R.id.picture_id_preview);
        recyclerView = findViewById(R.id.picture_recycler);
        selectBarLayout = findViewById(R.id.select_bar_layout);
        emptyView = findViewById(R.id.tv_empty);
        // Sets the label for zero selected items before onChange first runs.
        updateConfirmButtonText(0);

        modalInAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_anim_modal_in);

        previewButton.setOnClickListener(this);
        // Taps on the bar outside its child views reach the titleBar branch of onClick, which
        // drives the double-tap scroll to the top.
        titleBar.setOnClickListener(this);
        previewButton.setMainStyle(false);
        previewButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The bottom bar is hidden only in single selection with direct return; that same pair
        // makes onPictureClick finish at once.
        previewButton.setVisibility(config.enablePreview
                ? View.VISIBLE : View.GONE);
        selectBarLayout.setVisibility(config.selectionMode == 1
                && config.isSingleDirectReturn ? View.GONE : View.VISIBLE);

        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        String cameraRoll = getString(R.string.picture_camera_roll);
        titleView.setText(cameraRoll);
        // -1 until a folder is chosen; onItemClick replaces it and onPictureClick sends it as
        // bucket_id.
        titleView.setTag(R.id.view_tag, -1);

        // 图片列表点击 展开图片文件夹
        folderWindow = new FolderPopWindow(this);
        // The popup gets the same arrow view that sits in the title bar.
        folderWindow.setArrowImageView(arrowView);
        folderWindow.setOnAlbumItemClickListener(this);
        // The column count falls back to 4 when imageSpanCount is 0 or less; the decoration and the
        // layout manager get the same count so the spacing matches the columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount > 0 ? config.imageSpanCount : 4,
                CommonUtils.dpToPx(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount > 0 ? config.imageSpanCount : 4));
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off and then the item animator is removed completely, so
        // refreshes such as selection changes redraw items in place.
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }

        // 中间recyclerView 空白展示问题
        emptyView.setText(getString(R.string.picture_empty));

        // This activity is the adapter's listener, so selection changes and item taps come back to
        // onChange, onPictureClick and onTakePhoto.
        imageGridAdapter = new PictureImageGridAdapter(this, config);
        imageGridAdapter.setOnPhotoSelectChangedListener(this);

        // Mode 1 wraps the adapter in a fade-in adapter and mode 2 in a slide-in-from-bottom
        // adapter; any other value uses it directly. Either way, data and selection calls in this
        // class still go to imageGridAdapter itself.
        int animationMode = config.animationMode;
        switch (animationMode) {
            case 1:
                recyclerView.setAdapter(new AlphaInAnimationAdapter(imageGridAdapter));
                break;
            case 2:
                recyclerView.setAdapter(new SlideInBottomAnimationAdapter(imageGridAdapter));
                break;
            default:
                // 保留默认
                recyclerView.setAdapter(imageGridAdapter);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With RESULT_OK only request 166 is acted on here, and only a non-empty selectList ends
        // the pick; an OK result for 609 is left to the super call.
        if (resultCode == RESULT_OK) {
            if (requestCode == 166 && intent != null) {
                ArrayList<LocalMedia> selectList =
                        intent.getParcelableArrayListExtra("selectList");
                if (selectList != null && selectList.size() > 0) {
                    onResult(selectList);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On a cancel that carries a list, the grid's selection is resynced from it. When
            // isCompleteOrSelected is also true, the list first goes to onResult whatever the
            // media type and crop flags.
            if (intent != null) {
                ArrayList<LocalMedia> selectList =
                        intent.getParcelableArrayListExtra("selectList");
                if (imageGridAdapter != null && selectList != null) {
                    boolean isCompleteOrSelected =
                            intent.getBooleanExtra("isCompleteOrSelected", false);
                    if (isCompleteOrSelected) {
                        // With config.isWithVideoImage set, any image in the list leads to j0; otherwise only the
                        // first item's path is checked.
                        if (config.isWithVideoImage) {
                            boolean isHasImage = false;
                            int size = selectList.size();
                            for (int i = 0; i < size; i++) {
                                if (PictureMimeType.isHasImage(selectList.get(i).getMimeType())) {
                                    isHasImage = true;
                                    break;
                                }
                            }
                            if (isHasImage && config.enableCrop
                                    && !config.isCheckOriginalImage) {
                                onResult(selectList);
                            } else {
                                onResult(selectList);
                            }
                        } else {
                            // An empty list gives an empty mime string for the image check.
                            String url = selectList.size() > 0 ? selectList.get(0).getMimeType() : "";
                            boolean isHasImage = PictureMimeType.isHasImage(url);
                            if (config.enableCrop && isHasImage
                                    && !config.isCheckOriginalImage) {
                                onResult(selectList);
                            } else {
                                onResult(selectList);
                            }
                        }
                    }
                    // Runs whether or not the list was just returned, so the grid's check marks
                    // match the selection the returning screen reported.
                    imageGridAdapter.bindSelectData(selectList);
                    imageGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initPictureSelectorStyle() {
        // Binds the selection held in selectionMedias; with chooseMode 2 the preview button is
        // hidden even when enablePreview made it visible.
        imageGridAdapter.bindSelectData(selectionMedias);
        if (config.chooseMode == 2) {
            previewButton.setVisibility(View.GONE);
        }
    }

    /**
     * A folder was picked in the folder list.
     */
    @Override
    public void onItemClick(int currentDirectory, boolean total, long pos,
            String title, List<LocalMedia> result) {
        // Set only when config.isCamera is set and total is true.
        boolean isShowCamera = config.isCamera && total;
        imageGridAdapter.setShowCamera(isShowCamera);
        titleView.setText(title);
        // Image count of the chosen folder, or 0 when folderWindow has no folder at that index. It
        // is kept in view_count_tag, and onPictureClick sends it as count.
        int num = folderWindow.getFolder(currentDirectory) != null
                ? folderWindow.getFolder(currentDirectory).getImageNum() : 0;
        titleView.setTag(R.id.view_count_tag, num);
        // Replaces the grid data and jumps to the first item, so a new folder never opens at the
        // old scroll offset.
        imageGridAdapter.bindData(result);
        recyclerView.scrollToPosition(0);
        // The folder's pos replaces the initial -1 here; onPictureClick reads it back with
        // ValueOf.toLong for bucket_id.
        titleView.setTag(R.id.view_tag, pos); // Id
        folderWindow.dismiss();
    }

    /**
     * Left empty, so this callback has no effect on this screen.
     */
    @Override
    public void onTakePhoto() {
    }

    /**
     * 这里处理item点击事件
     *
     * @param data     LocalMedia
     * @param position 位置
     */
    @Override
    public void onPictureClick(LocalMedia media, int position) {
        // When config.selectionMode is 1 and config.isSingleDirectReturn is set, a tap ends the pick at once with just this item and
        // opens no preview.
        if (config.selectionMode == 1 && config.isSingleDirectReturn) {
            // The result holds only the tapped item and not the adapter's current selection.
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            if (config.enableCrop && !config.isCheckOriginalImage) {
                onResult(result);
            } else {
                onResult(result);
            }
            return;
        }
        // The item is read again from imageGridAdapter.getData() at position instead of using the
        // media argument; media is not used after this point.
        List<LocalMedia> data1 = imageGridAdapter.getData();
        LocalMedia item = data1.get(position);
        String url = item.getMimeType();
        Bundle bundle = new Bundle();
        ArrayList<LocalMedia> images = new ArrayList<>();
        // Videos never open the image preview. With config.selectionMode equal to 1 and config.enPreviewVideo unset the video is
        // returned directly; otherwise the video preview opens under request code 166, which
        // onActivityResult handles.
        if (PictureMimeType.isHasVideo(url)) {
            if (config.selectionMode == 1
                    && !config.enPreviewVideo) {
                images.add(item);
                onResult(images);
            } else {
                // 是视频 //这里没有存数据
                bundle.putParcelable("mediaKey", item);
                JumpUtils.startPictureVideoPlayActivity(this, bundle, 166);
            }
            return;
        }
        // The whole grid list goes through ImagesObservable while the bundle carries only the
        // selection and the position. A new ArrayList is saved, so adding or removing items in the
        // adapter's list later does not change what was stored.
        List<LocalMedia> selectedData = imageGridAdapter.getSelectedData();
        ImagesObservable.getInstance().saveData(new ArrayList<>(data1));
        bundle.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectedData);
        bundle.putInt("position", position);
        bundle.putBoolean("isOriginal", config.isCheckOriginalImage);
        bundle.putBoolean("isShowCamera", imageGridAdapter.isShowCamera());
        // Folder id from the title tag: -1 until onItemClick has run, then the chosen folder's
        // pos.
        bundle.putLong("bucket_id", ValueOf.toLong(titleView.getTag(R.id.view_tag)));
        bundle.putInt("page", mPage);
        bundle.putParcelable("PictureSelectorConfig", config);
        // Folder image count from view_count_tag, which only onItemClick sets.
        bundle.putInt("count",
                ValueOf.toInt(titleView.getTag(R.id.view_count_tag)));
        bundle.putString("currentDirectory", titleView.getText().toString());
        // Request code 609; this class's onActivityResult acts on it only through the super call
        // and the cancel branch.
        JumpUtils.startPicturePreviewActivity(this, config.isWeChatStyle, bundle, 609);
        overridePendingTransition(R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
    }

    @Override
    public void onChange(List<LocalMedia> selectData) {
        // With nothing selected, confirm stays enabled only if config.returnEmpty is set; onClick handles that
        // empty confirm.
        boolean isEnable = selectData.size() != 0;
        if (isEnable) {
            confirmButton.setEnabled(true);
            confirmButton.setSelected(true);
            previewButton.setEnabled(true);
            previewButton.setSelected(true);
            updateConfirmButtonText(selectData.size());
        } else {
            confirmButton.setEnabled(config.returnEmpty);
            confirmButton.setSelected(false);
            previewButton.setEnabled(false);
            previewButton.setSelected(false);
            updateConfirmButtonText(0);
        }
    }

    /**
     * When config.selectionMode is 1, or nothing is selected, the label has no number; otherwise the count is
     * formatted in, so 3 selected items give picture_upload_num with 3.
     */
    public void updateConfirmButtonText(int selectSize) {
        if (config.selectionMode == 1) {
            confirmButton.setText(getString(R.string.picture_upload));
        } else {
            if (selectSize <= 0) {
                confirmButton.setText(getString(R.string.picture_upload));
            } else {
                confirmButton.setText(getString(R.string.picture_upload_num,
                        selectSize));
            }
        }
    }

    /**
     * 包括点击选择文件夹
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back first closes an open folder popup and stays on the screen; otherwise onBackPressed
        // runs, which also calls the listener's onCancel.
        if (id == backView.getId()) {
            if (folderWindow != null && folderWindow.isShowing()) {
                folderWindow.dismiss();
                return;
            }
            onBackPressed();
        } else if (id == titleView.getId() || id == arrowView.getId()) {
            if (folderWindow.isShowing()) {
                folderWindow.dismiss();
            } else {
                // The popup drops down from the whole title bar, not from the title text.
                folderWindow.showAsDropDown(titleBar);
                // Check marks are refreshed from the current selection each time the popup
                // opens, unless single selection returns at once.
                if (!config.isSingleDirectReturn) {
                    List<LocalMedia> selectedData = imageGridAdapter.getSelectedData();
                    folderWindow.updateFolderCheckStatus(selectedData);
                }
            }
        } else if (id == R.id.picture_id_preview) {
            // images is a separate copy sent as previewSelectList, while selectList carries the
            // adapter's own list; both start with the same items.
            List<LocalMedia> selectedData = imageGridAdapter.getSelectedData();
            ArrayList<LocalMedia> images = new ArrayList<>();
            int length = selectedData.size();
            for (int i = 0; i < length; i++) {
                LocalMedia media = selectedData.get(i);
                images.add(media);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("previewSelectList", images);
            bundle.putParcelableArrayList("selectList",
                    (ArrayList<? extends Parcelable>) selectedData);
            // Unlike a grid tap, this bundle sets bottom_preview and sends no position, bucket_id,
            // page, count or config.
            bundle.putBoolean("bottom_preview", true);
            bundle.putBoolean("isOriginal", config.isCheckOriginalImage);
            bundle.putBoolean("isShowCamera", imageGridAdapter.isShowCamera());
            bundle.putString("currentDirectory", titleView.getText().toString());
            JumpUtils.startPicturePreviewActivity(this, config.isWeChatStyle, bundle, 609);
            overridePendingTransition(R.anim.picture_anim_enter, R.anim.picture_anim_fade_in);
        } else if (id == R.id.btn_confirm) { // 完成
            List<LocalMedia> images = imageGridAdapter.getSelectedData();
            int size = images.size();
            int num = images.size();
            // Only the first selected item's mime type goes into url and isHasImage. It decides
            // the type checks in the non-mixed branch and the crop branch further down, and with
            // nothing selected url is empty.
            LocalMedia media = num > 0 ? images.get(0) : null;
            String url = media != null ? media.getMimeType() : "";
            boolean isHasImage = PictureMimeType.isHasImage(url);
            // Minimum counts apply only when config.selectionMode is 2. With config.isWithVideoImage set, images and videos are
            // counted separately, so 3 images and 1 video against config.minSelectNum of 4 fail on images.
            // Otherwise the first item's type decides which minimum applies to the total count.
            if (config.isWithVideoImage) {
                int imageNum = 0;
                int videoNum = 0;
                for (int i = 0; i < size; i++) {
                    LocalMedia image = images.get(i);
                    if (PictureMimeType.isHasVideo(image.getMimeType())) {
                        videoNum++;
                    } else {
                        imageNum++;
                    }
                }
                if (config.selectionMode == 2) {
                    if (config.minSelectNum > 0 && imageNum < config.minSelectNum) {
                        showPromptDialog(getString(R.string.picture_min_img_num, config.minSelectNum));
                        return;
                    }
                    if (config.minVideoSelectNum > 0 && videoNum < config.minVideoSelectNum) {
                        showPromptDialog(getString(R.string.picture_min_video_num,
                                config.minVideoSelectNum));
                        return;
                    }
                }
            } else {
                if (config.selectionMode == 2) {
                    if (PictureMimeType.isHasImage(url)) {
                        // 图片
                        int imageNum = config.minSelectNum;
                        if (imageNum > 0 && size < imageNum) {
                            showPromptDialog(getString(R.string.picture_min_img_num, imageNum));
                            return;
                        }
                    }
                    // When the first item is a video, the total count of all selected items is
                    // measured against minVideoSelectNum.
                    if (PictureMimeType.isHasVideo(url)) {
                        // 视频
                        int videoSize = config.minVideoSelectNum;
                        if (videoSize > 0 && size < videoSize) {
                            showPromptDialog(getString(R.string.picture_min_video_num, videoSize));
                            return;
                        }
                    }
                }
            }
            // With config.returnEmpty set, an empty confirm is allowed. It still fails any positive minimum
            // when config.selectionMode is 2; otherwise the empty list goes to the result listener when there is one, or back
            // as the activity result.
            if (config.returnEmpty && size == 0) {
                // size is 0 here, so any positive minimum fails; the image minimum is checked
                // before the video minimum.
                if (config.selectionMode == 2) {
                    if (config.minSelectNum > 0 && size < config.minSelectNum) {
                        showPromptDialog(
                                getString(R.string.picture_min_img_num, config.minSelectNum));
                        return;
                    } else if (config.minVideoSelectNum > 0 && size < config.minVideoSelectNum) {
                        showPromptDialog(getString(R.string.picture_min_video_num, config.minVideoSelectNum));
                        return;
                    }
                }
                // Returns through the static listener when one is set, otherwise as an OK activity
                // result built by PictureSelector.putIntentResult; exit follows in both cases.
                if (PictureSelectionConfig.listener != null) {
                    PictureSelectionConfig.listener.onResult(images);
                } else {
                    setResult(RESULT_OK, PictureSelector.putIntentResult(images));
                }
                exit();
            } else {
                // With config.isCheckOriginalImage set the list always goes to q0. Otherwise j0 is used only when config.enableCrop
                // is set and an image is found, and an empty list does nothing.
                if (config.isCheckOriginalImage) {
                    onResult(images);
                } else {
                    // chooseMode 0 with isWithVideoImage scans every item for an image; other
                    // cases rely on the first item's type in isHasImage.
                    if (config.chooseMode == 0
                            && config.isWithVideoImage) {
                        // Works as a non-empty check. An empty selection gets here only when
                        // returnEmpty is off, and then nothing happens; onChange keeps confirm
                        // disabled in that state.
                        if ((images.size() > 0 ? images.get(0) : null) != null) {
                            if (config.enableCrop) {
                                int num2 = images.size();
                                boolean isHasImage2 = false;
                                for (int i = 0; i < num2; i++) {
                                    if (PictureMimeType.isHasImage(images.get(i).getMimeType())) {
                                        isHasImage2 = true;
                                        break;
                                    }
                                }
                                if (isHasImage2) {
                                    onResult(images);
                                } else {
                                    onResult(images);
                                }
                            } else {
                                onResult(images);
                            }
                        }
                    } else {
                        if ((images.size() > 0 ? images.get(0) : null) != null) {
                            if (config.enableCrop && isHasImage) {
                                onResult(images);
                            } else {
                                onResult(images);
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.titleBar) {
            // Two taps within 500 ms of uptime scroll the grid to the top, and a slower tap only
            // records its time. A tap that scrolls leaves the stamp as it is, so a third tap
            // within 500 ms of the first also scrolls.
            if (SystemClock.uptimeMillis() - lastTitleClickTime < 500) {
                if (imageGridAdapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(0);
                }
            } else {
                lastTitleClickTime = SystemClock.uptimeMillis();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved selection replaces selectionMedias only when one was stored; the adapter is updated only if
        // it already exists.
        if (savedInstanceState != null) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(savedInstanceState);
            selectionMedias = result == null ? selectionMedias : result;
            if (imageGridAdapter != null) {
                imageGridAdapter.bindSelectData(selectionMedias);
            }
        }

        // The view model is requested with the Application; requireNonNull makes a missing one
        // fail here rather than at the observe call below.
        viewModel = ViewModelUtil.getViewModel(this, CloudViewModel.class, getApplication());
        Objects.requireNonNull(viewModel);
        // start loading through the cloud album api in the view model's scope
        CloudAlbumApi albumApi = ServiceLocator.getService(CloudAlbumApi.class);
        albumApi.refreshAlbums(null, null);
        // The load is tied to viewModelScope, which is cancelled when the view model is cleared,
        // not each time the activity is recreated.
        new LoadDataCoroutine(viewModel, albumApi).launchIn(ViewModelKt.getViewModelScope(viewModel));

        // With this activity as owner, folder lists are delivered only while it is at least
        // started, and the observer is removed on destroy; a value already held is delivered on
        // observe.
        viewModel.foldersLiveData.observe(this, new FolderListObserver(this));
    }

    @Override
    public void onBackPressed() {
        // The listener's onCancel runs after the default back handling, and exit is called after
        // it.
        super.onBackPressed();
        if (PictureSelectionConfig.listener != null) {
            PictureSelectionConfig.listener.onCancel();
        }
        exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (modalInAnimation != null) {
            modalInAnimation.cancel();
            modalInAnimation = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the grid size, the first folder's image count when the folder list is non-empty,
        // and the selected media; nothing is saved if the adapter was never created.
        if (imageGridAdapter != null) {
            outState.putInt("oldCurrentListSize", imageGridAdapter.getSize());
            if (folderWindow.getFolderData().size() > 0) {
                outState.putInt("all_folder_size", folderWindow.getFolder(0).getImageNum());
            }
            List<LocalMedia> result = imageGridAdapter.getSelectedData();
            if (result != null) {
                PictureSelector.saveSelectorList(outState, result);
            }
        }
    }

    public final void showEmptyView(String emptyTitle, int resourceDrawable) {
        // Does nothing while the view is already visible, so a second call cannot change the text
        // or icon until the view is hidden again.
        if (emptyView.getVisibility() == View.GONE || emptyView.getVisibility() == View.INVISIBLE) {
            // The drawable goes in the top slot above the text; 0 leaves the start, end and bottom
            // slots empty.
            emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    resourceDrawable,
                    0,
                    0);
            emptyView.setText(emptyTitle);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
