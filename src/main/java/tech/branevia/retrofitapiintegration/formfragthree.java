/*
 * Bank-details step: collects the holder name, the account number twice and the IFSC, and on
 * success saves the holder, number and IFSC (but not the repeated number) to the shared
 * "MainActivity" preferences. A watcher on the repeat field gives live feedback, while
 * onNextButtonHandler is the actual gate for advancing.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import ivb.com.materialstepper.stepperFragment;

public class formfragthree extends stepperFragment {
    EditText ac_holder_name,accountno,re_accountno,ifsc;
    SharedPreferences sf_adds;
    SharedPreferences.Editor editor;
    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_formfragthree, container, false);
        sf_adds = getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor = sf_adds.edit();

        ac_holder_name = view.findViewById(R.id.nw_seller_ac_name);
        accountno = view.findViewById(R.id.nw_seller_acno);
        re_accountno = view.findViewById(R.id.nw_seller_re_acno);
        ifsc = view.findViewById(R.id.nw_seller_ifscno);
        re_accountno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Compares untrimmed text on every edit. A non-empty mismatch sets no error here, so
            // that case is flagged only by onNextButtonHandler.
            @Override
            public void afterTextChanged(Editable s) {
                String accno = accountno.getText().toString();
                String cnfrmaccno = re_accountno.getText().toString();
                // Two empty fields count as equal, so clearing both shows "Matched".
                if (accno.equals(cnfrmaccno)){
                    Toast.makeText(getActivity(), "Matched", Toast.LENGTH_SHORT).show();
                }else if (cnfrmaccno.isEmpty()){
                    re_accountno.setError("Account no. should not be empty");
                }

            }
        });
        return view;
    }

    /**
     * Values are trimmed before checking, so " 1234" and "1234" pass here even though the
     * untrimmed watcher saw them as different. Checks stop at the first failure, and the IFSC is
     * only tested for being non-empty.
     */
    @Override
    public boolean onNextButtonHandler() {

        String ac_holder = ac_holder_name.getText().toString().trim();
        String ac_no = accountno.getText().toString().trim();
        String re_ac_no = re_accountno.getText().toString().trim();
        String ac_ifsc = ifsc.getText().toString().trim();

        if (ac_holder.equals("")){
            ac_holder_name.setError("Fields not be blanked");
        }else if (ac_no.equals("")){
            accountno.setError("Fields not be blanked");
        }else if (!ac_no.equals(re_ac_no)){
            re_accountno.setError("check again");
        }else if (ac_ifsc.equals("")){
            ifsc.setError("Fields not be blanked");
        }else {
            editor.putString("sllracholdr", ac_holder);
            editor.putString("sllr_acno", ac_no);
            editor.putString("sllr_ifsc", ac_ifsc);
            editor.apply();
            return true;
        }
        return false;
    }


}
