package app.vipcenter.tab;

import app.banner.BannerModel;

/**
 * VIP中心选项卡控制器接口
 *
 * <p>定义选项卡的基本控制和管理方法</p>
 *
 * @see BannerModel
 */
public interface TabController {
    /**
     * 设置Tab索引
     *
     * @param index 页面索引
     */
    void setTabIndex(int index);

    /**
     * 获取当前Tab索引
     *
     * @return 当前Tab索引
     */
    int getTabIndex();

    /**
     * 检查是否正在显示
     *
     * @return 是否正在显示
     */
    boolean isShowing();

    /**
     * 获取Tab总数
     *
     * @return Tab总数
     */
    int getTabCount();

    /**
     * 绑定Tab模型数据
     *
     * @param position Tab位置
     * @param model Banner模型数据
     */
    void bindTab(int position, BannerModel model);
}
