/*
 * Forwards a click on a member row to the adapter's onItemClick callback, passing the position
 * captured when the listener was built; if no callback is set, the click does nothing.
 */
package app.team.member;

import android.view.View;

import com.tencent.teamgallery.mine.team.member.MemberItemAdapter;

import kotlin.jvm.functions.Function1;

public final class MemberClickListener implements View.OnClickListener {
    public final MemberItemAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The callback is read at click time, so one assigned after the listener was made still
        // fires.
        Function1 listener = adapter.onItemClick;

        if (listener != null) {
            listener.invoke(position);
        }

    }

    public MemberClickListener(MemberItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
