/*
 * Builds and shows the app's dialogs on one Activity: a picture dialog, a loading dialog, a text
 * or input dialog, and a popup menu. Each dialog method inflates a layout, creates a new Dialog,
 * stores it in dialog, sizes its window and shows it; the popup menu is kept in popupWindow
 * instead. Button listeners receive this helper, so their callbacks can call dismiss(), which
 * closes the stored dialog and popup. All three showDialog overloads pass to
 * showDialogWithDefaults, with a bit mask for the arguments they leave out.
 */
package app.lambda;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.crash.CommonUtils;
import app.lambda.model.ActionHandler;
import com.tencent.teamgallery.widget.R;
import com.tencent.teamgallery.widget.TeamButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import unnamed.DefaultDialogCallbacks;

/**
 * 统一定义弹框显示
 */
public final class DialogHelper {
    /**
     * Holds the popup of the latest showPopup, so dismiss() closes it too.
     */
    public PopupWindow popupWindow;
    /**
     * Latest Dialog created by a show method; each call replaces it without closing the previous
     * one, so dismiss() reaches only the newest.
     */
    public Dialog dialog;
    public final Activity activity;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public final void dismiss() {
        // Any exception is printed and swallowed; if closing the dialog throws, the popup is not
        // closed.
        try {
            // Only a showing dialog is dismissed; the popup is dismissed whether or not it is
            // showing.
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog1 = dialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            }
            PopupWindow mPopupWindow = this.popupWindow;
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CutPasteId")
    public final DialogHelper setPictureDialog(Integer resId, String title, CharSequence content, ActionHandler mainBtn,
                                               ActionHandler secondBtn, boolean cancelable, int gravity) {
        // Returns without building anything when the Activity is gone or going, leaving dialog as
        // it was.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return this;
        }
        View content1 = activity.findViewById(android.R.id.content);
        ViewGroup viewGroup = (ViewGroup) content1;
        // The content root only supplies layout params; false keeps the view unattached, since the
        // Dialog takes it as content.
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_dialog_head_picture, viewGroup, false);
        dialog = new Dialog(activity);
        Dialog mDialog = dialog;
        if (mDialog != null) {
            mDialog.setContentView(view);
        }
        Dialog mDialog2 = dialog;
        if (mDialog2 != null) {
            mDialog2.setCancelable(cancelable);
        }
        if (resId != null) {
            ImageView iv_pic = view.findViewById(R.id.iv_pic);
            iv_pic.setImageResource(resId.intValue());
        }
        // title must not be null; an empty title hides the title view instead of leaving a blank
        // row.
        if (title.length() == 0) {
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
        } else {
            TextView tv_title2 = view.findViewById(R.id.tv_title);
            tv_title2.setText(title);
        }
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setGravity(gravity);
        textView.setVisibility(View.VISIBLE);
        textView.setText(content);
        // LinkMovementMethod makes links in the content clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView firstBtn = view.findViewById(R.id.tvFirst);
        firstBtn.setText(mainBtn.text);
        // Both buttons get this helper with their ActionHandler, so each callback can call
        // dismiss().
        firstBtn.setOnClickListener(new DialogButtonListener(0, this, mainBtn));

        TeamButton secondBtn2 = view.findViewById(R.id.tvSecond);
        // A null secondBtn hides the second button, leaving a single-button dialog.
        if (secondBtn == null) {
            secondBtn2.setVisibility(View.GONE);
        } else {
            secondBtn2.setMainStyle(false);
            secondBtn2.setText(secondBtn.text);
            secondBtn2.setOnClickListener(new DialogButtonListener(1, this, secondBtn));
        }

