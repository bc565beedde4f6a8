/*
 * Tab screen for single meal sellers, with one list fragment for each meal and the matching tab
 * titles.
 */
package tech.branevia.retrofitapiintegration;

import android.support.v4.app.Fragment;

/**
 * Single meal sellers in three tabs: Breakfast, Lunch and Dinner.
 */
public class SellerActivity extends TabsScreen {

    @Override
    protected String screenTitle() {
        return "Single Meal Sellers";
    }

    @Override
    protected Fragment[] tabs() {
        // The order must match tabTitles, because TabsScreen pairs the two arrays by position.
        return new Fragment[]{new Breakfast(), new Lunch(), new Dinner()};
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"Breakfast", "Lunch", "Dinner"};
    }
}
