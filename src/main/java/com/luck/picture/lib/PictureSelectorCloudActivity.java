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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.dragselectrecyclerview.DragSelectTouchListener;
import com.luck.picture.lib.widget.dragselectrecyclerview.DragSelectionProcessor;
import com.luck.picture.lib.widget.dragselectrecyclerview.RecyclerPreloadView;
import com.tencent.teamgallery.base.ViewModelUtil;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;

import app.album.cloud.DebugLog;
import app.album.cloud.FolderListObserver;
import app.album.cloud.LoadDataCoroutine;
import app.album.cloud.data.PreviewDataHolder;
import app.image.picker.selection.callback.MediaListCallback;
import app.image.picker.selection.callback.MediaResultCallback;
import app.album.cloud.navigation.PreviewLauncher;
import app.album.cloud.widget.FolderPopupWindow;
import app.album.cloud.widget.drag.PictureDragSelectLoaderSelection;
import app.crash.CommonUtils;
import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import base.util.IdUtils;
import ktx.scope.ScopeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import coroutines.dispatch.AppDispatchers;

/**
 * Grid picker for cloud album media, with a folder drop-down, a preview button and a confirm
 * button. Folders load through CloudViewModel, and selection changes arrive through the callback
 * interfaces implemented here.
 */
public class PictureSelectorCloudActivity extends PictureBaseActivity
        implements View.OnClickListener, MediaResultCallback, MediaListCallback {

    public static final int initialPosition = 0;
    public FolderPopupWindow folderWindow;
    public TextView titleView;
    public View backView;
    public RelativeLayout selectBarLayout;
    public TeamTitleBar titleBar;
    public TeamButton confirmButton;
    public DragSelectTouchListener dragSelectTouchListener;
    public TeamButton previewButton;
    public ImageView arrowView;
    public TextView emptyView;
    public RecyclerPreloadView recyclerView;
    public PictureImageGridAdapter imageGridAdapter;
    public CloudViewModel viewModel;
    public Animation modalInAnimation = null;
    /**
     * Uptime of the last title-bar tap that started a double-tap window; onClick compares against
     * it.
     */
    public long lastTitleClickTime = 0;

    @Override
    public int f0() {
        return R.layout.picture_selector;
    }

    @Override
    public void o0() {
        findViewById(R.id.container);
        titleBar = findViewById(R.id.titleBar);
        titleBar.alignTitleLeft();
        titleView = titleBar.getTitleView();
        backView = titleBar.getBackView();
        backView.setOnClickListener(this);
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
        // Runs before any selection exists, so the button starts with the plain upload label.
        updateConfirmButtonText(0);

        modalInAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_anim_modal_in);

        previewButton.setOnClickListener(this);
        titleBar.setOnClickListener(this);
        previewButton.setMainStyle(false);
        previewButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The bottom bar is hidden only when s_3.n is 1 and s_3.e is set; that same pair makes
        // onItemClick finish at once.
        previewButton.setVisibility(s_3.S
                ? View.VISIBLE : View.GONE);
        selectBarLayout.setVisibility(s_3.n == 1
                && s_3.e ? View.GONE : View.VISIBLE);

        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        confirmButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        String cameraRoll = getString(R.string.picture_camera_roll);
        titleView.setText(cameraRoll);
        // -1 until a folder is chosen; onMediaResult replaces it and onItemClick sends it as
        // bucket_id.
        titleView.setTag(R.id.view_tag, -1);

        // 图片列表点击 展开图片文件夹
        folderWindow = new FolderPopupWindow(this);
        folderWindow.arrowView = arrowView;
        folderWindow.setOnAlbumItemClickListener(this);
        // The column count falls back to 4 when s_3.y is 0 or less; the decoration and the layout
        // manager get the same count so the spacing matches the columns.
        recyclerView.g(new GridSpacingItemDecoration(s_3.y > 0 ? s_3.y : 4,
                CommonUtils.dpToPx(this, 2.0F), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, s_3.y > 0 ? s_3.y : 4));
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // The flag on the current animator is cleared before the animator is removed; a null
        // animator skips both steps.
        if (animator != null) {
            ((SimpleItemAnimator) animator).g_4 = false;
            recyclerView.setItemAnimator(null);
        }

        // 中间recyclerView 空白展示问题
        emptyView.setText(getString(R.string.picture_empty));
        int mimeType = s_3.b_3;
        IdUtils.applyEmptyStyle(emptyView);

        imageGridAdapter = new PictureImageGridAdapter(this, s_3);
        imageGridAdapter.setOnPhotoSelectChangedListener(this);

        dragSelectTouchListener = new DragSelectTouchListener();
        DragSelectionProcessor dragSelectionProcessor = new DragSelectionProcessor(
                new PictureDragSelectLoaderSelection(recyclerView, imageGridAdapter));
        // The processor wraps the same grid and adapter, so drag selection acts on these items;
        // onProgress forwards into this listener, so it must exist before callbacks arrive.
        dragSelectTouchListener.l = dragSelectionProcessor;
        recyclerView.addOnItemTouchListener(dragSelectTouchListener);

        int animationMode = s_3.r0;
        // 1 wraps the adapter in an alpha-in adapter and 2 in a slide-in-from-bottom one; any
        // other value sets the bare adapter. Other code always updates imageGridAdapter, whichever
        // wrapper is set.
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
        if (resultCode == RESULT_OK) {
            // 166 is the request code of the video preview opened in onItemClick. A missing or
            // empty list does nothing.
            if (requestCode == 166 && intent != null) {
                ArrayList<LocalMedia> selectList =
                        intent.getParcelableArrayListExtra("selectList");
                if (selectList != null && selectList.size() > 0) {
                    q0(selectList);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (intent != null) {
                ArrayList<LocalMedia> selectList =
                        intent.getParcelableArrayListExtra("selectList");
                if (imageGridAdapter != null && selectList != null) {
                    boolean isCompleteOrSelected =
                            intent.getBooleanExtra("isCompleteOrSelected", false);
                    if (isCompleteOrSelected) {
                        // With s_3.f0 set, any image in the list leads to j0; otherwise only the
                        // first item's path is checked.
                        if (s_3.f0) {
                            boolean isHasImage = false;
                            int size = selectList.size();
                            for (int i = 0; i < size; i++) {
                                if (IdUtils.isImage(selectList.get(i).a())) {
                                    isHasImage = true;
                                    break;
                                }
                            }
                            if (isHasImage && s_3.M
                                    && !s_3.i0) {
                                j0(selectList);
                            } else {
                                q0(selectList);
                            }
                        } else {
                            String url = selectList.size() > 0 ? selectList.get(0).a() : "";
                            boolean isHasImage = IdUtils.isImage(url);
                            if (s_3.M && isHasImage
                                    && !s_3.i0) {
                                j0(selectList);
                            } else {
                                q0(selectList);
                            }
                        }
                    }
                    // Runs whether or not the list was passed on, so the grid shows the returned
                    // selection.
                    imageGridAdapter.t(selectList);
                    imageGridAdapter.a_4.b();
                }
            }
        }
    }

    @Override
    public void onError(String data) {
        t0(data);
    }

    @Override
    public void n0() {
        imageGridAdapter.t(u_3);
        if (s_3.b_3 == 2) {
            previewButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMediaResult(int currentDirectory, boolean total, long pos,
            String title, List<LocalMedia> result) {
        // Set only when s_3.O is set and total is true.
        boolean isShowCamera = s_3.O && total;
        imageGridAdapter.d = isShowCamera;
        titleView.setText(title);
        // A position with no folder stores a count of 0.
        int num = folderWindow.getFolder(currentDirectory) != null
                ? folderWindow.getFolder(currentDirectory).e : 0;
        titleView.setTag(R.id.view_count_tag, num);
        imageGridAdapter.s(result);
        recyclerView.l0(0);
        titleView.setTag(R.id.view_tag, pos); // Id
        folderWindow.dismiss();
    }

    @Override
    public void onProgress(int current) {
        dragSelectTouchListener.f(current);
    }

    /**
     * 这里处理item点击事件
     *
     * @param data     LocalMedia
     * @param position 位置
     */
    @Override
    public void onItemClick(Object data, int position) {
        LocalMedia media = (LocalMedia) data;
        // When s_3.n is 1 and s_3.e is set, a tap ends the pick at once with just this item and
        // opens no preview.
        if (s_3.n == 1 && s_3.e) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            if (s_3.M && !s_3.i0) {
                j0(result);
            } else {
                q0(result);
            }
            return;
        }
        List<LocalMedia> data1 = imageGridAdapter.v();
        // The item is read back from the adapter's list, so position must index that list.
        LocalMedia item = data1.get(position);
        String url = item.a();
        Bundle bundle = new Bundle();
        ArrayList<LocalMedia> images = new ArrayList<>();
        // Videos never open the image preview. With s_3.n equal to 1 and s_3.T unset the video is
        // returned directly; otherwise the video preview opens under request code 166, which
        // onActivityResult handles.
        if (IdUtils.isVideo(url)) {
            if (s_3.n == 1
                    && !s_3.T) {
                images.add(item);
                q0(images);
            } else {
                // 是视频 //这里没有存数据
                bundle.putParcelable("mediaKey", item);
                PreviewLauncher.openVideoPreview(this, bundle, 166);
            }
            return;
        }
        List<LocalMedia> selectedData = imageGridAdapter.x();
        // The whole grid list goes through PreviewDataHolder, and only the selection goes into the
        // bundle.
        PreviewDataHolder.getInstance().previewData = new ArrayList<>(data1);
        bundle.putParcelableArrayList("selectList", (ArrayList<? extends Parcelable>) selectedData);
        bundle.putInt("position", position);
        bundle.putBoolean("isOriginal", s_3.i0);
        bundle.putBoolean("isShowCamera", imageGridAdapter.d);
        // bucket_id and count come from the tags set in onMediaResult; bucket_id is -1 before a
        // folder is chosen.
        bundle.putLong("bucket_id", IdUtils.toLong(titleView.getTag(R.id.view_tag)));
        bundle.putInt("page", w);
        bundle.putParcelable("PictureSelectorConfig", s_3);
        bundle.putInt("count",
                IdUtils.toInt(titleView.getTag(R.id.view_count_tag)));
        bundle.putString("currentDirectory", titleView.getText().toString());
        PreviewLauncher.openPreview(this, bundle);
        overridePendingTransition(PictureSelectionConfig.z0.d, R.anim.picture_anim_fade_in);
    }

    @Override
    public void onListChanged(List<LocalMedia> selectData) {
        // With nothing selected, confirm stays enabled only if s_3.d0 is set; onClick handles that
        // empty confirm.
        boolean isEnable = selectData.size() != 0;
        if (isEnable) {
            confirmButton.setEnabled(true);
            confirmButton.setSelected(true);
            previewButton.setEnabled(true);
            previewButton.setSelected(true);
            updateConfirmButtonText(selectData.size());
        } else {
            confirmButton.setEnabled(s_3.d0);
            confirmButton.setSelected(false);
            previewButton.setEnabled(false);
            previewButton.setSelected(false);
            updateConfirmButtonText(0);
        }
    }

    /**
     * When s_3.n is 1, or nothing is selected, the label has no number; otherwise the count is
     * formatted in, so 3 selected items give picture_upload_num with 3.
     */
    public void updateConfirmButtonText(int selectSize) {
        if (s_3.n == 1) {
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
        if (id == backView.getId()) {
            // An open folder popup takes the back tap first; only a later tap leaves the screen.
            if (folderWindow != null && folderWindow.isShowing()) {
                folderWindow.dismiss();
                return;
            }
            onBackPressed();
        } else if (id == titleView.getId() || id == arrowView.getId()) {
            if (folderWindow.isShowing()) {
                folderWindow.dismiss();
            } else {
                // No reopening while the popup is still closing, so a tap in that phase does
                // nothing.
                if (!folderWindow.isDismissing()) {
                    folderWindow.showAsDropDown(titleBar);
                    // Check marks are refreshed from the current selection each time the popup
                    // opens, unless s_3.e is set.
                    if (!s_3.e) {
                        List<LocalMedia> selectedData = imageGridAdapter.x();
                        folderWindow.updateCheckStatus(selectedData);
                    }
                }
            }
        } else if (id == R.id.picture_id_preview) {
            List<LocalMedia> selectedData = imageGridAdapter.x();
            ArrayList<LocalMedia> images = new ArrayList<>();
            int length = selectedData.size();
            for (int i = 0; i < length; i++) {
                LocalMedia media = selectedData.get(i);
                images.add(media);
            }
            Bundle bundle = new Bundle();
            // previewSelectList is a copy of the selection, and selectList is the adapter's own
            // list.
            bundle.putParcelableArrayList("previewSelectList", images);
            bundle.putParcelableArrayList("selectList",
                    (ArrayList<? extends Parcelable>) selectedData);
            bundle.putBoolean("bottom_preview", true);
            bundle.putBoolean("isOriginal", s_3.i0);
            bundle.putBoolean("isShowCamera", imageGridAdapter.d);
            bundle.putString("currentDirectory", titleView.getText().toString());
            PreviewLauncher.openPreview(this, bundle);
            overridePendingTransition(PictureSelectionConfig.z0.d, R.anim.picture_anim_fade_in);
        } else if (id == R.id.btn_confirm) { // 完成
            List<LocalMedia> images = imageGridAdapter.x();
            int size = images.size();
            int num = images.size();
            LocalMedia media = num > 0 ? images.get(0) : null;
            String url = media != null ? media.a() : "";
            boolean isHasImage = IdUtils.isImage(url);
            // Minimum counts apply only when s_3.n is 2. With s_3.f0 set, images and videos are
            // counted separately, so 3 images and 1 video against s_3.p of 4 fail on images.
            // Otherwise the first item's type decides which minimum applies to the total count.
            if (s_3.f0) {
                int imageNum = 0;
                int videoNum = 0;
                for (int i = 0; i < size; i++) {
                    LocalMedia image = images.get(i);
                    if (IdUtils.isVideo(image.a())) {
                        videoNum++;
                    } else {
                        imageNum++;
                    }
                }
                if (s_3.n == 2) {
                    if (s_3.p > 0 && imageNum < s_3.p) {
                        t0(getString(R.string.picture_min_img_num, s_3.p));
                        return;
                    }
                    if (s_3.r > 0 && videoNum < s_3.r) {
                        t0(getString(R.string.picture_min_video_num,
                                s_3.r));
                        return;
                    }
                }
            } else {
                if (s_3.n == 2) {
                    if (IdUtils.isImage(url)) {
                        // 图片
                        int imageNum = s_3.p;
                        if (imageNum > 0 && size < imageNum) {
                            t0(getString(R.string.picture_min_img_num, imageNum));
                            return;
                        }
                    }
                    if (IdUtils.isVideo(url)) {
                        // 视频
                        int videoSize = s_3.r;
                        if (videoSize > 0 && size < videoSize) {
                            t0(getString(R.string.picture_min_video_num, videoSize));
                            return;
                        }
                    }
                }
            }
            // With s_3.d0 set, an empty confirm is allowed. It still fails any positive minimum
            // when s_3.n is 2; otherwise the empty list goes to B0 when that is non-null, or back
            // as the activity result.
            if (s_3.d0 && size == 0) {
                if (s_3.n == 2) {
                    if (s_3.p > 0 && size < s_3.p) {
                        t0(
                                getString(R.string.picture_min_img_num, s_3.p));
                        return;
                    } else if (s_3.r > 0 && size < s_3.r) {
                        t0(getString(R.string.picture_min_video_num, s_3.r));
                        return;
                    }
                }
                if (PictureSelectionConfig.B0 != null) {
                    PictureSelectionConfig.B0.onResult(images);
                } else {
                    setResult(RESULT_OK, DebugLog.toResultIntent(images));
                }
                l0();
            } else {
                // With s_3.i0 set the list always goes to q0. Otherwise j0 is used only when s_3.M
                // is set and an image is found, and an empty list does nothing.
                if (s_3.i0) {
                    q0(images);
                } else {
                    if (s_3.b_3 == 0
                            && s_3.f0) {
                        if ((images.size() > 0 ? images.get(0) : null) != null) {
                            if (s_3.M) {
                                int num2 = images.size();
                                boolean isHasImage2 = false;
                                for (int i = 0; i < num2; i++) {
                                    if (IdUtils.isImage(images.get(i).a())) {
                                        isHasImage2 = true;
                                        break;
                                    }
                                }
                                if (isHasImage2) {
                                    j0(images);
                                } else {
                                    q0(images);
                                }
                            } else {
                                q0(images);
                            }
                        }
                    } else {
                        if ((images.size() > 0 ? images.get(0) : null) != null) {
                            if (s_3.M && isHasImage) {
                                j0(images);
                            } else {
                                q0(images);
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.titleBar) {
            // Two taps within 500 ms scroll a non-empty grid to the top. A slower tap restarts the
            // window, and the second tap leaves the stored time unchanged.
            if (SystemClock.uptimeMillis() - lastTitleClickTime < 500) {
                if (imageGridAdapter.c() > 0) {
                    recyclerView.i0(0);
                }
            } else {
                lastTitleClickTime = SystemClock.uptimeMillis();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved selection replaces u_3 only when one was stored; the adapter is updated only if
        // it already exists.
        if (savedInstanceState != null) {
            List<LocalMedia> result = DebugLog.readSelection(savedInstanceState);
            u_3 = result == null ? u_3 : result;
            if (imageGridAdapter != null) {
                imageGridAdapter.t(u_3);
            }
        }

        viewModel = ViewModelUtil.getViewModel(this, CloudViewModel.class, getApplication());
        // The view model must exist before the load is launched in its scope.
        Objects.requireNonNull(viewModel);
        // start loading through the cloud album api in the view model's scope
        CloudAlbumApi albumApi = ServiceLocator.getService(CloudAlbumApi.class);
        CommonUtils.prepareApi(albumApi, null, null, 3, null);
        CommonUtils.launchInScope(ScopeUtils.viewModelScope(viewModel), AppDispatchers.background, null,
                new LoadDataCoroutine(viewModel, albumApi, null), 2, null);

        s0();

        // Folder lists are delivered only while this activity's lifecycle is at least started.
        viewModel.foldersLiveData.observe(this, new FolderListObserver(this));
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onBackPressed() {
        // The back view in onClick also ends up here once the folder popup is closed.
        super.onBackPressed();
        if (PictureSelectionConfig.B0 != null) {
            PictureSelectionConfig.B0.onCancel();
        }
        l0();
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
        // Written only after the grid adapter exists. all_folder_size is the item count of folder
        // 0 and is written only when folders are loaded. onCreate reads back the selection.
        if (imageGridAdapter != null) {
            outState.putInt("oldCurrentListSize", imageGridAdapter.z());
            if (folderWindow.getFolders().size() > 0) {
                outState.putInt("all_folder_size", folderWindow.getFolder(0).e);
            }
            List<LocalMedia> result = imageGridAdapter.x();
            if (result != null) {
                DebugLog.writeSelection(outState, result);
            }
        }
    }

    public final void showEmptyView(String emptyTitle, int resourceDrawable) {
        // Only a hidden empty view is changed, so repeat calls while it shows keep the first title
        // and icon.
        if (emptyView.getVisibility() == View.GONE || emptyView.getVisibility() == View.INVISIBLE) {
            emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    resourceDrawable,
                    0,
                    0);
            emptyView.setText(emptyTitle);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
