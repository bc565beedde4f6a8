/*
 * The fragment only inflates its fixed layout; attachToRoot is false because the fragment manager
 * adds the returned view to the container itself.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Single_cuisine_seller extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_cuisine_seller,container,false);

    }
}
