/*
 * Builds and fills list rows for notification items. createViewHolder inflates the notification
 * item layout into a NotificationHolder. bindViewHolder copies one NotificationBean onto that
 * holder: it loads the avatar, sets the name and time, and styles two action buttons from the
 * bean's ButtonBeans. Clicks on either button go through a NotificationClickListener built with
 * index 0 or 1, this adapter and the holder.
 */
package app.team.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.team.member.NotificationHolder;

import app.image.listener.ImageLoader;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import unnamed.NotificationClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationAdapter implements ViewHolderFactory {
    /**
     * Starts null until the owner assigns it; nothing in this class checks or calls it directly.
     */
    public Function2<? super Integer, ? super Integer, Unit> itemClickListener;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the view takes the parent's layout params while RecyclerView
        // attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_notification_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(pare\u2026tion_item, parent, false)");
        return new NotificationHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem item) {
        // The casts come before the null checks, so a holder or item of another type throws
        // ClassCastException first.
        NotificationHolder holder = (NotificationHolder) viewHolder;
        NotificationBean data = (NotificationBean) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        // withContext is called with the avatar view's context before the load below goes through
        // ImageLoader.instance.requestManager.
        ImageLoader.withContext(holder.avatarImage.getContext());
        // load the avatar url into the image view
        String img = data.img;
        ImageLoader.instance.requestManager.asDrawable().load(img).into(holder.avatarImage);
        holder.nameText.setText(data.name);
        holder.timeText.setText(data.time);
        // Each button's visibility, label, color and background come straight from its ButtonBean,
        // so a bean with a hidden visibility hides that button.
        holder.firstText.setVisibility(data.firstButton.visibility);
        holder.firstText.setText(data.firstButton.text);
        holder.firstText.setTextColor(data.firstButton.color);
        holder.firstText.setBackground(data.firstButton.background);
        holder.secondText.setVisibility(data.secondButton.visibility);
        holder.secondText.setText(data.secondButton.text);
        holder.secondText.setTextColor(data.secondButton.color);
        holder.secondText.setBackground(data.secondButton.background);
        // Listeners are set again on every bind, so a recycled holder gets handlers for the
        // current item; 0 marks the first button and 1 the second.
        holder.firstText.setOnClickListener(new NotificationClickListener(0, this, holder));
        holder.secondText.setOnClickListener(new NotificationClickListener(1, this, holder));
    }
}
