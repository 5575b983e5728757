/*
 * Holds the views of one member row, found once in the constructor from the inflated row layout,
 * so MemberItemAdapter can bind without searching again. The tag and more views are kept as plain
 * Views because the adapter only toggles their visibility.
 */
package com.tencent.teamgallery.mine.team.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.mine.R;

public final class Holder extends RecyclerView.ViewHolder {
    public final View adminTag;
    public final ImageView avatarImage;
    /**
     * A separate field alongside the inherited itemView. The adapter attaches the row click
     * listener through it.
     */
    public final View itemView;
    public final View meTag;
    public final View moreButton;
    public final TextView nameText;
    public final View ownerTag;

    public Holder(View view) {
        super(view);
        this.itemView = view;
        View findViewById = view.findViewById(R.id.ivUserImg);
        this.avatarImage = (ImageView) findViewById;
        View findViewById2 = this.itemView.findViewById(R.id.tvName);
        this.nameText = (TextView) findViewById2;
        View findViewById3 = this.itemView.findViewById(R.id.tvOwner);
        this.ownerTag = findViewById3;
        View findViewById4 = this.itemView.findViewById(R.id.tvAdmin);
        this.adminTag = findViewById4;
        View findViewById5 = this.itemView.findViewById(R.id.tvMe);
        this.meTag = findViewById5;
        View findViewById6 = this.itemView.findViewById(R.id.tvMore);
        this.moreButton = findViewById6;
    }
}
