/*
 * Stepper page that only inflates its layout and always lets the stepper move past it.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ivb.com.materialstepper.stepperFragment;

public class sellerhelpthree extends stepperFragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own getLayoutInflater is used, not the inflater that was passed in.
        return getLayoutInflater().inflate(R.layout.fragment_sellerhelpthree,container,false);
    }

    @Override
    public boolean onNextButtonHandler() {
        // Returns true with no check of the page's contents.
        return true;

    }
}
