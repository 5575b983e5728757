/*
 * Builds and binds team rows from mine_team_item. Each row shows the team's name and info text and
 * displays the check mark only for the checked team. Each row gets a TeamItemClickListener that
 * reports its teamId through clickListener, which callers set on this factory.
 */
package app.team.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.mine.R;

import androidx.core.util.Consumer;
import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

public class TeamItemViewHolderFactory implements ViewHolderFactory {


    static public class TeamItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView infoView;
        public final View checkView;

        public TeamItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvName);
            this.infoView = (TextView) view.findViewById(R.id.tvTeamInfo);
            this.checkView = view.findViewById(R.id.vCheck);
        }
    }

    public TeamItemViewHolderFactory() {
    }

    /**
     * Set by the owner after construction; it is read at click time, not at bind time, so setting
     * it later still affects rows already bound.
     */
    public Consumer<String> clickListener = null;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        return new TeamItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_team_item, viewGroup, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem item) {
        TeamItemViewHolder teamItemViewHolder = (TeamItemViewHolder) viewHolder;
        TeamItem teamItem = (TeamItem) item;
        teamItemViewHolder.nameView.setText(teamItem.teamName);
        teamItemViewHolder.infoView.setText(teamItem.teamInfo);
        // GONE rather than INVISIBLE removes the mark from layout for unchecked rows, and both
        // branches are needed because recycled holders keep their old visibility.
        if (teamItem.checked) {
            teamItemViewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            teamItemViewHolder.checkView.setVisibility(View.GONE);
        }
        // A fresh listener per bind ties the row to the current TeamItem, so a recycled holder
        // never reports a previous item's team.
        teamItemViewHolder.itemView.setOnClickListener(new TeamItemClickListener(this, teamItem));
    }
}
