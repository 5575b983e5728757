/*
 * Lets the user name a new team of up to 20 counted characters, enforced by MaxLengthInputFilter.
 * A live counter and the enabled state of the next button follow the text as it changes. Pressing
 * next either starts creation at once or first opens phone number input and registers
 * loginListener on the session state. Creation shows a loading tip and hands the name to
 * TeamManager.hasTeam with a CreateTeamResultConsumer that handles the result. onDestroy detaches
 * loginListener again.
 */
package com.tencent.teamgallery.mine.team.create;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;
import com.tencent.teamgallery.widget.toast.TipType;

import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;
import app.team.create.CreateTeamResultConsumer;
import app.gallavia.GallaViaUploadController;
import app.router.UriRouter;
import app.lambda.MaxLengthInputFilter;
import app.toast.TipToastUtils;
import app.crash.CommonUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

@Route(path = "/mine/create_team")
@SuppressLint({"SetTextI18n"})
public final class CreateTeamActivity extends BaseActivity {
    public static final int defaultValue = 0;
    public HashMap _$_findViewCache;
    // The observer is kept in a field so the same instance can be removed in onDestroy. Only a
    // pair whose first is Boolean.TRUE starts creation; false or null leaves the screen waiting.
    public final Observer<Pair<Boolean, String>> loginListener = new Observer<Pair<Boolean, String>>() {
        @Override
        public void onChanged(Pair<Boolean, String> pair) {
            if (Intrinsics.areEqual(pair.first, Boolean.TRUE)) {
                access$startCreateTeam(CreateTeamActivity.this);
            }
        }
    };

    // Both the next-button handler and loginListener call this. It reads etTeamName at call time,
    // so the name sent is whatever the field holds when creation starts, not what it held when
    // next was pressed.
    public static final void access$startCreateTeam(CreateTeamActivity createTeamActivity) {
        String string = createTeamActivity.getString(R.string.mine_create_ing);
        TipToastUtils.showTip(string, TipType.TYPE_LOADING, true, null, null);
        ServiceLocator.getBlock(TeamManager.class).hasTeam(((EditText) createTeamActivity._$_findCachedViewById(R.id.etTeamName)).getEditableText().toString(), new CreateTeamResultConsumer<>(createTeamActivity));
    }

    @Override
    public void loadData() {
        // The create listener of the join-or-create screen puts form_app_start as true. A launch
        // without the extra defaults to false and records 1600004 instead of 1600003.
        if (getIntent().getBooleanExtra("form_app_start", false)) {
            GallaViaUploadController.addItem(1600003);
        } else {
            GallaViaUploadController.addItem(1600004);
        }
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_create_team;
    }

    @Override
    public void setupDefaults() {
        TeamTitleBar teamTitleBar = (TeamTitleBar) _$_findCachedViewById(R.id.teamTitle);
        TextView titleView = teamTitleBar.getTitleView();
        titleView.setText(getString(R.string.mine_team_info));
        TeamButton teamButton = (TeamButton) _$_findCachedViewById(R.id.tvNext);
        boolean z = false;
        EditText editText = (EditText) _$_findCachedViewById(R.id.etTeamName);
        // The next button starts enabled only when the field already holds text.
        if (editText.getEditableText().toString().length() > 0) {
            z = true;
        }
        teamButton.setEnabled(z);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvLength);
        // The counter starts at 0/20 whatever the field holds, and afterTextChanged corrects it on
        // the first edit.
        textView.setText("0/20");
        ((EditText) _$_findCachedViewById(R.id.etTeamName)).setFilters(new InputFilter[]{new MaxLengthInputFilter(20)});
        ((EditText) _$_findCachedViewById(R.id.etTeamName)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                CommonUtils.showKeyboard((EditText) CreateTeamActivity.this._$_findCachedViewById(R.id.etTeamName), CreateTeamActivity.this);
            }
        }, 100);
    }

    @Override
    public void bindListeners() {
        EditText editText = (EditText) _$_findCachedViewById(R.id.etTeamName);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TeamButton teamButton = (TeamButton) CreateTeamActivity.this._$_findCachedViewById(R.id.tvNext);
                // A null editable counts as length 0, which leaves the button disabled.
                boolean z = (editable != null ? editable.length() : 0) > 0;
                teamButton.setEnabled(z);
                EditText editText = (EditText) CreateTeamActivity.this._$_findCachedViewById(R.id.etTeamName);
                String obj = editText.getEditableText().toString();
                int length2 = obj.length();
                // The counter adds countChinese of the text to its plain length. For five
                // characters where countChinese returns 2, the label reads 7/20.
                int countChinese = length2 + MaxLengthInputFilter.countChinese(obj);
                TextView textView = (TextView) CreateTeamActivity.this._$_findCachedViewById(R.id.tvLength);
                textView.setText(countChinese + "/20");
            }
        });
        ((TeamButton) _$_findCachedViewById(R.id.tvNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AccountBridge account = ServiceLocator.getBlock(AccountBridge.class);
                // Without a bound phone, the user is sent to bind one instead, and the team is
                // created only once the session state reports TRUE.
                if (account.isGuest()) {
                    access$startCreateTeam(CreateTeamActivity.this);
                } else {
                    UriRouter router = UriRouter.Holder.instance;
                    router.path = "/mine/input_phone_number";
                    router.navigate();
                    // Create the team once the login finishes.
                    ServiceLocator.getBlock(AccountBridge.class).getSessionState().observeForever(CreateTeamActivity.this.loginListener);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener registered through observeForever in the next-button handler stays attached
        // until it is removed here. Without this call, a later TRUE session state would still
        // start creation for a destroyed screen.
        ServiceLocator.getBlock(AccountBridge.class).getSessionState().removeObserver(this.loginListener);
        CommonUtils.hideKeyboard(this);
    }

    // Uses the same per-id cache as the join-or-create screen, with the map created on first use.
    // A null result from findViewById is stored but still counts as a miss on the next call, so
    // the lookup repeats until the view is found.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
