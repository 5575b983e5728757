/*
 * Binds download rows in the transfer list. createViewHolder inflates album_item_transmit_detail
 * into a DownloadHolder. bindViewHolder fills in the thumbnail, the name, a status line and its
 * colour, and the progress button, then attaches click and long-click listeners. Status text, text
 * colour and button state are three separate branches on the same transmit.status ordinal. The
 * order of that enum is therefore what decides each row's look: 0 and 1 waiting, 2 downloading, 3
 * finished, 4 failed, 5 paused. Every view property is set on each bind, so a recycled row never
 * shows a previous item's state.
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
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import app.transmit.model.DownloadBean;
import app.transmit.model.TransmitBean;
import app.transmit.listener.DownloadLongClickListener;
import app.transmit.callback.TransmitCallback;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;
import team.gallery.bridge.cloud.SignedUrl;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;
import app.common.DateUtils;
import app.common.FileSizeFormatter;
import com.bumptech.glide.Glide;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DownloadItemClickListener;

public final class DownloadAdapter implements ViewHolderFactory {

    public final TransmitCallback viewModel;

    /**
     * Inner class whose public adapter field lets anything holding the holder, such as the
     * listeners made in bind, reach this adapter and its callback.
     */
    public final class DownloadHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final DownloadAdapter adapter = DownloadAdapter.this;

        public DownloadHolder(View view) {
            super(view);

            this.rootView = view;
        }
    }

    public DownloadAdapter(TransmitCallback transmitCallback) {
        this.viewModel = transmitCallback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int type) {

        View downloadHolder = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.album_item_transmit_detail, viewGroup, false);
        return new DownloadHolder(downloadHolder);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {

        DownloadHolder downloadHolder = (DownloadHolder) viewHolder;
        // The casts assume only DownloadHolder and DownloadBean arrive here; anything else throws
        // ClassCastException.
        DownloadBean downloadBean = (DownloadBean) listItem;

        Intrinsics.checkNotNullParameter(downloadHolder, "holder");
        Intrinsics.checkNotNullParameter(downloadBean, "data");

        CloudImageInfo cloudImageInfo = downloadBean.image;
        // The image may be null, leaving no thumbnail. easySign can be null even when thumbUrl is
        // present, and is passed on to SignedUrl as is.
        CosInfo cosInfo = cloudImageInfo != null ? cloudImageInfo.thumbUrl : null;
        EasySign easySign = cloudImageInfo != null ? cloudImageInfo.easySign : null;

        // Without a thumbnail, the default drawable is loaded into the same view, replacing
        // whatever picture the recycled row last showed.
        if (cosInfo != null) {

            SignedUrl signedUrl = new SignedUrl(cosInfo, easySign);
            ImageView ivItemTransmitImage = (ImageView) downloadHolder.itemView.findViewById(R.id.ivItemTransmitImage);
            Glide.with(downloadHolder.itemView.getContext()).load(signedUrl).into(ivItemTransmitImage);

        } else {
            Glide.with(downloadHolder.itemView.getContext()).load(R.drawable.album_album_default)
                    .into((ImageView) downloadHolder.itemView.findViewById(R.id.ivItemTransmitImage));
        }

        TextView tvItemTransmitName = (TextView) downloadHolder.itemView.findViewById(R.id.tvItemTransmitName);
        Intrinsics.checkNotNullExpressionValue(tvItemTransmitName, "itemView.tvItemTransmitName");
        tvItemTransmitName.setText(downloadBean.transmit.mainText);

        TextView tvItemTransmitInfo = (TextView) downloadHolder.itemView.findViewById(R.id.tvItemTransmitInfo);
        Intrinsics.checkNotNullExpressionValue(tvItemTransmitInfo, "itemView.tvItemTransmitInfo");
        TransmitBean transmitBean = downloadBean.transmit;

        // Ordinals 0 and 1 share the waiting label.
        int ordinal = transmitBean.status.ordinal();
        String infoText = "";

        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                FileSizeFormatter fileSizeFormatter = FileSizeFormatter.instance;
                // Transferred size, then a slash, then the total size, each passed through
                // formatFileSize with the same arguments.
                infoText = "正在下载 " + FileSizeFormatter.formatFileSize(fileSizeFormatter, downloadBean.transmit.transSize, false, 2) + "/" + FileSizeFormatter.formatFileSize(fileSizeFormatter, downloadBean.transmit.totalSize, false, 2);

            } else if (ordinal == 3) {
                // Finished rows show the formatted transfer time followed by a download suffix.
                infoText = DateUtils.formatTime(downloadBean.transmit.time, null, 2) + " 下载";

            } else if (ordinal == 4) {

                // fromCode can return null for a code it does not know. Both that case and the
                // generic FAIL code get a fixed retry message; any other known code shows its own
                // error message.
                TeamCode code = TeamCode.Companion.fromCode(downloadBean.transmit.error);

                if (downloadBean.transmit.error == TeamCode.FAIL.getCode() || code == null) {
                    infoText = "下载失败，请稍后再试";
                } else {
                    infoText = code.getErrorMsg();
                }

            } else if (ordinal == 5) {
                infoText = "暂停下载";
            } else {
                // An ordinal past 5 throws, so a new status constant needs a branch in this
                // switch.
                throw new NoWhenBranchMatchedException();
            }

        } else {
            infoText = "等待下载";
        }

        tvItemTransmitInfo.setText(infoText);

        // Colour is chosen separately: blue while downloading, a fixed orange for failures, gray
        // for every other status. It is set on every bind because a recycled TextView keeps its
        // last colour.
        int ordinal2 = downloadBean.transmit.status.ordinal();

        if (ordinal2 == 2) {
            TextView tvItemTransmitInfo2 = (TextView) downloadHolder.itemView.findViewById(R.id.tvItemTransmitInfo);
            tvItemTransmitInfo2.setTextColor(ContextCompat.getColor(downloadHolder.rootView.getContext(), R.color.widget_standard_blue));
        } else if (ordinal2 != 4) {
            TextView tvItemTransmitInfo3 = (TextView) downloadHolder.itemView.findViewById(R.id.tvItemTransmitInfo);
            tvItemTransmitInfo3.setTextColor(ContextCompat.getColor(downloadHolder.rootView.getContext(), R.color.widget_standard_gray));
        } else {
            TextView tvItemTransmitInfo4 = (TextView) downloadHolder.itemView.findViewById(R.id.tvItemTransmitInfo);
            tvItemTransmitInfo4.setTextColor(Color.parseColor("#FF9C19"));
        }

        // Float division gives a fraction of the total. For example, 512 of 2048 bytes gives 0.25.
        // A total of zero gives 0.
        float progress = downloadBean.transmit.totalSize > 0
                ? ((float) downloadBean.transmit.transSize) / ((float) downloadBean.transmit.totalSize)
                : 0f;

        TransQueueHandleButton transQueueHandleButton = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
        // Progress is set for every status, even finished rows whose button is hidden below.
        transQueueHandleButton.setProgress(progress);

        // Downloading shows the button as running. Finished hides it. Every other status shows it
        // as not running.
        int ordinal3 = downloadBean.transmit.status.ordinal();

        if (ordinal3 == 2) {
            TransQueueHandleButton transQueueHandleButton2 = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
            Intrinsics.checkNotNullExpressionValue(transQueueHandleButton2, "itemView.transBtn");
            transQueueHandleButton2.setVisibility(View.VISIBLE);
            TransQueueHandleButton transQueueHandleButton3 = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
            transQueueHandleButton3.setIsRunning(true);
        } else if (ordinal3 != 3) {

            TransQueueHandleButton transQueueHandleButton6 = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
            Intrinsics.checkNotNullExpressionValue(transQueueHandleButton6, "itemView.transBtn");
            transQueueHandleButton6.setVisibility(View.VISIBLE);
            TransQueueHandleButton transQueueHandleButton7 = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
            transQueueHandleButton7.setIsRunning(false);

        } else {
            TransQueueHandleButton transQueueHandleButton4 = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
            Intrinsics.checkNotNullExpressionValue(transQueueHandleButton4, "itemView.transBtn");
            // INVISIBLE, unlike GONE, keeps the button's layout space on finished rows.
            transQueueHandleButton4.setVisibility(View.INVISIBLE);
        }


        TransQueueHandleButton transQueueHandleButton5 = (TransQueueHandleButton) downloadHolder.itemView.findViewById(R.id.transBtn);
        // The button and the whole row get the same listener class with the same holder and bean,
        // told apart by the first argument, 0 for the button and 1 for the row.
        transQueueHandleButton5.setOnClickListener(new DownloadItemClickListener(0, downloadHolder, downloadBean));

        downloadHolder.itemView.setOnClickListener(new DownloadItemClickListener(1, downloadHolder, downloadBean));

        // A long press on the row gets its own listener, built from the holder and bean.
        downloadHolder.itemView.setOnLongClickListener(new DownloadLongClickListener(downloadHolder, downloadBean));
    }
}
