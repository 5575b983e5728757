/*
 * An observer whose callback casts each value to String and sets it as the tip text of the
 * DemoActivity it holds.
 */
package app.demo;

import com.tencent.teamgallery.base.demo.DemoActivity;

import u.p.l;

public final class DemoTextObserver implements l {
    public final DemoActivity activity;

    public DemoTextObserver(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override // u.p.l
    public final void a(Object obj) {
        this.activity.tip.setText((String) obj);
    }
}
