package com.tencent.ep.vipui.api.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * 页面生命周期
 */
public interface ILifeCycle {

    void doResumeRunnable();

    /**
     * 处理{@link Activity#onActivityResult(int, int, Intent)}方法
     *
     * @param requestCode 请求码
     * @param resultCode  执行结果码
     * @param data        返回数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    /**
     * 处理{@link Activity#onNewIntent(Intent)}方法
     *
     * @param intent 新的Intent
     */
    void onNewIntent(Intent intent);

    void onPause();

    void onResume(boolean lockRunnable);

    void onStart();

    void onStop();

    /**
     * 生命周期状态
     */
    enum State {
        /**
         * 未初始化状态
         */
        INITIALIZED,
        /**
         * 初始化状态
         */
        CREATED,
        /**
         * 开始运行状态
         */
        STARTED,
        /**
         * 展示状态
         */
        RESUMED,
        /**
         * 暂停状态
         */
        PAUSED,
        /**
         * 停止状态
         */
        STOPPED,
        /**
         * 销毁状态
         */
        DESTROYED;

        /**
         * Compares by declaration order, so PAUSED, STOPPED and DESTROYED all count as at least
         * RESUMED; isAtLeast(RESUMED) is true after pause. Reordering the constants changes every
         * such check.
         */
        public boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
