/*
 * Shows a screen where the user types an album name and presses a button to create the album. The
 * button is enabled only while the name field holds at least one character. That rule is applied
 * once when the screen is set up and again after every text edit. Pressing the button shows a
 * loading tip and passes the typed name to the album service along with a callback that holds this
 * activity. View lookups go through a lazily built cache keyed by view id.
 */
package com.tencent.teamgallery.album.create;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.toast.TipType;

import app.album.create.CreateAlbumCallback;
import app.crash.CommonUtils;
import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import app.toast.TipToastUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/album/create_album")
public final class CreateAlbumActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    /**
     * Created on the first call to getView, and maps view ids to the views found for them.
     */
    public HashMap viewCache;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_activity_create_album;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard as the screen is destroyed, so it does not stay open after the
        // user leaves.
        CommonUtils.hideKeyboard(this);
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void setupDefaults() {
        TeamButton teamButton = (TeamButton) getView(R.id.tvNext);
        Intrinsics.checkNotNullExpressionValue(teamButton, "tvNext");
        EditText editText = (EditText) getView(R.id.etTeamName);
        Intrinsics.checkNotNullExpressionValue(editText, "etTeamName");
        // Sets the starting button state from the current text, matching the rule the text watcher
        // applies after each edit.
        teamButton.setEnabled(editText.getEditableText().toString().length() > 0);
        ((EditText) getView(R.id.etTeamName)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                CommonUtils.showKeyboard((EditText) CreateAlbumActivity.this.getView(R.id.etTeamName), CreateAlbumActivity.this);
            }
        }, 100);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindListeners() {
        EditText editText = (EditText) getView(R.id.etTeamName);
        Intrinsics.checkNotNullExpressionValue(editText, "etTeamName");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                TeamButton teamButton = (TeamButton) CreateAlbumActivity.this.getView(R.id.tvNext);
                Intrinsics.checkNotNullExpressionValue(teamButton, "tvNext");
                // A null editable counts as length 0, which disables the button.
                teamButton.setEnabled((editable != null ? editable.length() : 0) > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        ((TeamButton) getView(R.id.tvNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreateAlbumActivity activity = CreateAlbumActivity.this;
                // Shows a loading tip and asks the album service to create the album
                TipToastUtils.showTip("\u521b\u5efa\u4e2d", TipType.TYPE_LOADING, true, null, null);
                CloudAlbumApi albumApi = ServiceLocator.getService(CloudAlbumApi.class);
                EditText nameText = (EditText) activity.getView(R.id.etTeamName);
                // The name is sent exactly as typed with no trimming, so a name made only of
                // spaces still enables the button and is submitted.
                albumApi.createAlbum(nameText.getEditableText().toString(), new CreateAlbumCallback(activity));
            }
        });
    }

    /**
     * Returns the cached view for an id, or looks it up and stores it. A null lookup is also
     * stored, but because a null entry is treated as a miss, that id is looked up again on every
     * call.
     */
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
