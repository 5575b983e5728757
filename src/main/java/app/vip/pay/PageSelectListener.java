/*
 * Callback that receives the index of a newly selected page.
 */
package app.vip.pay;

public interface PageSelectListener {

	public void onPageSelected(int index);

}
