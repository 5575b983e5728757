/*
 * Callback interface that hands the loaded WelfareSection list to a receiver.
 */
package app.vip.pay;

import java.util.List;

import app.vipcenter.welfare.WelfareSection;

/**
 * 数据加载监听
 */
public interface ListLoadListener {
    void onListLoaded(List<WelfareSection> sections);
}
