/*
 * Holds the avatar, name, time and two text views of one notification row, found once in the
 * constructor, so binding code can set them without repeated findViewById calls. Unlike Holder, it
 * keeps no extra itemView field, and all five views are typed.
 */
package com.tencent.teamgallery.mine.team.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.mine.R;

public final class NotificationHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarImage;
    public final TextView firstText;
    public final TextView nameText;
    public final TextView secondText;
    public final TextView timeText;

    public NotificationHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ivUserImg);
        this.avatarImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvName);
        this.nameText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvTime);
        this.timeText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvFirst);
        this.firstText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tvSecond);
        this.secondText = (TextView) findViewById5;
    }
}
