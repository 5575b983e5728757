/*
 * Creates and binds RecyclerView rows for upload tasks. createViewHolder inflates the same row
 * layout for every view type. bindViewHolder fills it from an UploadBean: a thumbnail loaded from
 * the local file path, the task's main text, a status line whose wording and colour follow the
 * transfer status, and a round progress button showing transferred over total bytes. Status is
 * read by enum ordinal, so every branch depends on the order of that enum's constants. Click and
 * long-click listeners are rebuilt on every bind so they act on the item currently shown.
 */
package com.tencent.teamgallery.album.transmit.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.album.transmit.view.TransQueueHandleButton;
import com.tencent.teamgallery.common.TeamCode;

import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;
import app.common.FileSizeFormatter;
import app.common.DateUtils;
import app.transmit.model.UploadBean;
import app.transmit.listener.UploadLongClickListener;
import app.transmit.callback.TransmitCallback;
import unnamed.UploadItemClickListener;
import com.bumptech.glide.Glide;

import java.io.File;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class UploadAdapter implements ViewHolderFactory {
    public final TransmitCallback viewModel;

    public UploadAdapter(TransmitCallback transmitCallback) {
        Intrinsics.checkNotNullParameter(transmitCallback, "viewModel");
        this.viewModel = transmitCallback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.album_item_transmit_detail, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…it_detail, parent, false)");
        return new UploadHolder(inflate);
    }

    public final class UploadHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        /**
         * Back-reference to the owning adapter, so code holding only the holder can reach the
         * adapter and its viewModel.
         */
        public final UploadAdapter adapter = UploadAdapter.this;

        public UploadHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {
        // Both casts assume the holder came from createViewHolder and the item is an UploadBean.
        // Anything else throws ClassCastException before the null checks run.
        UploadHolder uploadHolder = (UploadHolder) viewHolder;
        UploadBean uploadBean = (UploadBean) listItem;
        Intrinsics.checkNotNullParameter(uploadHolder, "holder");
        Intrinsics.checkNotNullParameter(uploadBean, "data");
        Intrinsics.checkNotNullParameter(uploadBean, "data");
        File file = new File(uploadBean.path);
        View view = uploadHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // Glide ties the request to the image view, so a recycled row's earlier load is replaced
        // by this one.
        Glide.with(view.getContext()).load(file).into((ImageView) uploadHolder.itemView.findViewById(R.id.ivItemTransmitImage));
        TextView textView = (TextView) uploadHolder.itemView.findViewById(R.id.tvItemTransmitName);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.tvItemTransmitName");
        textView.setText(uploadBean.transmit.mainText);
        TextView textView2 = (TextView) uploadHolder.itemView.findViewById(R.id.tvItemTransmitInfo);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.tvItemTransmitInfo");
        String infoText;
        // Ordinals 0 and 1 share the waiting text. Ordinal 2 shows two formatted sizes,
        // transferred and total, joined by a slash. Ordinal 3 shows the formatted time followed by
        // the upload suffix, and 5 shows the paused text. Any other ordinal throws.
        switch (uploadBean.transmit.status.ordinal()) {
            case 0:
            case 1:
                infoText = "等待上传";
                break;
            case 2:
                infoText = "正在上传 "
                        + FileSizeFormatter.formatFileSize(FileSizeFormatter.instance, uploadBean.transmit.transSize, false, 2)
                        + "/"
                        + FileSizeFormatter.formatFileSize(FileSizeFormatter.instance, uploadBean.transmit.totalSize, false, 2);
                break;
            case 3:
                infoText = DateUtils.formatTime(uploadBean.transmit.time, null, 2) + " 上传";
                break;
            case 4:
                // For ordinal 4, the stored error code is looked up in TeamCode. Its own message
                // is shown only when the code is known and is not the generic FAIL code; otherwise
                // a fixed retry-later text is used.
                TeamCode teamCode = TeamCode.Companion.fromCode(uploadBean.transmit.error);
                if (uploadBean.transmit.error != TeamCode.FAIL.getCode() && teamCode != null) {
                    infoText = teamCode.getErrorMsg();
                    break;
                } else {
                    infoText = "上传失败，请稍后再试";
                    break;
                }
            case 5:
                infoText = "暂停上传";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView2.setText(infoText);
        // The colour also follows status: blue for ordinal 2, a fixed orange for 4, and gray for
        // every other ordinal.
        int ordinal = uploadBean.transmit.status.ordinal();
        if (ordinal == 2) {
            ((TextView) uploadHolder.itemView.findViewById(R.id.tvItemTransmitInfo)).setTextColor(ContextCompat.getColor(uploadHolder.rootView.getContext(), R.color.widget_standard_blue));
        } else if (ordinal != 4) {
            ((TextView) uploadHolder.itemView.findViewById(R.id.tvItemTransmitInfo)).setTextColor(ContextCompat.getColor(uploadHolder.rootView.getContext(), R.color.widget_standard_gray));
        } else {
            ((TextView) uploadHolder.itemView.findViewById(R.id.tvItemTransmitInfo)).setTextColor(Color.parseColor("#FF9C19"));
        }
        // Progress fraction from 0 to 1. For example, 512 of 2048 bytes gives 0.25. A totalSize of
        // 0 gives 0.
        float progress = uploadBean.transmit.totalSize > 0
                ? ((float) uploadBean.transmit.transSize) / ((float) uploadBean.transmit.totalSize) : 0f;
        // Progress is set before visibility, so even a hidden button holds the current fraction.
        TransQueueHandleButton transQueueHandleButton = (TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn);
        transQueueHandleButton.setProgress(progress);
        // Ordinal 2 shows the button in running mode with the pause icon. Ordinal 3 hides it with
        // INVISIBLE, which keeps its space so the row does not shift. Every other status shows it
        // with the resume icon.
        int ordinal2 = uploadBean.transmit.status.ordinal();
        if (ordinal2 == 2) {
            TransQueueHandleButton transQueueHandleButton2 = (TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn);
            Intrinsics.checkNotNullExpressionValue(transQueueHandleButton2, "itemView.transBtn");
            transQueueHandleButton2.setVisibility(View.VISIBLE);
            TransQueueHandleButton transQueueHandleButton3 = (TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn);
            transQueueHandleButton3.setIsRunning(true);
        } else if (ordinal2 != 3) {
            TransQueueHandleButton transQueueHandleButton4 = (TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn);
            Intrinsics.checkNotNullExpressionValue(transQueueHandleButton4, "itemView.transBtn");
            transQueueHandleButton4.setVisibility(View.VISIBLE);
            TransQueueHandleButton transQueueHandleButton5 = (TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn);
            transQueueHandleButton5.setIsRunning(false);
        } else {
            TransQueueHandleButton transQueueHandleButton6 = (TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn);
            Intrinsics.checkNotNullExpressionValue(transQueueHandleButton6, "itemView.transBtn");
            transQueueHandleButton6.setVisibility(View.INVISIBLE);
        }
        ((TransQueueHandleButton) uploadHolder.itemView.findViewById(R.id.transBtn)).setOnClickListener(new UploadItemClickListener(0, uploadHolder, uploadBean));
        uploadHolder.itemView.setOnClickListener(new UploadItemClickListener(1, uploadHolder, uploadBean));
        uploadHolder.itemView.setOnLongClickListener(new UploadLongClickListener(uploadHolder, uploadBean));
    }
}
