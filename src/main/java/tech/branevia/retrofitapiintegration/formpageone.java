/*
 * First seller registration step: it collects name, email, phone, address, city, postal code and a
 * password with confirmation. onNextButtonHandler validates these in a fixed order and, on
 * success, stores them under sllr_* keys in the shared "MainActivity" preferences. Creating the
 * view already records "iam" = "seller" there. A watcher on the confirm field gives live feedback,
 * but the next handler checks the match again.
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

public class formpageone extends stepperFragment {
    EditText nw_name,nw_email,nw_phone,nw_add,nw_city,nw_pincode,nw_seller_pass,nw_seller_cnpass;
    String url ="";
    SharedPreferences shf_add;
    SharedPreferences.Editor editor;


    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formpageone, container, false);

        shf_add = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = shf_add.edit();
        // Written and applied every time the view is created, before any validation, so the role
        // is recorded even if this step is never completed.
        editor.putString("iam","seller");
        editor.apply();



        nw_name = view.findViewById(R.id.nw_seller_name);
        nw_email = view.findViewById(R.id.nw_seller_email);
        nw_phone = view.findViewById(R.id.nw_seller_phone);
        nw_add = view.findViewById(R.id.nw_seller_addrs);
        nw_city = view.findViewById(R.id.nw_seller_city);
        nw_pincode = view.findViewById(R.id.nw_seller_postal);
        nw_seller_pass = view.findViewById(R.id.nw_seller_pass);
        nw_seller_cnpass = view.findViewById(R.id.nw_seller_cnpass);

        nw_seller_cnpass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password = nw_seller_pass.getText().toString();
                String cnfrmpass =nw_seller_cnpass.getText().toString();
                if (password.equals(cnfrmpass)) {
                    Toast.makeText(getActivity(), "Password Matched", Toast.LENGTH_SHORT).show();
                }
                else if(cnfrmpass.isEmpty()){
                    nw_seller_cnpass.setError("password should not be empty");
                }
                else {
                    nw_seller_cnpass.setError("check again");
                }

            }
        });

        return view;

    }

    @Override
    public boolean onNextButtonHandler() {
        String snw_name = nw_name.getText().toString();
        String snw_email = nw_email.getText().toString();
        String snw_phone = nw_phone.getText().toString();
        String snw_addrs = nw_add.getText().toString();
        String snw_city = nw_city.getText().toString();
        String snw_pincode = nw_pincode.getText().toString();
        String snw_password = nw_seller_pass.getText().toString();

        // Blank checks use equals(""), so whitespace-only name, address, city or postal code
        // passes.
        if(snw_name.equals("")){
            nw_name.setError("Field not be blanked");
        }
        else if (!isValidEmail(snw_email)){
            nw_email.setError("Invalid email");
        }
        else if(!isValidPhone(snw_phone)){
            nw_phone.setError("Invalid phone no");
        }
        else if(snw_addrs.equals("")){
            nw_add.setError("Field not be blanked");
        }
        else if(snw_city.equals("")){
            nw_city.setError("Field not be blanked");
        }
        else if(snw_pincode.equals("")){
            nw_pincode.setError("Field not be blanked");
        }else if(!snw_password.equals(nw_seller_cnpass.getText().toString())){
            nw_seller_cnpass.setError("check again");
        }else {
            boolean status = isValidpass(snw_password);
            if (status) {
                editor.putString("sllrname", snw_name);
                editor.putString("sllr_email", snw_email);
                editor.putString("sllr_phone", snw_phone);
                editor.putString("sllr_addrs", snw_addrs);
                editor.putString("sllr_city", snw_city);
                editor.putString("sllr_pincode", snw_pincode);
                editor.putString("sllr_pass", snw_password);
                editor.apply();
                return true;
            } else {
                nw_seller_pass.setError("Invalid Password");
            }
        }
            return false;


    }

    private boolean isValidpass(String snw_password) {
        // Needs at least six characters of any kind except line terminators: "abc12" fails and
        // "abc123" passes.
        Pattern pattern = Pattern.compile("^.{6,}$");
        Matcher matcher = pattern.matcher(snw_password);
        return matcher.matches();
    }

    private boolean isValidEmail(String username) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }
    private boolean isValidPhone(String snw_phone) {
        // Length is checked first, so only exactly 10 characters reach Patterns.PHONE.
        // "9876543210" passes, while "+919876543210" fails here.
        if(snw_phone.length()!=10) {
            return false;
        } else {
            return Patterns.PHONE.matcher(snw_phone).matches();
        }
    }
}
