/*
 * Collects the seller's name, email, phone, address and password as one stepper step and, once
 * every check passes, writes them into the "MainActivity" preferences file that the other steps
 * also write to. onCreateView must run first, because it binds the fields and creates the single
 * editor that onNextButtonHandler later fills. A watcher on the confirmation field gives live
 * feedback, while onNextButtonHandler repeats the comparison as the real gate for leaving the
 * step.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import ivb.com.materialstepper.stepperFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class cuisine_formone extends stepperFragment {
    EditText cnw_name,cnw_add,cnw_email,cnw_pass,nw_cseller_cnfrm_password,cnw_phone;
    SharedPreferences shf_add;
    SharedPreferences.Editor editor;

    /**
     * The editor is created once here and kept for the fragment's life; apply is called only on a
     * successful step, so a failed press writes nothing.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cuisine_formone, container, false);

        shf_add = getActivity().getSharedPreferences("MainActivity",Context.MODE_PRIVATE);
        editor = shf_add.edit();
        cnw_name = view.findViewById(R.id.nw_cseller_name);
        cnw_email = view.findViewById(R.id.nw_cseller_email);
        cnw_add = view.findViewById(R.id.nw_cseller_address);
        cnw_pass = view.findViewById(R.id.nw_cseller_password);
        nw_cseller_cnfrm_password = view.findViewById(R.id.nw_cseller_cnfrm_password);
        cnw_phone = view.findViewById(R.id.nw_cseller_phone);
        nw_cseller_cnfrm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit of the confirmation field, so the message changes per keystroke.
            // When both fields are empty they compare equal and the match toast shows; the
            // empty-error branch is reached only while the password itself is non-empty.
            @Override
            public void afterTextChanged(Editable s) {
                String password = cnw_pass.getText().toString();
                String cnfrmpass = nw_cseller_cnfrm_password.getText().toString();
                if (password.equals(cnfrmpass)){
                    Toast.makeText(getActivity(), "Password Matched", Toast.LENGTH_SHORT).show();
                }else if (cnfrmpass.isEmpty()){
                    nw_cseller_cnfrm_password.setError("password should not be empty");
                }else {
                    nw_cseller_cnfrm_password.setError("check again");
                }
            }
        });
        return view;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * per press. Returning false keeps the stepper on this step.
     */
    @Override
    public boolean onNextButtonHandler() {
        String csnw_name = cnw_name.getText().toString();
        String csnw_email = cnw_email.getText().toString();
        String csnw_phone = cnw_phone.getText().toString();
        String csnw_addrs = cnw_add.getText().toString();
        String csnw_pass = cnw_pass.getText().toString();

        if (csnw_name.equals("")){
            cnw_name.setError("Field not be blanked");
        }else if(!isValidEmail(csnw_email)){
            cnw_email.setError("Invalid email");
        }else if(!isValidPhone(csnw_phone)){
            cnw_phone.setError("Invalid phone no");
        }else if (csnw_addrs.equals("")){
            cnw_add.setError("Field not be blanked");
        }else if (!csnw_pass.equals(nw_cseller_cnfrm_password.getText().toString())){
            nw_cseller_cnfrm_password.setError("check again");
        }else if (!csnw_pass.equals("")){
            editor.putString("csllrname",csnw_name);
            editor.putString("csllr_email",csnw_email);
            editor.putString("csllr_phone",csnw_phone);
            editor.putString("csllr_addrs",csnw_addrs);
            editor.putString("csllr_pass",csnw_pass);
            editor.apply();
            return true;
        }else {
            cnw_pass.setError("Field not be blanked");
        }
        return false;
    }

    private boolean isValidEmail(String csnw_email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(csnw_email);
        return matcher.matches();
    }

    /**
     * The length test runs before the pattern, so "9876543210" can pass, while "+919876543210" (13
     * characters) is rejected without being matched.
     */
    private boolean isValidPhone(String csnw_phone) {
        if(csnw_phone.length() != 10) {
            return false;
        }
        return Patterns.PHONE.matcher(csnw_phone).matches();
    }
}
