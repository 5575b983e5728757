/*
 * Text button styled in code with state-dependent background and text colours, plus a wait mode.
 * In wait mode the text is replaced by an animated leading drawable. setMainStyle swaps the colour
 * fields and rebuilds the drawables through applyStyle. onDraw shifts the canvas so a left
 * drawable and the text are centred together, and detaching from the window cancels any running
 * animation.
 */
package com.tencent.teamgallery.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class TeamButton extends AppCompatTextView {
  /**
   * Tracks the current mode so setWaitState acts only on real changes.
   */
  public boolean waitState = false;
  /**
   * Holds the label hidden while waiting so it can be restored afterwards.
   */
  public CharSequence savedText = "";
  public ObjectAnimator animator = null;
  public int disabledColor = Color.parseColor("#DDDDDD");
  public int pressedColor = Color.parseColor("#0059E0");
  public int normalColor = Color.parseColor("#006EFF");
  public int normalTextColor = Color.WHITE;
  public int disabledTextColor = Color.WHITE;

  public TeamButton(Context context) {
    super(context);
    applyStyle();
  }

  public TeamButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyStyle();
  }

  public TeamButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyStyle();
  }

  /**
   * Rebuilds background and text colours from the current colour fields; it also resets text size
   * to 17 and centre gravity on every call, including calls from setMainStyle.
   */
  public final void applyStyle() {
    StateListDrawable stateListDrawable = new StateListDrawable();
    int[] disabled = new int[] { -android.R.attr.state_enabled };
    int[] pressed = new int[] { android.R.attr.state_pressed };
    int[] normal = new int[] { };
    ColorDrawable disableDrawable = new ColorDrawable(disabledColor);
    ColorDrawable pressedDrawable = new ColorDrawable(pressedColor);
    ColorDrawable normalDrawable = new ColorDrawable(normalColor);
    stateListDrawable.addState(disabled, disableDrawable);
    stateListDrawable.addState(pressed, pressedDrawable);
    // StateListDrawable picks the first matching entry, and an empty state set matches anything,
    // so the normal entry must come after the disabled and pressed ones.
    stateListDrawable.addState(normal, normalDrawable);
    setBackground(stateListDrawable);

    int[] colors = new int[] { disabledTextColor, normalTextColor };
    // The ColorStateList follows the same first-match rule: disabled first, then the empty
    // catch-all.
    int[][] states = new int[][] { { -android.R.attr.state_enabled }, {} };
    ColorStateList csl = new ColorStateList(states, colors);
    setTextColor(csl);
    setTextSize(17f);
    setGravity(Gravity.CENTER);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The wait animation repeats forever, so it is cancelled here to stop it running on a detached
    // view.
    if (animator != null) {
      animator.cancel();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    Drawable[] drawables = getCompoundDrawables();
    if (drawables != null) {
      // Index 0 is the left compound drawable, which is the slot setWaitState uses.
      Drawable icon = drawables[0];
      if (icon != null) {
        float textWidth = getPaint().measureText(getText().toString());
        int padding = getCompoundDrawablePadding();
        float drawerWidth = textWidth + icon.getIntrinsicWidth() + padding;
        // Shifts by half the free space so icon, padding and text are centred as a group. For
        // example, width 300, text 100, icon 24 and padding 8 give a shift of 84.
        canvas.translate((getWidth() - drawerWidth) / 2, 0);
      }
    }
    super.onDraw(canvas);
  }

  /**
   * 设置主要权重的按钮样式，对应 true。
   * 反之则为 false，设置成次要权重的按钮样式。
   * @param state true 为主要样式，false 为次要样式
   */
  public void setMainStyle(boolean state) {
    // false selects the secondary look, with white backgrounds and blue text; true restores the
    // defaults set on the fields.
    if (!state) {
      disabledColor = Color.WHITE;
      pressedColor = Color.parseColor("#F8F8F8");
      normalColor = Color.WHITE;
      normalTextColor = Color.parseColor("#006EFF");
      disabledTextColor = Color.parseColor("#A7CDFF");
    } else {
      disabledColor = Color.parseColor("#DDDDDD");
      pressedColor = Color.parseColor("#0059E0");
      normalColor = Color.parseColor("#006EFF");
      normalTextColor = Color.WHITE;
      disabledTextColor = Color.WHITE;
    }
   // The colour fields are only read when drawables are built, so applyStyle must run after
   // changing them.
   applyStyle();
  }

  public void setWaitState(boolean waitState) {
    // Repeated calls with the same value do nothing, which stops a second true from saving the
    // empty label over the real one.
    if (this.waitState != waitState) {
      this.waitState = waitState;
      if (waitState) {
        Drawable waitDrawable = getResources().getDrawable(R.drawable.widget_wait_state, null);
        // Explicit bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the bounds already set.
        waitDrawable.setBounds(0, 0, waitDrawable.getIntrinsicWidth(), waitDrawable.getIntrinsicHeight());
        setCompoundDrawables(waitDrawable, null, null, null);
        savedText = getText();
        setText("");
        if (animator != null) {
          animator.cancel();
        }
        // Animates the drawable's level across the full 0–10000 range every 900ms, repeating
        // without end at a linear pace.
        animator = ObjectAnimator.ofInt(waitDrawable, "level", 0, 10000);
        animator.setDuration(900);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
      } else {
        setCompoundDrawables(null, null, null, null);
        // Restores the label saved when wait mode started.
        setText(savedText);
        if (animator != null) {
          animator.cancel();
        }
      }
    }
  }
}
