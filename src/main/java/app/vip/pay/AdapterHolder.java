/*
 * Holds one ListLoadListener in a public, reassignable field given at construction.
 */
package app.vip.pay;

public class AdapterHolder {

    public AdapterHolder(ListLoadListener adapter) {
        this.adapter = adapter;
    }

    public ListLoadListener adapter;

}
