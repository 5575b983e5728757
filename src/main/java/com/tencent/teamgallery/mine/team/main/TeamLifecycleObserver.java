package com.tencent.teamgallery.mine.team.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.common.ConfigHolder;

import java.util.Objects;

/**
 * Ties the view model's ConfigHolder.config registration to the owner's lifecycle. It registers on create
 * and unregisters on destroy, so events stop with the owner.
 */
public class TeamLifecycleObserver implements LifecycleObserver {
    public final TeamMainViewModel viewModel;

    public TeamLifecycleObserver(TeamMainViewModel teamMainViewModel) {
        this.viewModel = teamMainViewModel;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        TeamMainViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        ConfigHolder.config.register(viewModel);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        TeamMainViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        ConfigHolder.config.unregister(viewModel);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Team data is refreshed on every resume, including the first one after create.
        this.viewModel.refreshTeamData();
    }
}
