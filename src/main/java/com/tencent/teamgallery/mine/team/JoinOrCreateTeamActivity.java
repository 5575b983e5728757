/*
 * Shows a screen with two choices. bindListeners attaches the two shared
 * JoinOrCreateTeamClickListener instances to the tvCreate and tvJoin text views, and those
 * listeners route to team creation or to joining a team. Only getLayoutId and bindListeners do any
 * work; the other lifecycle hooks are empty.
 */
package com.tencent.teamgallery.mine.team;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;

import java.util.HashMap;

@Route(path = "/mine/join_or_create_team")
public final class JoinOrCreateTeamActivity extends BaseActivity {
    /**
     * Maps each view id to the view found for it. It stays null until the first call to
     * _$_findCachedViewById creates it.
     */
    public HashMap _$_findViewCache;

    @Override
    public void observeViewModel() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_join_or_create_team;
    }

    @Override
    public void setupDefaults() {
    }

    @Override
    public void bindListeners() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvCreate);
        textView.setOnClickListener(JoinOrCreateTeamClickListener.createListener);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvJoin);
        textView2.setOnClickListener(JoinOrCreateTeamClickListener.joinListener);
    }

    // Looks up a view by id once and caches it for later calls.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
