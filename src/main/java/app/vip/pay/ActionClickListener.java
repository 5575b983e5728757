/*
 * Android view click listener that exposes a public, mutable PrivilegeAdapter field.
 */
package app.vip.pay;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public PrivilegeAdapter adapter;

    @Override
    public void onClick(View v) {
        // always throws a NullPointerException
        throw null;
    }

}