        Dialog dialog2 = dialog;
        Window window;
        WindowManager.LayoutParams attributes;
        if (dialog2 != null && (window = dialog2.getWindow()) != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        // Width is fixed at 280 dp; height -2 is WRAP_CONTENT, so the dialog grows with its text.
        if (attributes != null) {
            attributes.width = CommonUtils.dpToPx(activity, 280f);
        }
        if (attributes != null) {
            attributes.height = -2;
        }
        Dialog dialog3 = dialog;
        if (dialog3 != null && dialog3.getWindow() != null) {
            dialog3.getWindow().setAttributes(attributes);
        }
        Dialog dialog4 = dialog;
        if (dialog4 != null && dialog4.getWindow() != null) {
            // A transparent window background removes the default window frame behind the inflated
            // layout.
            dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The Activity is checked again right before show(), so the dialog is not shown on a
        // finishing or destroyed Activity.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }

        return this;
    }

    /**
     * 显示加载弹框
     */
    public final DialogHelper showLoading(boolean cancelable, String text) {
        // Unlike the other dialogs, this does not check whether the Activity is finishing before
        // building or showing.
        View contentView = activity.findViewById(android.R.id.content);
        ViewGroup viewGroup = (ViewGroup) contentView;
        View view = LayoutInflater.from(activity).inflate(R.layout.widget_dialog_loading, viewGroup, false);
        Dialog dialog = new Dialog(activity);
        this.dialog = dialog;
        if (dialog != null) {
            dialog.setContentView(view);
        }
        Dialog mDialog = this.dialog;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        Dialog mDialog1 = this.dialog;
        if (mDialog1 != null) {
            // cancelable controls both back-key and outside-touch cancelling.
            mDialog1.setCanceledOnTouchOutside(cancelable);
        }

        TextView tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setText(text);
        Window window;
        WindowManager.LayoutParams attributes;
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && (window = dialog2.getWindow()) != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        // Fixed 280 x 165 dp window; dimAmount 0 leaves the screen behind undimmed.
        if (attributes != null) {
            attributes.width = CommonUtils.dpToPx(activity, 280f);
        }
        if (attributes != null) {
            attributes.height = CommonUtils.dpToPx(activity, 165f);
        }
        if (attributes != null) {
            attributes.dimAmount = 0.0f;
        }
        Dialog dialog3 = this.dialog;
        if (dialog3 != null && dialog3.getWindow() != null) {
            dialog3.getWindow().setAttributes(attributes);
        }
        Dialog dialog4 = this.dialog;
        if (dialog4 != null && dialog4.getWindow() != null) {
            dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        Dialog dialog5 = this.dialog;
        if (dialog5 != null) {
            dialog5.show();
        }
        return this;
    }

    /**
     * One-button text dialog: mask 992 (0x3E0) sets bits 0x20 to 0x200, so the helper button is
     * empty and hidden, there is no input field or length limit, and the content is centred.
     */
    public final DialogHelper showDialog(
            boolean cancelable,
            String title,
            String content,
            String mainButton,
            Function1<? super DialogHelper, Unit> mainCallback) {
        showDialogWithDefaults(this,
                cancelable, title, content, mainButton, mainCallback, null, null, null, 0, 0, 992);
        return this;
    }

    /**
     * Two-button text dialog: mask 896 (0x380) defaults only input, maxLength and gravity, so
     * helperButton and helperCallback are used as given; an empty helperButton still hides that
     * button.
     */
    public final DialogHelper showDialog(
            boolean cancelable,
            String title,
            String content,
            String mainButton,
            Function1<? super DialogHelper, Unit> mainCallback,
            String helperButton,
            Function1<? super DialogHelper, Unit> helperCallback) {
        showDialogWithDefaults(this,
                cancelable, title, content, mainButton, mainCallback, helperButton, helperCallback, null, 0, 0, 896);
        return this;
    }

    /**
     * Full form with mask 0: every argument is used as given. A non-null inputCallback turns the
     * content into an editable field, and maxLength Integer.MIN_VALUE means no length filter.
     */
    public final DialogHelper showDialog(
            boolean cancelable,
            String title,
            String content,
            String mainButton,
            Function1<? super DialogHelper, Unit> mainCallback,
            String helperButton,
            Function1<? super DialogHelper, Unit> helperCallback,
            Function2<? super DialogHelper, ? super String, Unit> inputCallback,
            int maxLength,
            int contentGravity) {
        return showDialogWithDefaults(this, cancelable, title, content, mainButton, mainCallback, helperButton,
                helperCallback, inputCallback, maxLength, contentGravity, 0);
    }

    /**
     * Shows a menu below anchor, one row per item with the item's text. A click on a row hands the
     * popup to the item's callback.
     */
    public final DialogHelper showPopup(View anchor, List<Pair<String, Function1<PopupWindow, Unit>>> items) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows are padded 12 dp vertically and 24 dp horizontally.
        int padding = CommonUtils.dpToPx(activity, 12f);
        for (Pair<String, Function1<PopupWindow, Unit>> item : items) {
            TextView row = new TextView(activity);
            row.setText(item.first);
            row.setTextSize(16f);
            row.setTextColor(Color.BLACK);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            // Nothing in the row listener closes the popup, so the item's callback must dismiss it
            // when needed.
            row.setOnClickListener(new PopupClickListener(item, this, popup, layout));
            layout.addView(row);
        }
        popup.setOutsideTouchable(true);
        // Stored before showing, so dismiss() closes it; a later showPopup overwrites the field
        // and the earlier popup is then out of its reach.
        popupWindow = popup;
        popup.showAsDropDown(anchor);
        return this;
    }

    /**
     * Each set bit in {@code defaults} replaces the matching argument with its default value.
     */
    public static DialogHelper showDialogWithDefaults(DialogHelper helper,
                                                      boolean cancelable,
                                                      String title,
                                                      String content,
                                                      String mainButton,
                                                      Function1<? super DialogHelper, Unit> mainCallback,
                                                      String helperButton,
                                                      Function1<? super DialogHelper, Unit> helperCallback,
                                                      Function2<? super DialogHelper, ? super String, Unit> inputCallback,
                                                      int maxLength,
                                                      int contentGravity,
                                                      int defaults) {
        // Handled bits: 1 cancelable true, 2 empty title, 0x10 default main callback, 0x20 empty
        // helper button, 0x40 default helper callback, 0x80 no input, 0x100 no length limit, 0x200
        // centred content. Bits 4 and 8 are not handled, so content and mainButton are always used
        // as passed.
        if ((defaults & 1) != 0) {
            cancelable = true;
        }
        if ((defaults & 2) != 0) {
            title = "";
        }
        if ((defaults & 0x10) != 0) {
            mainCallback = DefaultDialogCallbacks.MAIN;
        }
        if ((defaults & 0x20) != 0) {
            helperButton = "";
        }
        if ((defaults & 0x40) != 0) {
            helperCallback = DefaultDialogCallbacks.HELPER;
        }
        if ((defaults & 0x80) != 0) {
            inputCallback = null;
        }
        if ((defaults & 0x100) != 0) {
            // Integer.MIN_VALUE marks no limit and skips the input filter below.
            maxLength = Integer.MIN_VALUE;
        }
        if ((defaults & 0x200) != 0) {
            contentGravity = Gravity.CENTER;
        }

        // Nothing is built for a finishing or destroyed Activity; helper.dialog keeps its old
        // value.
        if (helper.activity.isDestroyed() || helper.activity.isFinishing()) {
            return helper;
        }

        final View contentView = helper.activity.findViewById(android.R.id.content);
        ViewGroup viewGroup = (ViewGroup) contentView;
        final View view = LayoutInflater.from(helper.activity).inflate(R.layout.widget_dialog_enter, viewGroup, false);
        helper.dialog = new Dialog(helper.activity);
        Dialog mDialog = helper.dialog;
        if (mDialog != null) {
            mDialog.setContentView(view);
        }
        Dialog mDialog2 = helper.dialog;
        if (mDialog2 != null) {
            mDialog2.setCancelable(cancelable);
        }

        if (title.length() == 0) {
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
        } else {
            TextView tv_title2 = view.findViewById(R.id.tv_title);
            tv_title2.setText(title);
        }

        final EditText editText = view.findViewById(R.id.et_content);
        final TextView textView = view.findViewById(R.id.tv_content);

        // The filter counts each Chinese character as two, so maxLength 10 admits up to 10 Latin
        // letters or 5 Chinese characters; input that would exceed it is dropped whole.
        if (maxLength != Integer.MIN_VALUE) {
            InputFilter[] filters = {new MaxLengthInputFilter(maxLength)};
            editText.setFilters(filters);
        }

        // A non-null inputCallback makes this an input dialog: content pre-fills the field instead
        // of being shown as text.
        if (inputCallback != null) {
            editText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            editText.setText(content);
            try {
                // Places the cursor after the pre-filled text; any exception from setSelection is
                // ignored and the cursor stays where setText left it.
                editText.setSelection(content.length());
            } catch (Exception e) { }
            // The keyboard is requested 500 ms later through EditTextShowRunnable rather than at
            // once.
            editText.postDelayed(new EditTextShowRunnable(helper, editText), 500L);
        } else {
            textView.setGravity(contentGravity);
            textView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            // Plain dialogs render content as HTML, with LinkMovementMethod making its links
            // clickable.
            textView.setText(Html.fromHtml(content));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // tvSecond carries the main button and tvFirst the helper button; the main click runs
        // mainCallback and then, for input dialogs, inputCallback with the typed text.
        TextView tvSecond = view.findViewById(R.id.tvSecond);
        tvSecond.setText(mainButton);
        tvSecond.setOnClickListener(new DialogEditClickListener(helper, mainCallback, inputCallback, editText));

        // helperButton must not be null; an empty one hides the helper button, which is how the
        // one-button overload gets a single button.
        if (helperButton.length() == 0) {
            TextView tvFirst = view.findViewById(R.id.tvFirst);
            tvFirst.setVisibility(View.GONE);
        } else {
            TextView tvFirst2 = view.findViewById(R.id.tvFirst);
            tvFirst2.setText(helperButton);
            tvFirst2.setOnClickListener(new DialogClickListener(helper, helperCallback));
        }

        Window window;
        WindowManager.LayoutParams attributes;
        Dialog dialog2 = helper.dialog;
        if (dialog2 != null && (window = dialog2.getWindow()) != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        // Width 280 dp, height -2 (WRAP_CONTENT) and a transparent window background, as in
        // setPictureDialog.
        if (attributes != null) {
            attributes.width = CommonUtils.dpToPx(helper.activity, 280f);
        }
        if (attributes != null) {
            attributes.height = -2;
        }
        Dialog dialog3 = helper.dialog;
        if (dialog3 != null && dialog3.getWindow() != null) {
            dialog3.getWindow().setAttributes(attributes);
        }
        Dialog dialog4 = helper.dialog;
        if (dialog4 != null && dialog4.getWindow() != null) {
            dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Second Activity check right before show(), matching setPictureDialog.
        if (helper.activity.isDestroyed() || helper.activity.isFinishing()) {
            return helper;
        }
        if (helper.dialog != null) {
            helper.dialog.show();
        }
        return helper;
    }
}
