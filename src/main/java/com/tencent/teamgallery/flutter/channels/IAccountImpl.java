/*
 * Serves account requests by delegating to the AccountBridge block from ServiceLocator, with
 * ActivityStack and UriRouter used for logout. Bridge calls that answer later take a
 * Consumer<Boolean>, and each anonymous consumer either forwards the Boolean to the caller's
 * ChannelManager.Result or navigates. The boxed setInRuRegister overload unboxes its argument and
 * hands off to the primitive one.
 */
package com.tencent.teamgallery.flutter.channels;

import android.app.Activity;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IAccount;

import service.ServiceLocator;
import service.account.AccountBridge;
import app.common.ActivityStack;
import app.router.UriRouter;

import androidx.core.util.Consumer;

/**
 * IAccount的实现类
 */
public final class IAccountImpl implements IAccount {


    @Override
    public void setInRuRegister(Boolean inRuRegister) {
        // Unboxing throws NullPointerException when inRuRegister is null.
        setInRuRegister(inRuRegister.booleanValue());
    }

    public void setInRuRegister(boolean inRuRegister) {
        ServiceLocator.getBlock(AccountBridge.class).setRemember(inRuRegister);
    }

    @Override
    public void getUserImage(ChannelManager.Result<String> callback) {
        // The image comes back synchronously, so the Result is completed before this method
        // returns.
        String userImage = ServiceLocator.getBlock(AccountBridge.class).userImg();
        callback.success(userImage);
    }

    @Override
    public void logout() {
        // 实现退出登录功能
        ActivityStack activityListUtils = ActivityStack.instance;
        // Only a non-null top activity is closed: first the activities above it, then the activity
        // itself.
        final Activity activity = activityListUtils.getTopActivity();
        if (activity != null) {
            activityListUtils.finishActivitiesAbove(activity);
            activity.finish();
        }
        // 完成后跳转到登录页
        ServiceLocator.getBlock(AccountBridge.class).checkVip(
                new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean value) {
                        // The Boolean from checkVip is ignored; whatever value arrives, the login
                        // page is opened.
                        UriRouter router = UriRouter.Holder.instance;
                        // The router is a shared instance, so path must be set before navigate()
                        // and replaces any path left by an earlier call.
                        router.path = "/mine/login";
                        router.navigate();
                    }
                }
        );
    }

    @Override
    public void unRegister(ChannelManager.Result<Boolean> callback) {
        // The Result is completed only inside the consumer, so the caller gets its answer when
        // verifyAccount calls it.
        ServiceLocator.getBlock(AccountBridge.class).verifyAccount(
                new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean value) {
                        callback.success(value);
                    }
                }
        );
    }

    @Override
    public void canRegister(ChannelManager.Result<Boolean> callback) {
        // canRegister answers with whatever Boolean fetchProfile hands the consumer, unchanged.
        ServiceLocator.getBlock(AccountBridge.class).fetchProfile(
                new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean value) {
                        callback.success(value);
                    }
                }
        );
    }
}
