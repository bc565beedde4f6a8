/*
 * Builds the home screen: a banner slider fed from a fixed map of image URLs, four tiles that each
 * open another activity, and a trial button that leads through a choice dialog to an address form.
 * The pieces share the "MainActivity" preferences file: the trial flow reads "loggedin" and the
 * stored address and trial values, guestView prefills its form from them, and submitAddress writes
 * them back before starting Trialorderdetails with the same values as extras. guestView must run
 * before the et_/tv_ fields are touched, because it is what assigns them. The timer started in
 * onCreateView is cancelled in onDestroyView.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;


public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    SliderLayout sliderLayout;
    /**
     * Raised by one on every timer tick while the view exists.
     */
    public int currentimageindex = 0;
    Timer timer;
    /**
     * Maps each slide's description key to its banner image URL; one slide is built per entry.
     */
    HashMap<String, String> Hash_file_maps;
    SharedPreferences sf_add;
    SharedPreferences.Editor editor;
    /**
     * Reassigned by every guestView call, so these always point at the views of the most recently
     * opened address form.
     */
    EditText et_fullname, et_mobile, et_address, et_street, et_landmark, et_email;
    TextView tv_amnt,tv_packagetime,tv_foodtyp,tv_mealtyp,tv_seller,tv_datentime;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The preferences editor is taken once here and kept; its pending edits are only committed in
     * submitAddress.
     */
    @SuppressLint("CommitPrefEdits")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Button trialbutton = view.findViewById(R.id.trialbtn);
        sf_add = getActivity().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        editor = sf_add.edit();
        LinearLayout singlebtn = view.findViewById(R.id.singlebtn);
        LinearLayout doublebtn = view.findViewById(R.id.doublebtn);
        LinearLayout cardthreeseller = view.findViewById(R.id.cardthreeseller);
        LinearLayout inhouse = view.findViewById(R.id.inhouse);
        sliderLayout = view.findViewById(R.id.slider);
        // Created on the main thread, so runnables posted from the timer's background thread run
        // AnimateandSlideshow on the main thread.
        final Handler mhandler = new Handler();
        final Runnable updateresults = new Runnable() {
            public void run() {
                AnimateandSlideshow();
            }
        };
        // First tick after 1000 ms, then one every 2000 ms; with a fixed rate, ticks delayed by a
        // busy thread are caught up rather than skipped.
        int delay = 1000;
        int period = 2000;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                mhandler.post(updateresults);
            }
        }, delay, period);

        Hash_file_maps = new HashMap<String, String>();
        Hash_file_maps.put("", "http://banners.example/images/banner/banner1.jpg");
        Hash_file_maps.put(" ", "http://banners.example/images/banner/banner2.jpg");
        Hash_file_maps.put("   ", "http://banners.example/images/banner/banner3.jpg");
        // Slides follow HashMap iteration order, which need not match the order of the put calls
        // above.
        for (String name : Hash_file_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView.image(Hash_file_maps.get(name)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            textSliderView.bundle(new Bundle());
            // Each slide keeps its map key under "extra" in its own bundle.
            textSliderView.getBundle().putString("extra", name);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // The slider's own cycling delay, independent of the Timer above.
        sliderLayout.setDuration(3000);
        sliderLayout.addOnPageChangeListener(this);
        singlebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SellerActivity.class);
                startActivity(intent);
                // The transition override has to come after startActivity to apply to that launch;
                // the three tiles below repeat the same pattern.
                getActivity().overridePendingTransition
                        (android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });
        doublebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Two_Seller_Activity.class);
                startActivity(intent);
                getActivity().overridePendingTransition
                        (android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });
        cardthreeseller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), ThreeSeller.class);
                startActivity(i);
                getActivity().overridePendingTransition
                        (android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });
        inhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),Inhousetiffin.class);
                startActivity(i);
                getActivity().overridePendingTransition
                        (android.R.anim.slide_in_left, android.R.anim.fade_out);
            }
        });
        trialbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is inflated on every press.
                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                View vi=getActivity().getLayoutInflater().inflate(R.layout.try_custom_layout,null);
                builder.setView(vi);
                final AlertDialog ad=builder.create();
                ad.show();
                Button login = vi.findViewById(R.id.try_login);
                Button guest = vi.findViewById(R.id.try_guest);
                Button button = vi.findViewById(R.id.try_guest1);
                TextView or = vi.findViewById(R.id.orid);

                // A missing or empty "loggedin" value shows the login/guest choice; any other
                // value closes the dialog just shown and opens the address form directly.
                String CH = sf_add.getString("loggedin", "");
                if (CH.equals("")) {
                    login.setVisibility(View.VISIBLE);
                    guest.setVisibility(View.VISIBLE);
                    or.setVisibility(View.VISIBLE);
                } else {
                    ad.dismiss();
                    guestView();
                }
                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ad.dismiss();
                        Intent intent = new Intent(getActivity(), Login.class);
                        startActivity(intent);
                    }
                });
                guest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If any of the nine values checked below is empty, the form opens with
                        // only the address and time prefilled; otherwise it opens and every stored
                        // value, including street and landmark, is copied in.
                        String name = sf_add.getString("Fullname", "");
                        String mob = sf_add.getString("Mobile", "");
                        String add = sf_add.getString("UserFetchLocation", "");
                        String str = sf_add.getString("Street", "");
                        String email = sf_add.getString("Email", "");
                        String amt = sf_add.getString("Amount","");
                        String tpckg=sf_add.getString("Trialpackage","");
                        String tftyp=sf_add.getString("Trialfoodtype","");
                        String tmtyp=sf_add.getString("Trialmealtype","");
                        String tsllrtyp=sf_add.getString("Trialseller","");
                        if (name.equals("") || mob.equals("") || add.equals("") || email.equals("") || amt.equals("")|| tpckg.equals("")||tftyp.equals("")||tmtyp.equals("")|| tsllrtyp.equals("")) {

                            guestView();
                            ad.dismiss();
                        } else {
                            // guestView has to come first, because the setText calls below rely on
                            // the fields it assigns.
                            guestView();
                            ad.dismiss();
                            et_fullname.setText(sf_add.getString("Fullname", ""));
                            et_mobile.setText(sf_add.getString("Mobile", ""));
                            et_address.setText(sf_add.getString("UserFetchLocation", ""));
                            et_street.setText(sf_add.getString("Street", ""));
                            et_landmark.setText(sf_add.getString("Landmark", ""));
                            et_email.setText(sf_add.getString("Email", ""));
                            tv_amnt.setText(sf_add.getString("Amount",""));
                            tv_packagetime.setText(sf_add.getString("Trialpackage",""));
                            tv_foodtyp.setText(sf_add.getString("Trialfoodtype",""));
                            tv_mealtyp.setText(sf_add.getString("Trialmealtype",""));
                            tv_seller.setText(sf_add.getString("Trialseller",""));
                        }
                    }

                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks from posting once the view is gone; onCreateView makes a new Timer if
        // the view is created again.
        timer.cancel();
    }

    /**
     * Runs on the main thread through the handler and only counts ticks, so after 10 seconds the
     * index is about 5.
     */
    private void AnimateandSlideshow() {
        currentimageindex++;

    }

    @SuppressLint("SetTextI18n")
    private void guestView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View vi = getActivity().getLayoutInflater().inflate(R.layout.trial_guest_address_layout, null);
        builder.setView(vi);
        final AlertDialog ad = builder.create();
        ad.show();
        // Formatted in the device's default locale when the form opens; this label text is what
        // gets submitted as datentime.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

        et_fullname = vi.findViewById(R.id.et_fullname);
        et_mobile = vi.findViewById(R.id.et_mobile);
        et_address = vi.findViewById(R.id.et_address);
        String fetch = sf_add.getString("UserFetchLocation", "");
        et_address.setText(fetch);
        et_address.setSingleLine(false);
        et_street = vi.findViewById(R.id.et_street);
        et_landmark = vi.findViewById(R.id.et_landmark);
        et_email = vi.findViewById(R.id.et_email);
        tv_amnt = vi.findViewById(R.id.trial_amt);
        tv_packagetime = vi.findViewById(R.id.trial_pckage);
        tv_foodtyp = vi.findViewById(R.id.trial_foodtyp);
        tv_mealtyp = vi.findViewById(R.id.trial_mealtyp);
        tv_seller = vi.findViewById(R.id.trial_seller);
        tv_datentime = vi.findViewById(R.id.datentime);
        tv_datentime.setText(currentDateTimeString);
        final RadioButton veg = vi.findViewById(R.id.veg);
        Button submit = vi.findViewById(R.id.btn_submit);
        Button cancel = vi.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fullname, mobile, address, street, email, landmark, trialpckge,trial_foodtyp,trial_mealtyp,trialseller,amount,datentime;
                // Values are read when the button is clicked, so edits made after the form was
                // prefilled are the ones used.
                fullname = et_fullname.getText().toString();
                mobile = et_mobile.getText().toString();
                address = et_address.getText().toString();
                street = et_street.getText().toString();
                landmark = et_landmark.getText().toString();
                amount = tv_amnt.getText().toString();
                email = et_email.getText().toString();
                trialpckge = tv_packagetime.getText().toString();
                trial_foodtyp=tv_foodtyp.getText().toString();
                trial_mealtyp=tv_mealtyp.getText().toString();
                trialseller=tv_seller.getText().toString();
                datentime=tv_datentime.getText().toString();

                boolean checked = veg.isChecked();
                if (checked) {
                }
                // Checked in a fixed order, and only the first empty field gets an error per
                // click: with both name and mobile blank, only et_fullname is marked.
                if (fullname.isEmpty()) {
                    et_fullname.setError("Please Filled blank");
                } else if (mobile.isEmpty()) {
                    et_mobile.setError("Please Filled blank");
                } else if (address.isEmpty()) {
                    et_address.setError("Please Filled blank");
                } else if (email.isEmpty()) {
                    et_email.setError("Please Filled blank");
                } else if (street.isEmpty()) {
                    et_street.setError("Please Filled blank");
                } else if (landmark.isEmpty()) {
                    et_landmark.setError("Please Filled blank");
                } else if (trialpckge.isEmpty() || trial_foodtyp.isEmpty() ||trial_mealtyp.isEmpty()|| trialseller.isEmpty()) {
                } else {
                    // The form closes before the values are saved and the next screen starts.
                    ad.dismiss();
                    submitAddress(fullname,mobile,address,email,street,landmark,amount,trialpckge,datentime,trial_foodtyp,trial_mealtyp,trialseller);
                }
            }
        });
    }

    /**
     * Writes eleven values to preferences so the next trial press can prefill them; datentime is
     * not stored and only travels as an extra. Then starts Trialorderdetails with twelve extras.
     */
    private void submitAddress(String fullname, String mobile, String address, String email, String street, String landmark, String amount,
                               String trialpckge,String datentime,String trial_foodtyp,String trial_mealtyp,String trialseller) {
        editor.putString("UserFetchLocation", address);
        editor.putString("Fullname", fullname);
        editor.putString("Mobile", mobile);
        editor.putString("Email", email);
        editor.putString("Street", street);
        editor.putString("Landmark", landmark);
        editor.putString("Amount", amount);
        editor.putString("Trialpackage", trialpckge);
        editor.putString("Trialfoodtype", trial_foodtyp);
        editor.putString("Trialmealtype", trial_mealtyp);
        editor.putString("Trialseller", trialseller);
        // commit writes synchronously before the activity starts; its boolean result is not
        // checked.
        editor.commit();
        Intent intent = new Intent(getActivity(), Trialorderdetails.class);
        intent.putExtra("tusername", fullname);//Sending username
        intent.putExtra("tuserphone", mobile);//Sending userphone
        intent.putExtra("tuseraddress", address);//Sending users full address
        intent.putExtra("tuserstreet", street);//Sending street
        intent.putExtra("tuserlandmark", landmark);//Sending landmark
        intent.putExtra("tselectedItemPrice", amount);//Sending price of menu item
        intent.putExtra("tEmail", email);
        intent.putExtra("tselectedHotelName", trialseller);
        intent.putExtra("tpackagetime", trialpckge);
        intent.putExtra("tdatentime", datentime);
        intent.putExtra("tmealtypdnnr", trial_mealtyp);
        intent.putExtra("tfoodType",trial_foodtyp//Sending selected food type
        );
        startActivity(intent);

    }

    /**
     * This callback and the three page callbacks below receive slider events but do nothing with
     * them.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
