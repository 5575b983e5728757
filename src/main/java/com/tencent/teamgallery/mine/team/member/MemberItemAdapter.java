/*
 * Binds a list of MemberBean entries to Holder rows. It loads the avatar with Glide through
 * ImageLoader, sets the name, and shows the owner, admin, me and more markers according to the
 * bean's flags. Rows with showMore get a MemberClickListener carrying this adapter and the row
 * position, and other rows have their listener cleared. getItemCount reflects whatever items
 * currently holds.
 */
package com.tencent.teamgallery.mine.team.member;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.tencent.teamgallery.mine.R;

import app.image.listener.ImageLoader;
import app.team.member.MemberBean;
import app.team.member.MemberClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MemberItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Function1<? super Integer, Unit> onItemClick;
    public final List<MemberBean> items = new ArrayList<>();
    public Function2<? super Integer, ? super MenuType, Unit> onMenuClick;

    public MemberItemAdapter(MemberManagerActivity memberManagerActivity) {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int ownerVisibility;
        Holder holder = (Holder) viewHolder;
        MemberBean memberBean = this.items.get(i);
        // withContext is called with this row's context before ImageLoader.instance.requestManager
        // is read, and the two steps stay in that order.
        ImageLoader.withContext(holder.avatarImage.getContext());
        RequestBuilder<Drawable> requestBuilder = ImageLoader.instance.requestManager.asDrawable();
        requestBuilder.load(memberBean.img).into(holder.avatarImage);
        holder.nameText.setText(memberBean.name);
        View view2 = holder.ownerTag;
        if (memberBean.owner) {
            ownerVisibility = View.VISIBLE;
        } else {
            ownerVisibility = View.GONE;
        }
        view2.setVisibility(ownerVisibility);
        View view3 = holder.adminTag;
        // Starts as GONE and switches to VISIBLE only when the admin flag is set.
        int adminVisibility = View.GONE;
        if (memberBean.admin) {
            adminVisibility = View.VISIBLE;
        }
        view3.setVisibility(adminVisibility);
        holder.meTag.setVisibility(memberBean.me ? View.VISIBLE : View.GONE);
        holder.moreButton.setVisibility(memberBean.showMore ? View.VISIBLE : View.GONE);
        // The listener is set in both branches because holders are recycled. Without the null
        // branch, a row reused from a showMore member would stay clickable.
        if (memberBean.showMore) {
            holder.itemView.setOnClickListener(new MemberClickListener(this, i));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_member_item, viewGroup, false);
        return new Holder(inflate);
    }
}
