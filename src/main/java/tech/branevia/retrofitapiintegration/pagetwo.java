/*
 * Meal-preference step with a quantity field, three meal checkboxes and a terms checkbox. Values
 * are saved only through the page's own save button, into the shared "MainActivity" preferences.
 * The stepper's next check looks at nothing but the terms box.
 */
package tech.branevia.retrofitapiintegration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import ivb.com.materialstepper.stepperFragment;

public class pagetwo extends stepperFragment {
    CheckBox cb1,cb2,cb3,agree_id;
    EditText edit_qty;
    Button btnsave;
    SharedPreferences sf_adds;
    SharedPreferences.Editor editor;
    String allformdatasendurl = "http://seller-api.example/api/seller_reg.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pagetwo,container,false);
        sf_adds = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sf_adds.edit();

         cb1 = view.findViewById(R.id.cb1);
         cb2 = view.findViewById(R.id.cb2);
         cb3 = view.findViewById(R.id.cb3);
         agree_id = view.findViewById(R.id.agree_id);
         edit_qty = view.findViewById(R.id.edit_qty);
         btnsave = view.findViewById(R.id.btnsave);

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qty = edit_qty.getText().toString();
                StringBuilder result = new StringBuilder();
                result.append("");

                // An empty quantity stops the click before any checkbox is read; other text,
                // non-numeric included, is accepted.
                if(qty.isEmpty()){
                    Toast.makeText(getActivity(),"field not be blank",Toast.LENGTH_SHORT).show();
                    return;
                }
                 // Meals are appended in a fixed order, each with a trailing space. With cb1 and
                 // cb3 checked, result is "Breakfast dinner ", and trim() gives "Breakfast
                 // dinner"; with none checked, an empty string is saved.
                 if(cb1.isChecked()){
                    result.append("Breakfast ");

                }
                 if(cb2.isChecked()){
                    result.append("lunch ");

                }
                 if(cb3.isChecked()){
                    result.append("dinner ");
                }
                 // Nothing is written unless the terms box is ticked.
                 if(agree_id.isChecked()){
                     editor.putString("quantity",qty);
                     editor.putString("typ_meal", String.valueOf(result).trim());
                     editor.apply();
                     Toast.makeText(getActivity(),"Saved Succesfully",Toast.LENGTH_SHORT).show();

               }else {
                   Toast.makeText(getActivity(),"Select terms " +
                           "and condition",Toast.LENGTH_SHORT).show();
                 }

            }
        });
        return view;
    }

    @Override
    public boolean onNextButtonHandler() {
        // The stepper can advance with the terms ticked even if save was never pressed, in which
        // case no quantity or meal values are stored.
        return agree_id.isChecked();
    }
}
