/*
 * Screen where the user types a phone number to bind, either fresh or, with the
 * change_phone_number extra, as a replacement for the bridge's current number. Next is enabled at
 * exactly 11 characters. Clicking it rejects numbers not starting with '1' or equal to the current
 * number, and otherwise routes to the bind screen with the number as PHONE_NUMBER. A session-state
 * observer, registered in bindListeners and removed in onDestroy, finishes this screen when the
 * state reports success.
 */
package com.tencent.teamgallery.mine.login.phone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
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
import com.tencent.teamgallery.widget.toast.TipType;

import service.ServiceLocator;
import service.account.AccountBridge;
import app.router.UriRouter;
import app.toast.TipToastUtils;
import app.crash.CommonUtils;

import java.util.HashMap;
import java.util.Objects;

@Route(path = "/mine/input_phone_number")
@SuppressLint("SetTextI18n")
public final class InputPhoneNumberActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Set from the change_phone_number extra in setupDefaults; it decides whether the observer
     * must see a different number before finishing.
     */
    public boolean isChangingNumber;
    public HashMap viewCache;
    /**
     * Registered with observeForever, so the observer stays attached regardless of lifecycle state
     * until onDestroy removes it.
     */
    public final Observer<Pair<Boolean, String>> loginStateObserver;
    /**
     * Stays empty for a first binding, so the same-number check on Next cannot match a non-empty
     * input then.
     */
    public String originalPhoneNumber = "";

    public InputPhoneNumberActivity() {
        this.loginStateObserver = new Observer() {
            @Override
            public void onChanged(Object obj) {
                InputPhoneNumberActivity activity = InputPhoneNumberActivity.this;
                Pair pair = (Pair) obj;
                // When changing the number, only close once a different number is bound
                if (Objects.equals((Boolean) pair.first, Boolean.TRUE)) {
                    if (activity.isChangingNumber && !Objects.equals(activity.originalPhoneNumber, (String) pair.second)) {
                        activity.finish();
                    } else if (!activity.isChangingNumber) {
                        activity.finish();
                    }
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_input_phone_number;
    }

    @Override
    public void setupDefaults() {
        TextView tvNext = (TeamButton) findCachedView(R.id.tvNext);
        EditText etPhoneNumber = (EditText) findCachedView(R.id.etPhoneNumber);
        // This first state only requires non-empty text; from the first edit onward, the watcher
        // requires exactly 11 characters.
        tvNext.setEnabled(etPhoneNumber.getEditableText().toString().length() > 0);
        this.isChangingNumber = getIntent().getBooleanExtra("change_phone_number", false);
        if (this.isChangingNumber) {
            // Read once here, so both the observer and the Next check compare against this
            // snapshot, not the live value.
            this.originalPhoneNumber = ((AccountBridge) ServiceLocator.getBlock(AccountBridge.class)).phoneNumber();
        }
        ((EditText) findCachedView(R.id.etPhoneNumber)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                CommonUtils.showKeyboard((EditText) InputPhoneNumberActivity.this.findCachedView(R.id.etPhoneNumber), InputPhoneNumberActivity.this);
            }
        }, 100L);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void bindListeners() {
        EditText etPhoneNumber = (EditText) findCachedView(R.id.etPhoneNumber);
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                TextView tvNext = (TeamButton) InputPhoneNumberActivity.this.findCachedView(R.id.tvNext);
                int length = s != null ? s.length() : 0;
                // Only the length is checked here, so 10 or 12 characters keep Next disabled;
                // content is checked on click.
                tvNext.setEnabled(length == 11);
            }
        });
        ((TeamButton) findCachedView(R.id.tvNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EditText etPhoneNumber = (EditText) InputPhoneNumberActivity.this.findCachedView(R.id.etPhoneNumber);
                // Only the first digit is validated. charAt(0) relies on Next being enabled only
                // for non-empty text.
                if (etPhoneNumber.getEditableText().toString().charAt(0) != '1') {
                    String string = InputPhoneNumberActivity.this.getString(R.string.mine_please_input_right_number);
                    TipToastUtils.showTip(string, TipType.TYPE_RED, false, null, null);
                    return;
                }
                EditText etPhoneNumber2 = (EditText) InputPhoneNumberActivity.this.findCachedView(R.id.etPhoneNumber);
                String obj = etPhoneNumber2.getEditableText().toString();
                // This runs after the prefix check, so re-entering the old number gets the
                // new-number tip, not the format tip.
                if (Objects.equals(InputPhoneNumberActivity.this.originalPhoneNumber, obj)) {
                    String string2 = InputPhoneNumberActivity.this.getString(R.string.mine_please_new_number);
                    TipToastUtils.showTip(string2, TipType.TYPE_RED, false, null, null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("PHONE_NUMBER", obj);
                // The shared router instance gets its path and extras set just before navigate,
                // and the PHONE_NUMBER key matches what the bind screen reads.
                UriRouter router = UriRouter.Holder.instance;
                router.path = "/mine/bind_phone_number";
                router.extras = bundle;
                router.navigate();
            }
        });
        ((AccountBridge) ServiceLocator.getBlock(AccountBridge.class)).getSessionState().observeForever(this.loginStateObserver);
    }

    /**
     * An observeForever registration is not removed with the lifecycle, so without this the
     * observer, and this activity it references, would stay registered after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AccountBridge) ServiceLocator.getBlock(AccountBridge.class)).getSessionState().removeObserver(this.loginStateObserver);
    }

    /**
     * Same id-to-view cache as the bind screen: the first lookup per id goes through findViewById,
     * later ones come from the map.
     */
    public View findCachedView(int i) {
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
