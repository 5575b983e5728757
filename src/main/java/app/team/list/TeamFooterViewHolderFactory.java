/*
 * Builds and binds the team list's footer row from mine_team_footer. Binding wires the create
 * button to CreateTeamClickListener and the add button to JoinTeamClickListener. Both listeners
 * reach back through this factory's presenter to collapse the TeamMainView after they route.
 */
package app.team.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.teamgallery.mine.R;

import app.team.gallery.base.list.ListItem;
import app.team.gallery.base.list.ViewHolderFactory;

public class TeamFooterViewHolderFactory implements ViewHolderFactory {

    /**
     * Caches the tvCreate and tvAdd views once per inflated row so that binding does no lookups.
     */
    public static class TeamFooterViewHolder extends RecyclerView.ViewHolder {
        public final View addButton;
        public final View createButton;

        public TeamFooterViewHolder(View view) {
            super(view);
            this.createButton = view.findViewById(R.id.tvCreate);
            this.addButton = view.findViewById(R.id.tvAdd);
        }
    }

    public final TeamMainView presenter;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        return new TeamFooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_team_footer, viewGroup, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem item) {
        TeamFooterViewHolder footerViewHolder = (TeamFooterViewHolder) viewHolder;
        TeamFooterItem footerItem = (TeamFooterItem) item;
        // New listeners are set on every bind, replacing those of a recycled holder; the footer
        // item carries no data, so nothing else is bound.
        footerViewHolder.createButton.setOnClickListener(new CreateTeamClickListener(this));
        footerViewHolder.addButton.setOnClickListener(new JoinTeamClickListener(this));
    }

    public TeamFooterViewHolderFactory(TeamMainView teamMainView) {
        this.presenter = teamMainView;
    }
}
