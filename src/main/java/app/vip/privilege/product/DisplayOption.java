package app.vip.privilege.product;

/**
 * Mutable holder for a single index, which is zero until set.
 */
public class DisplayOption {
    public int index;

    /**
     * Price text colour of the product cards (#RRGGBB), or null for the cards' own.
     */
    public String priceColor;
}
