/*
 * Lets the user type a team identifier and, when next is pressed, looks it up and passes the
 * resulting Pair to JoinTeamResultRunnable on a handler created from this activity. setupDefaults
 * sets the title and the button's starting state, and schedules the keyboard to open.
 * bindListeners keeps the button in step with later edits and starts the lookup. Every view access
 * goes through _$_findCachedViewById, which stores findViewById results in viewCache, and
 * onDestroy hides the keyboard again.
 */
package com.tencent.teamgallery.mine.team.join;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;

import service.ServiceLocator;
import service.team.TeamManager;
import app.team.join.JoinTeamResultRunnable;
import app.gallavia.GallaViaUploadController;
import app.crash.CommonUtils;

import java.util.HashMap;

/**
 * Entry screen of the join flow. The text in etTeamName is looked up through
 * TeamManager.fetchTeamInfo, and the next button stays disabled while that text is empty.
 */
@SuppressLint("SetTextI18n")
@Route(path = "/mine/join_team")
public final class JoinTeamActivity extends BaseActivity {
    /**
     * Maps a boxed view id to the View found for it. It is created lazily on the first lookup, so
     * it stays null until a view is requested.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_join_team;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupDefaults() {
        TeamTitleBar teamTitleBar = (TeamTitleBar) _$_findCachedViewById(R.id.teamTitle);
        TextView titleView = teamTitleBar.getTitleView();
        titleView.setText(getString(R.string.mine_join_team));
        TeamButton teamButton = (TeamButton) _$_findCachedViewById(R.id.tvNext);
        EditText editText = (EditText) _$_findCachedViewById(R.id.etTeamName);
        // Sets the starting state from text already in the field, because the TextWatcher added in
        // bindListeners only reacts to later edits.
        teamButton.setEnabled(editText.getEditableText().toString().length() > 0);
        ((EditText) _$_findCachedViewById(R.id.etTeamName)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Posted with a 100 ms delay through the EditText's own queue, so it runs after
                // the current setup pass rather than inside it.
                CommonUtils.showKeyboard((EditText) JoinTeamActivity.this._$_findCachedViewById(R.id.etTeamName), JoinTeamActivity.this);
            }
        }, 100L);
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void loadData() {
        // Records event id 1600006 each time data loads. The info and success screens record
        // 1600007 and 1600008.
        GallaViaUploadController.addItem(1600006);
    }

    @Override
    public void bindListeners() {
        EditText editText = (EditText) _$_findCachedViewById(R.id.etTeamName);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int i2;
                TeamButton teamButton = (TeamButton) JoinTeamActivity.this._$_findCachedViewById(R.id.tvNext);
                // A null Editable is treated as length 0, so the button is disabled instead of the
                // listener throwing.
                if (editable != null) {
                    i2 = editable.length();
                } else {
                    i2 = 0;
                }
                teamButton.setEnabled(i2 > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
            }
        });
        ((TeamButton) _$_findCachedViewById(R.id.tvNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((TeamButton) JoinTeamActivity.this._$_findCachedViewById(R.id.tvNext)).setWaitState(true);
                TeamManager teamManager = (TeamManager) ServiceLocator.getBlock(TeamManager.class);
                EditText editText2 = (EditText) JoinTeamActivity.this._$_findCachedViewById(R.id.etTeamName);
                // The text is sent untrimmed. An empty string does not reach here through the
                // button, because the button is disabled while the field is empty.
                teamManager.fetchTeamInfo(editText2.getEditableText().toString(), new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Pair pair = (Pair) obj;
                        // The Pair is not inspected here. It is handed, together with this
                        // activity, to JoinTeamResultRunnable, which is posted through a handler
                        // built from this activity.
                        CommonUtils.createLifecycleHandler(JoinTeamActivity.this).post(new JoinTeamResultRunnable(JoinTeamActivity.this, pair));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the keyboard that the delayed call in setupDefaults opened, once the screen is
        // destroyed.
        CommonUtils.hideKeyboard(this);
    }

    /**
     * Returns the cached view when one is stored, and otherwise runs findViewById and stores the
     * result. For example, the first call for R.id.tvNext searches the layout, and later calls
     * return the stored view. A null result is stored too, but a null hit falls through, so that
     * id is searched again on each call.
     */
    public View _$_findCachedViewById(int i) {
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
