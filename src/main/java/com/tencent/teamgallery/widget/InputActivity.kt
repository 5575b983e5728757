/*
 * Provides a shared text input screen, limited to 50 characters, whose setup and result travel
 * through companion fields. startAction stores the initial text, hint and callback, then starts
 * the activity, and setupDefaults reads them back. Confirming through the button or the back press
 * hides the keyboard and passes the current text to onConfirm. The close icon finishes without
 * calling it. onDestroy swaps the callback for the no-op EmptyInputCallback once the screen is
 * really finishing.
 */
package com.tencent.teamgallery.widget

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.widget.toast.TipType
import app.toast.TipToastUtils
import app.crash.CommonUtils

/**
 * 统一输入框
 */
class InputActivity : BaseActivity(), View.OnClickListener {

    /**
     * These values are static and outlive a single screen. Set them before starting the activity,
     * because initialText and hintText are not reset and the next launch reuses them; onConfirm is
     * cleared when the screen finishes.
     */
    companion object {

        var initialText = ""
        var hintText = ""
        /**
         * Defaults to a no-op object, so invoking it is valid even when no caller has set one.
         */
        var onConfirm: (str: String) -> Unit = EmptyInputCallback

        /**
         * Opens the input screen with text filled in, or with hint when text is empty. result gets
         * the text when the user confirms or goes back.
         */
        fun startAction(context: Context, text: String, hint: String, result: (str: String) -> Unit) {
            initialText = text
            hintText = hint
            onConfirm = result
            context.startActivity(Intent(context, InputActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.widget_activity_input
    }

    override fun setupDefaults() {
        if (initialText.isNotEmpty()) {
            findViewById<EditText>(R.id.et_content).apply {
                setText(initialText)
                // Places the cursor at the end, so typing continues after the prefilled text.
                setSelection(initialText.length)
            }
        } else {
            // The hint is set only when no text is prefilled.
            findViewById<EditText>(R.id.et_content).apply { hint = hintText }
        }
        // The keyboard is requested 500 ms later, posted on the field itself.
        findViewById<EditText>(R.id.et_content).postDelayed({
            CommonUtils.showKeyboard(findViewById<EditText>(R.id.et_content), this)
        }, 500)

        // 修改输入框长度
        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                // Example: pasting until the field holds 60 characters keeps the first 50 and
                // shows the tip. The setText call triggers this watcher again, but at length 50 it
                // stops.
                if (!TextUtils.isEmpty(text) && text.length > 50) {
                    TipToastUtils.showTip(
                        getString(R.string.widget_input_max_length),
                        TipType.TYPE_RED)
                    findViewById<EditText>(R.id.et_content).apply {
                        setText(text.substring(0, 50))
                        setSelection(50)
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_input_close).setOnClickListener(this)
        findViewById<TeamButton>(R.id.btn_input_confirm).setOnClickListener(this)
    }

    override fun bindListeners() {
        addBackPressHandler {
            confirmInput()
            false
        }
    }

    fun confirmInput() {
        CommonUtils.hideKeyboard(this)
        // Reads the field at call time, so the callback sees any truncation the watcher has made.
        onConfirm((findViewById<EditText>(R.id.et_content).text.toString()))
    }

    override fun initViews() {
        // no-op
    }

    override fun observeViewModel() {
        // 空实现
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is destroyed for recreation, such as a rotation.
        // The callback survives that case, and only a real exit clears it.
        if (isFinishing) {
            onConfirm = EmptyInputCallback
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_input_confirm -> {
                // finish() only schedules the close, so confirmInput can still read the field
                // right after it.
                finish()
                confirmInput()
            }
            R.id.iv_input_close -> {
                // Close finishes without calling onConfirm, so the caller gets no result.
                CommonUtils.hideKeyboard(this)
                finish()
            }
        }
    }

    /**
     * Stateless default for onConfirm that ignores the text.
     */
    object EmptyInputCallback : (String) -> Unit {
        override fun invoke(str: String) {
            // 默认实现空回调
        }
    }
}
