/*
 * Builds a title bar on a RelativeLayout with two modes. Normal mode shows a back button, a title
 * container and any right-side action views. Edit mode hides those and shows a close button, a
 * full-width edit title and a select-all button at the end. Every constructor calls initViews,
 * which creates the children in a fixed order, reads the title text and alignment from XML
 * attributes, then switches to normal mode. Images added through addRightImage chain leftward from
 * the end, and rightViews records each right view so that setEditType can toggle its visibility.
 */
package com.tencent.teamgallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.crash.CommonUtils;
import app.lambda.TitleBarBackListener;
import app.lambda.TitleBarEditListener;

import java.util.ArrayList;

public class TeamTitleBar extends RelativeLayout {

    public ImageView backView;
    public TextView titleView;
    public LinearLayout titleContainer;
    public TextView editTextView;
    public TeamButton editSelectBtn;
    public ImageView closeEditView;
    /**
     * Holds the right views whose visibility setEditType switches. Views added with plain addView
     * are not in this list and keep their visibility in either mode.
     */
    public final ArrayList<View> rightViews = new ArrayList<View>();
    /**
     * Set by alignTitleLeft and never cleared, so left alignment cannot be undone through this
     * class.
     */
    public boolean titleLeftAligned = false;

    public TeamTitleBar(Context context) {
        super(context);
        initViews(null);
    }

