/*
 * Inflates the in-house orders layout and keeps a reference to its progress bar; nothing is loaded
 * or shown beyond the layout.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class Inhouse_Myorders extends Fragment {
    ProgressBar prog_packages_orders;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview=inflater.inflate(R.layout.fragment_inhouse__myorders,container,false);
        prog_packages_orders=rootview.findViewById(R.id.prog_packages_orders);
        return rootview;
    }
}
