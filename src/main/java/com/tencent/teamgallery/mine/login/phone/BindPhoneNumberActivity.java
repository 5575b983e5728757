/*
 * Screen where the user enters a six-digit code for the phone number passed in the PHONE_NUMBER
 * extra. Setup shows that number, opens the keyboard on the code field and calls startCountdown,
 * which begins a 60-second label countdown and passes the number to the account bridge's
 * changePassword. A text watcher copies the field's characters into six code boxes and enables
 * Next at six characters. Next joins the boxes and hands number and code to the bridge's login.
 * Both bridge results are posted as tasks to a lifecycle handler, while countdown ticks arrive
 * through a main-looper handler that calls updateCountdown.
 */
package com.tencent.teamgallery.mine.login.phone;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.TeamButton;

import service.ServiceLocator;
import service.account.AccountBridge;
import app.login.dialog.BindPhoneResultTask;
import app.login.dialog.SendCodeResultTask;
import app.common.HandlerReleaseObserver;
import app.crash.CommonUtils;

import java.util.HashMap;

@Route(path = "/mine/bind_phone_number")
@SuppressLint("SetTextI18n")
public final class BindPhoneNumberActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Number used for both bridge calls; stays empty when the launching intent has no PHONE_NUMBER
     * extra.
     */
    public String phoneNumber = "";
    /**
     * Map from view id to looked-up view, created lazily by findCachedView on its first call.
     */
    public HashMap viewCache;
    /**
     * Seconds left before a resend is allowed; PhoneCodeClickListener reads it, and a value of 0
     * or less lets a resend start.
     */
    public int countdownSeconds = 60;
    /**
     * Main-looper handler that delivers the delayed one-second countdown ticks.
     */
    public final Handler countdownHandler;

    public BindPhoneNumberActivity() {
        // The callback never reads the message, so any message sent to this handler advances the
        // countdown by one step.
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message it) {
                BindPhoneNumberActivity.this.updateCountdown();
                return true;
            }
        };
        // Ticks run on the main looper because updateCountdown changes views; if no main looper
        // exists yet, one is prepared on the current thread and used instead.
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            Looper.prepare();
            mainLooper = Looper.myLooper();
        }
        Handler handler = new Handler(mainLooper, callback);
        // The handler is passed to a HandlerReleaseObserver registered on this activity's
        // lifecycle before it is stored in the field.
        getLifecycle().addObserver(new HandlerReleaseObserver(handler));
        this.countdownHandler = handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_input_phone_code;
    }

    @Override
    public void setupDefaults() {
        String stringExtra = getIntent().getStringExtra("PHONE_NUMBER");
        this.phoneNumber = stringExtra != null ? stringExtra : "";
        TextView tvPhoneNumber = (TextView) findCachedView(R.id.tvPhoneNumber);
        tvPhoneNumber.setText(this.phoneNumber);
        ((EditText) findCachedView(R.id.etCode)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                CommonUtils.showKeyboard((EditText) BindPhoneNumberActivity.this.findCachedView(R.id.etCode), BindPhoneNumberActivity.this);
            }
        }, 100L);
        // Besides starting the label countdown, this also makes the first changePassword call, so
        // opening the screen triggers one bridge request.
        startCountdown();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void observeViewModel() {
    }

    /**
     * Box indexes 0–5 only reopen the keyboard on the code field, and index 6 on tvLength handles
     * resending.
     */
    @Override
    public void bindListeners() {
        ((TextView) findCachedView(R.id.tvCode1)).setOnClickListener(new PhoneCodeClickListener(0, this));
        ((TextView) findCachedView(R.id.tvCode2)).setOnClickListener(new PhoneCodeClickListener(1, this));
        ((TextView) findCachedView(R.id.tvCode3)).setOnClickListener(new PhoneCodeClickListener(2, this));
        ((TextView) findCachedView(R.id.tvCode4)).setOnClickListener(new PhoneCodeClickListener(3, this));
        ((TextView) findCachedView(R.id.tvCode5)).setOnClickListener(new PhoneCodeClickListener(4, this));
        ((TextView) findCachedView(R.id.tvCode6)).setOnClickListener(new PhoneCodeClickListener(5, this));

        EditText etCode = (EditText) findCachedView(R.id.etCode);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as empty text, which disables Next and blanks all six
                // boxes.
                String obj = s == null ? "" : s.toString();
                TextView tvNext = (TeamButton) BindPhoneNumberActivity.this.findCachedView(R.id.tvNext);
                // Longer input still enables Next, but only its first six characters are copied
                // into boxes and so sent.
                tvNext.setEnabled(obj.length() >= 6);
                // Mirror each typed digit into its own code box, blank when missing
                for (int i = 0; i < 6; i++) {
                    // Indexes past the end give null. Typing "123" leaves boxes 4–6 empty because
                    // at i=3 the check 3 <= 2 fails.
                    Character character = (i >= 0 && i <= obj.length() - 1) ? obj.charAt(i) : null;
                    String str = character != null ? String.valueOf(character.charValue()) : "";
                    if (i == 0) {
                        TextView tvCode1 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode1);
                        tvCode1.setText(str);
                    } else if (i == 1) {
                        TextView tvCode2 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode2);
                        tvCode2.setText(str);
                    } else if (i == 2) {
                        TextView tvCode3 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode3);
                        tvCode3.setText(str);
                    } else if (i == 3) {
                        TextView tvCode4 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode4);
                        tvCode4.setText(str);
                    } else if (i == 4) {
                        TextView tvCode5 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode5);
                        tvCode5.setText(str);
                    } else if (i == 5) {
                        TextView tvCode6 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode6);
                        tvCode6.setText(str);
                    }
                }
            }
        });
        ((TeamButton) findCachedView(R.id.tvNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The code is rebuilt from the six boxes, not read from the field, so it has at
                // most six characters; a field holding "1234567" sends "123456".
                TextView tvCode1 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode1);
                String obj = tvCode1.getText().toString();
                TextView tvCode2 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode2);
                String obj2 = tvCode2.getText().toString();
                TextView tvCode3 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode3);
                String obj3 = tvCode3.getText().toString();
                TextView tvCode4 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode4);
                String obj4 = tvCode4.getText().toString();
                TextView tvCode5 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode5);
                String obj5 = tvCode5.getText().toString();
                TextView tvCode6 = (TextView) BindPhoneNumberActivity.this.findCachedView(R.id.tvCode6);
                String code = obj + obj2 + obj3 + obj4 + obj5 + tvCode6.getText().toString();
                // The bridge is looked up again on each click, and login gets the number from the
                // intent plus the joined code.
                AccountBridge bridge = (AccountBridge) ServiceLocator.getBlock(AccountBridge.class);
                String str = BindPhoneNumberActivity.this.phoneNumber;
                Consumer callback = new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Pair result = (Pair) o;
                        // The result is posted to a handler rather than handled inside accept.
                        CommonUtils.createLifecycleHandler(BindPhoneNumberActivity.this).post(new BindPhoneResultTask(BindPhoneNumberActivity.this, result));
                    }
                };
                bridge.login(str, code, callback);
            }
        });
        ((TextView) findCachedView(R.id.tvLength)).setOnClickListener(new PhoneCodeClickListener(6, this));
    }

    /**
     * Shows the current value, then post-decrements it. Starting at 60, the label reads "(60s)",
     * the value drops to 59 and a tick is queued 1000 ms later. On the call that shows "(1s)" the
     * value becomes 0, so the else branch at once replaces the label with the plain retry text and
     * leaves countdownSeconds at 0.
     */
    public final void updateCountdown() {
        TextView tvLength = (TextView) findCachedView(R.id.tvLength);
        tvLength.setText(getString(R.string.mine_try_again_code) + "(" + countdownSeconds-- + "s)");
        // Tick once per second until the countdown runs out
        if (countdownSeconds > 0) {
            // Each tick queues only the next one and none is queued at 0, so with the resend guard
            // in PhoneCodeClickListener a single chain of ticks runs at a time.
            countdownHandler.sendEmptyMessageDelayed(10086, 1000L);
        } else {
            TextView tvLength2 = (TextView) findCachedView(R.id.tvLength);
            tvLength2.setText(getString(R.string.mine_try_again_code));
        }
    }

    /**
     * Resets the counter to 60 before the first tick so a resend restarts the full wait. It then
     * passes the current number to the bridge's changePassword, whose Pair result is handled by
     * SendCodeResultTask.
     */
    public final void startCountdown() {
        countdownSeconds = 60;
        updateCountdown();
        AccountBridge bridge = (AccountBridge) ServiceLocator.getBlock(AccountBridge.class);
        String str = this.phoneNumber;
        Consumer callback = new Consumer() {
            @Override
            public void accept(Object o) {
                Pair result = (Pair) o;
                // Same as the bind callback: the result is handled on the activity's handler.
                CommonUtils.createLifecycleHandler(BindPhoneNumberActivity.this).post(new SendCodeResultTask(BindPhoneNumberActivity.this, result));
            }
        };
        bridge.changePassword(str, callback);
    }

    /**
     * Returns the cached view for an id, calling findViewById only on a miss. A null lookup is
     * stored as null, which the get check cannot tell from a miss, so an id with no view is looked
     * up again on every call.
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
