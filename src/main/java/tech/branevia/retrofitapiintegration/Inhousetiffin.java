package tech.branevia.retrofitapiintegration;

import android.support.v4.app.Fragment;

/**
 * In-house tiffin packages and the buyer's package orders, in two tabs.
 */
public class Inhousetiffin extends TabsScreen {

    @Override
    protected String screenTitle() {
        return "In-house Tiffin";
    }

    @Override
    protected Fragment[] tabs() {
        return new Fragment[]{new Inhouse_Packages(), new Inhouse_Myorders()};
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"Packages", "My Orders"};
    }
}
