/*
 * Mutable holder for one card row: title, kind, level, selected flag and two ProductSelectState
 * cards.
 */
package app.ui.vipcenter.adapter;

import app.vip.privilege.product.ProductSelectState;

public class CardItem {
    public int kind;
    public int level;
    public String title;                            // 卡片标题
    public ProductSelectState primaryCard;          // 主卡片状态
    public ProductSelectState secondaryCard;        // 副卡片状态
    public boolean selected;
}
