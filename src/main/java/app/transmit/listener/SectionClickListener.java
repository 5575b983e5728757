package app.transmit.listener;

import android.view.View;

import app.transmit.model.SectionBean;

import com.tencent.teamgallery.album.transmit.adapter.SectionAdapter;

public final class SectionClickListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final SectionBean bean;

    public SectionClickListener(SectionAdapter sectionAdapter, SectionBean sectionBean) {
        this.adapter = sectionAdapter;
        this.bean = sectionBean;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches on the enum's declaration position. The first SectionType constant (the
        // running section, "cancel all") asks onFinish, the second (the finished section, "clear
        // all") onStart, and any other does nothing, so reordering SectionType changes this
        // behaviour.
        int ordinal = this.bean.sectionType.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                this.adapter.viewModel.onStart();
                return;
            }
            return;
        }
        this.adapter.viewModel.onFinish();
    }
}
