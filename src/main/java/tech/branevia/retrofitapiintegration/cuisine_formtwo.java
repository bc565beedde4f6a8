/*
 * Second seller step: reads three text fields and, only when all are non-empty, saves them under
 * s_meal, p_meals and l_food and lets the stepper advance. onCreateView binds the fields and the
 * editor that onNextButtonHandler depends on.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ivb.com.materialstepper.stepperFragment;

public class cuisine_formtwo extends stepperFragment {
    EditText food_license,meals_serve,meals_provide;
    SharedPreferences.Editor editor;
    SharedPreferences sharedpf;

    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cuisine_formtwo, container, false);
        // Uses the same preferences file as the other steps, so the keys written here sit beside
        // the earlier step's data.
        sharedpf = getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor = sharedpf.edit();
        meals_serve = view.findViewById(R.id.nw_c_servein);
        meals_provide = view.findViewById(R.id.nw_c_provide);
        food_license = view.findViewById(R.id.nw_food_license);
        return view;
    }

    /**
     * Fields are checked top to bottom and only the first empty one gets an error. The license
     * check is folded into the save branch, so the final else case is an empty license.
     */
    @Override
    public boolean onNextButtonHandler() {
        String serve_meal = meals_serve.getText().toString();
        String provide_meals = meals_provide.getText().toString();
        String license_food = food_license.getText().toString();
        if (serve_meal.equals("")){
            meals_serve.setError("Field not be blanked");
        }else if(provide_meals.equals("")){
            meals_provide.setError("Field not be blanked");
        }else if(!license_food.equals("")){
            editor.putString("s_meal",serve_meal);
            editor.putString("p_meals",provide_meals);
            editor.putString("l_food",license_food);
            editor.apply();
            return true;
        }else{
            food_license.setError("Field not be blanked");
        }
        return false;
    }
}
