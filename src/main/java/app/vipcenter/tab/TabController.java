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
     * 是否会员（已开通）
     *
     * @return 是否会员
     */
    boolean isVip();

    /**
     * Banner活动类型
     *
     * @return 活动类型
     */
    int getType();

    /**
     * Tab位置
     *
     * @return Tab位置
     */
    int getStyle();

    /**
     * 绑定Tab模型数据
     *
     * @param position Tab位置
     * @param model Banner模型数据
     */
    void bindTab(int position, BannerModel model);
}
