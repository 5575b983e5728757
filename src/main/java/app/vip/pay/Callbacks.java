/*
 * Holds the single-method callback that receives a status code and string data.
 */
package app.vip.pay;

public class Callbacks {


    public interface Callback {
        void onResult(int rst, String data);
    }
}
