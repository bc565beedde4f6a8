// Stand-in for the material stepper library's stepperFragment (ivb.com.materialstepper),
// which no registry serves here: one step shown by progressMobileStepper.
package ivb.com.materialstepper;

import android.support.v4.app.Fragment;

public abstract class stepperFragment extends Fragment {

    // Asked when Next is pressed; true lets the stepper move on.
    public abstract boolean onNextButtonHandler();
}
