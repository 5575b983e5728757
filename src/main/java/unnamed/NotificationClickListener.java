/*
 * Click listener for a notification row. It tells the NotificationAdapter's itemClickListener
 * which row was tapped: kind 0 stands for action 1 and kind 1 for action 2.
 */
package unnamed;

import android.view.View;

import com.tencent.teamgallery.mine.team.member.NotificationHolder;

import app.team.member.NotificationAdapter;
import kotlin.jvm.functions.Function2;

public final class NotificationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object actionHolder;
    public final Object holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Passes the holder's position and the chosen action (1 or 2) to the listener.
        switch (this.kind) {
            case 0:
                Function2 listener = ((NotificationAdapter) this.actionHolder).itemClickListener;
                // When no listener is registered, the click is ignored. The field is read on each
                // click, so a listener set later still takes effect.
                if (listener != null) {
                    // getAdapterPosition() is called on each click rather than stored in the constructor.
                    listener.invoke(((NotificationHolder) this.holder).getAdapterPosition(), 1);
                }
                return;
            case 1:
                Function2 listener2 = ((NotificationAdapter) this.actionHolder).itemClickListener;
                if (listener2 != null) {
                    listener2.invoke(((NotificationHolder) this.holder).getAdapterPosition(), 2);
                }
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }

    public NotificationClickListener(int i, Object actionHolder, Object holder) {
        this.kind = i;
        this.actionHolder = actionHolder;
        this.holder = holder;
    }
}
