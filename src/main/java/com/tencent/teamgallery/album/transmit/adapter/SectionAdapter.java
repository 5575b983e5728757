/*
 * Binds section header rows in the transfer list. createViewHolder inflates
 * album_item_transmit_section. bindViewHolder writes the SectionBean's title and button text and
 * attaches a SectionClickListener, built from this adapter and the bean, to the button. The holder
 * caches no views, so every bind looks its views up by id.
 */
package com.tencent.teamgallery.album.transmit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;

import app.transmit.model.SectionBean;
import app.transmit.listener.SectionClickListener;
import app.transmit.callback.TransmitCallback;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

import kotlin.jvm.internal.Intrinsics;

public final class SectionAdapter implements ViewHolderFactory {

    public final TransmitCallback viewModel;

    /**
     * Holds no view references; bindViewHolder finds the text views through itemView on each bind.
     */
    public static final class SectionHolder extends RecyclerView.ViewHolder {

        public SectionHolder(View view) {
            super(view);
        }
    }

    /**
     * The callback is kept in viewModel, a public field, so the section click listener can reach
     * it through the adapter it receives.
     */
    public SectionAdapter(TransmitCallback transmitCallback) {
        this.viewModel = transmitCallback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type) {

        View sectionHolder = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.album_item_transmit_section, viewGroup, false);
        return new SectionHolder(sectionHolder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {

        SectionHolder sectionHolder = (SectionHolder) viewHolder;
        // Casting assumes a SectionHolder and a SectionBean; other types throw ClassCastException.
        SectionBean sectionBean = (SectionBean) listItem;

        Intrinsics.checkNotNullParameter(sectionHolder, "holder");
        Intrinsics.checkNotNullParameter(sectionBean, "data");

        TextView tvSectionText = (TextView) sectionHolder.itemView.findViewById(R.id.tvSectionText);
        Intrinsics.checkNotNullExpressionValue(tvSectionText, "holder.itemView.tvSectionText");
        tvSectionText.setText(sectionBean.mainText);

        // The button text and the click listener below go on the same tvSectionBtn view, so a
        // click acts on the section whose text is shown.
        TextView tvSectionBtn = (TextView) sectionHolder.itemView.findViewById(R.id.tvSectionBtn);
        Intrinsics.checkNotNullExpressionValue(tvSectionBtn, "holder.itemView.tvSectionBtn");
        tvSectionBtn.setText(sectionBean.btnText);

        ((TextView) sectionHolder.itemView.findViewById(R.id.tvSectionBtn)).setOnClickListener(new SectionClickListener(this, sectionBean));
    }
}
