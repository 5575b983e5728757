/*
 * Builds and binds the storage header row of the team list from mine_team_head. TeamMainHead
 * supplies ready-made total and used texts and an integer percent. The percent drives both the
 * CirclePercentBar and a text label.
 */
package app.team.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.CirclePercentBar;

import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;
import app.util.AppUtils;

public class TeamHeadViewHolderFactory implements ViewHolderFactory {

    /**
     * Holds the four header views found once at inflation; binding only sets their values.
     */
    public static class TeamHeadViewHolder extends RecyclerView.ViewHolder {
        public final TextView totalSpaceView;
        public final TextView usedSpaceView;
        public final TextView percentView;
        public final CirclePercentBar percentBar;

        public TeamHeadViewHolder(View view) {
            super(view);
            this.totalSpaceView = (TextView) view.findViewById(R.id.tvSpaceTotal);
            this.usedSpaceView = (TextView) view.findViewById(R.id.tvHasUse);
            this.percentView = (TextView) view.findViewById(R.id.tvUsePercent);
            this.percentBar = (CirclePercentBar) view.findViewById(R.id.vPercent);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        return new TeamHeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_team_head, viewGroup, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem item) {
        TeamHeadViewHolder teamHeadViewHolder = (TeamHeadViewHolder) viewHolder;
        TeamMainHead teamMainHead = (TeamMainHead) item;
        teamHeadViewHolder.totalSpaceView.setText(teamMainHead.totalText);
        teamHeadViewHolder.usedSpaceView.setText(teamMainHead.usedText);
        // The label combines percent with a "%" suffix through AppUtils.appendIntAndString, and
        // the same integer sets the bar, so a percent of 42 fills the bar to 42 and labels it with
        // 42 and a percent sign.
        String percentText = AppUtils.appendIntAndString(new StringBuilder(), teamMainHead.percent, "%");
        teamHeadViewHolder.percentBar.setCurData(teamMainHead.percent);
        teamHeadViewHolder.percentView.setText(percentText);
    }

    public TeamHeadViewHolderFactory() {
    }
}