    public TeamTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public TeamTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    public TeamTitleBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(attrs);
    }

    /**
     * The tag is what placeRightView checks to chain the next image, and the generated id is the
     * anchor a later image uses with LEFT_OF. The 10dp padding sits inside the 44dp width that
     * placeRightView assigns.
     */
    public void addRightImage(int resId, View.OnClickListener listener) {
        ImageView rightView = new ImageView(getContext());
        rightView.setImageResource(resId);
        rightView.setScaleType(ImageView.ScaleType.FIT_XY);
        int p = CommonUtils.dpToPx(getContext(), 10);
        rightView.setPadding(p, p, p, p);
        rightView.setTag("title_right_img");
        int id = View.generateViewId();
        rightView.setId(id);
        rightView.setOnClickListener(listener);
        placeRightView(rightView);
    }

    /**
     * Adds a custom right view.
     */
    public void addRightView(View view, LayoutParams layoutParams) {
        // Uses the caller's layout params and does no chaining itself. Because the view is tagged,
        // a later addRightImage will still place its image left of this view if this view is then
        // the last child.
        view.setTag("title_right_img");
        if (view.getId() == View.NO_ID) {
            int id = View.generateViewId();
            view.setId(id);
        }
        this.addView(view, layoutParams);
        rightViews.add(view);
    }

    /**
     * Positions a new view next to the last child. For example, the first call after initViews
     * finds editSelectBtn as the last child, which has no tag, so the view aligns to the parent
     * end. A second call finds that first image and goes LEFT_OF it, and each right view is 44dp
     * wide.
     */
    public final void placeRightView(View view) {
        // Read before addView so that lastView is the previous last child, not the new view.
        // initViews always adds children first, so the index is never -1.
        View lastView = getChildAt(getChildCount() - 1);
        addView(view);
        rightViews.add(view);
        if ("title_right_img".equals(lastView.getTag())) {
            // addView without params gives the view RelativeLayout params, so this cast holds.
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.addRule(LEFT_OF, lastView.getId());
            int w = CommonUtils.dpToPx(getContext(), 44);
            lp.width = w;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        } else {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.addRule(ALIGN_PARENT_END, ViewGroup.NO_ID);
            int w = CommonUtils.dpToPx(getContext(), 44);
            lp.width = w;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        }
    }


    public final void initViews(AttributeSet attrs) {
        // A 5dp right padding keeps end-aligned views off the edge.
        setPadding(0, 0, CommonUtils.dpToPx(getContext(), 5), 0);
        //back button
        backView = new ImageView(getContext());
        int backId = View.generateViewId();
        backView.setId(backId);
        // Adding first lets the parent create default params, which are then edited in place to a
        // width of 48dp and full height.
        addView(backView);
        ViewGroup.LayoutParams lp = backView.getLayoutParams();
        int w = CommonUtils.dpToPx(getContext(), 48);
        lp.width = w;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        backView.setScaleType(ImageView.ScaleType.FIT_XY);
        backView.setImageResource(R.drawable.widget_icon_back);
        backView.setPadding(
            CommonUtils.dpToPx(getContext(), 15),
            CommonUtils.dpToPx(getContext(), 13),
            CommonUtils.dpToPx(getContext(), 15),
            CommonUtils.dpToPx(getContext(), 13));
        backView.setOnClickListener(new TitleBarBackListener(this));

        //title view
        titleView = new TextView(getContext());
        titleView.setTextSize(19);
        titleView.setTextColor(Color.BLACK);
        TextPaint paint = titleView.getPaint();
        paint.setFakeBoldText(true);
        // The title sits inside a container so that setTitleViewRight can append views after the
        // text, and alignment moves the whole group together.
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        titleContainer.addView(titleView);

        LayoutParams titleViewLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.addRule(CENTER_IN_PARENT);
        addView(titleContainer, titleViewLayoutParams);

        // With a null attrs from the one-argument constructor, the lookups fall back to their
        // defaults: no left alignment and no text.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.widget_TeamTitleBar);
        boolean isTitleLeft = array.getBoolean(R.styleable.widget_TeamTitleBar_widget_title_left, false);
        // Must run after titleContainer is added, because alignTitleLeft reads its layout params.
        if (isTitleLeft) {
            alignTitleLeft();
        }
        String text = array.getString(R.styleable.widget_TeamTitleBar_widget_title_text);
        if (text != null) {
            titleView.setText(text);
        } else {
            titleView.setText(R.string.widget_app_name);
        }
        // The TypedArray is recycled only after both attributes are read.
        array.recycle();

        //edit close button
        closeEditView = new ImageView(getContext());
        addView(closeEditView);
        lp = closeEditView.getLayoutParams();
        w = CommonUtils.dpToPx(getContext(), 48);
        lp.width = w;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        closeEditView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeEditView.setImageResource(R.drawable.widget_icon_close);
        closeEditView.setPadding(
            CommonUtils.dpToPx(getContext(), 10),
            CommonUtils.dpToPx(getContext(), 10),
            CommonUtils.dpToPx(getContext(), 10),
            CommonUtils.dpToPx(getContext(), 10));
        closeEditView.setOnClickListener(new TitleBarEditListener(this));

        //edit title
        editTextView = new TextView(getContext());
        addView(editTextView);
        lp = editTextView.getLayoutParams();
        // The edit title fills the whole bar and its text is centered, so it is centered
        // regardless of the close and select buttons.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        editTextView.setTextSize(19);
        editTextView.setTextColor(Color.parseColor("#444444"));
        TextPaint editPaint = editTextView.getPaint();
        editPaint.setFakeBoldText(true);
        editTextView.setGravity(Gravity.CENTER);
        editTextView.setText(R.string.widget_app_name);
        //selectAll
        editSelectBtn = new TeamButton(getContext());
        editSelectBtn.setText(R.string.widget_select_all);
        int pa = CommonUtils.dpToPx(getContext(), 8);
        editSelectBtn.setPadding(pa, 0, pa, 0);
        LayoutParams selectLayoutParams = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            CommonUtils.dpToPx(getContext(), 32));
        selectLayoutParams.addRule(ALIGN_PARENT_END, ViewGroup.NO_ID);
        selectLayoutParams.addRule(CENTER_VERTICAL, ViewGroup.NO_ID);
        selectLayoutParams.setMargins(0, 0, CommonUtils.dpToPx(getContext(), 10), 0);
        // An id is generated only when the button has none, so other views can reference it in
        // rules.
        if (editSelectBtn.getId() == View.NO_ID) {
            int selectId = View.generateViewId();
            editSelectBtn.setId(selectId);
        }
        addView(editSelectBtn, selectLayoutParams);
        // Hides the three edit views so the bar starts in normal mode.
        setEditType(false);
    }

    /**
     * Swaps centering for vertical centering right of the back button. The guard makes repeat
     * calls do nothing, and invalidate requests a redraw.
     */
    public void alignTitleLeft() {
        if (titleLeftAligned) return;
        LayoutParams titleViewLayoutParams = (LayoutParams) titleContainer.getLayoutParams();
        titleViewLayoutParams.removeRule(CENTER_IN_PARENT);
        titleViewLayoutParams.addRule(CENTER_VERTICAL);
        titleViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, backView.getId());
        titleLeftAligned = true;
        this.invalidate();
    }

    public ImageView getBackView() {
        return backView;
    }

    public ImageView getCloseEditView() {
        return closeEditView;
    }

    public TeamButton getEditSelectBtn() {
        return editSelectBtn;
    }

    public TextView getEditTextView() {
        return editTextView;
    }

    public ArrayList<View> getRightView() {
        return rightViews;
    }


    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Shows exactly one group: the back, title and right views, or the close, edit title and
     * select views. Right views added after a mode switch keep their own visibility until the next
     * call.
     */
    public void setEditType(boolean edit) {
        if (edit) {
            backView.setVisibility(GONE);
            titleContainer.setVisibility(GONE);
            for (View v : rightViews) {
                v.setVisibility(GONE);
            }
            closeEditView.setVisibility(VISIBLE);
            editTextView.setVisibility(VISIBLE);
            editSelectBtn.setVisibility(VISIBLE);
        } else {
            backView.setVisibility(VISIBLE);
            titleContainer.setVisibility(VISIBLE);
            for (View v : rightViews) {
                v.setVisibility(VISIBLE);
            }
            closeEditView.setVisibility(GONE);
            editSelectBtn.setVisibility(GONE);
            editTextView.setVisibility(GONE);
        }
    }

    /**
     * Always assigns a fresh id and overwrites any id the view had. The view sits right of the
     * title text and moves with the container when it is aligned left.
     */
    public void setTitleViewRight(View v) {
        int id = generateViewId();
        v.setId(id);
        int p = CommonUtils.dpToPx(getContext(), 10);
        v.setPadding(p, p, p, p);
        titleContainer.addView(v);
    }

}
