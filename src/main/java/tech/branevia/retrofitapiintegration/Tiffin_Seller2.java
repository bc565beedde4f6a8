/*
 * Guides a seller through a chain of dialogs over an otherwise empty screen: meal choice, a middle
 * page, a full-week or six-day choice, a per-day checklist and a final page. Each next button
 * dismisses its dialog and builds the next one. Each previous button rebuilds the earlier dialog
 * from a fresh layout, so the widget fields point at new views every time a dialog appears. Only
 * the three meal strings outlive the dialogs: they restore the first dialog's boxes and are what
 * the last dialog reports.
 */
package tech.branevia.retrofitapiintegration;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

public class Tiffin_Seller2 extends AppCompatActivity {

    /**
     * Rebound by popupOne each time it inflates its layout, so they always refer to the dialog
     * currently showing.
     */
    CheckBox breaks,lunch,dinner;
    /**
     * Point at the radio buttons of the most recently built popupFour view. popupFive reads their
     * checked state after that dialog has been dismissed.
     */
    RadioButton full_week,six_days;
    CheckBox mon,tue,wed,thu,fri,sat,sun;
             /**
              * Each holds its meal word ("Break", "Lunch" or "Dinner") or an empty string. Unlike
              * the checkbox states, these values survive the dialogs being rebuilt.
              */
             String strbreaks= "",
                    strlunch = "",
                    strdinner = "";



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiffin__seller2);

        // The activity shows nothing by itself; the flow starts with the first dialog as soon as
        // the screen is created.
        popupOne();
    }


    public void popupOne()
    {

        final AlertDialog.Builder popup1 = new AlertDialog.Builder(Tiffin_Seller2.this,R.style.animDialog);
        View v = getLayoutInflater().inflate(R.layout.popup_one_layout,null);
        popup1.setView(v);
        // Only this first step cannot be cancelled, so the user can leave it only by choosing at
        // least one meal.
        popup1.setCancelable(false);
        final AlertDialog ad = popup1.create();
        ad.show();

        ImageView next= v.findViewById(R.id.next);
        breaks = v.findViewById(R.id.break_fast);
        lunch = v.findViewById(R.id.lunch);
        dinner = v.findViewById(R.id.dinner);

        // Must come after the findViewById calls above, because it sets the checked state of the
        // newly inflated boxes.
        restoreCheckedStates();


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The strings are recomputed on every press, so unchecking a box clears its saved
                // word even when the check below then fails.
                if(breaks.isChecked())
                {
                    strbreaks = "Break";
                }
                else
                {
                    strbreaks = "";
                }

                if(lunch.isChecked())
                {
                    strlunch = "Lunch";
                }
                else
                {
                    strlunch = "";
                }

                if(dinner.isChecked())
                {
                    strdinner = "Dinner";
                }
                else
                {
                    strdinner = "";
                }


                // Example: with only lunch checked, strlunch is "Lunch", the others are empty, and
                // the flow moves on. With nothing checked, a toast appears and the dialog stays
                // open.
                if(breaks.isChecked()|| lunch.isChecked() || dinner.isChecked())
                {
                    ad.dismiss();
                    popupThree();
                }
                else {
                    Toast.makeText(Tiffin_Seller2.this, "Please Select One", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Rechecks boxes from the saved strings when popupOne is shown again through popupThree's
     * previous button. It only ever sets boxes to checked.
     */
    private void restoreCheckedStates()
                                        {

                                        if (strbreaks.equals("Break"))
                                            {
                                            Toast.makeText(this, strbreaks, Toast.LENGTH_SHORT).show();
                                            breaks.setChecked(true);
                                            }

                                        if (strlunch.equals("Lunch"))
                                             {
                                            lunch.setChecked(true);
                                             }

                                        if (strdinner.equals("Dinner"))
                                            {
                                            dinner.setChecked(true);
                                            }

                                        }

    public void popupThree()
    {

        final AlertDialog.Builder popup1 = new AlertDialog.Builder(Tiffin_Seller2.this,R.style.animDialog);
        View v = getLayoutInflater().inflate(R.layout.popup_three_layout,null);
        popup1.setView(v);
        // Keeps the default cancelable setting, so the back key can close this dialog and leave no
        // dialog showing.
        final AlertDialog ad = popup1.create();
        ad.show();

        Button pre = v.findViewById(R.id.previous);
        Button next = v.findViewById(R.id.next);

        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                popupOne();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                popupFour();
            }
        });
    }

    public void popupFour()
    {

        final AlertDialog.Builder popup1 = new AlertDialog.Builder(Tiffin_Seller2.this,R.style.animDialog);
        View v = getLayoutInflater().inflate(R.layout.popup_four_layout,null);
        popup1.setView(v);
        final AlertDialog ad = popup1.create();
        ad.show();

        full_week = v.findViewById(R.id.full_week);
        six_days = v.findViewById(R.id.six_days);
        Button pre = v.findViewById(R.id.previous);
        Button next = v.findViewById(R.id.next);

        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                popupThree();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One radio must be checked to continue. The next dialog is shown before this one
                // is dismissed, and popupFive reads these same radio fields.
                if(full_week.isChecked()|| six_days.isChecked())
                {
                    popupFive();
                    ad.dismiss();
                }
                else
                {
                    Toast.makeText(Tiffin_Seller2.this, "Please Select one Option", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    public void popupFive()
    {
        final AlertDialog.Builder popup1 = new AlertDialog.Builder(Tiffin_Seller2.this,R.style.animDialog);
        View v = getLayoutInflater().inflate(R.layout.popup_five_layout,null);
        popup1.setView(v);
        final AlertDialog ad = popup1.create();
        ad.show();

        mon = v.findViewById(R.id.mon);
        tue = v.findViewById(R.id.tue);
        wed = v.findViewById(R.id.wed);
        thu = v.findViewById(R.id.thu);
        fri = v.findViewById(R.id.fri);
        sat = v.findViewById(R.id.sat);
        sun = v.findViewById(R.id.sun);

        Button pre = v.findViewById(R.id.previous);
        Button next = v.findViewById(R.id.next);

        // Fills in the days from the week choice: full week checks all seven, and six days checks
        // Monday to Saturday and clears Sunday. The layout is re-inflated each time, so days
        // changed by hand return to this preset when the dialog reopens from popupSix.
        if(full_week.isChecked())
        {
            mon.setChecked(true);
            tue.setChecked(true);
            wed.setChecked(true);
            thu.setChecked(true);
            fri.setChecked(true);
            sat.setChecked(true);
            sun.setChecked(true);
        }
        else
        if(six_days.isChecked())
        {
            mon.setChecked(true);
            tue.setChecked(true);
            wed.setChecked(true);
            thu.setChecked(true);
            fri.setChecked(true);
            sat.setChecked(true);
            sun.setChecked(false);
        }



        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                popupFour();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moving on keeps no day choices; nothing outside these checkboxes records which
                // days were picked.
                ad.dismiss();
                popupSix();
            }
        });
    }

    public void popupSix()
    {

        final AlertDialog.Builder popup1 = new AlertDialog.Builder(Tiffin_Seller2.this,R.style.animDialog);
        View v = getLayoutInflater().inflate(R.layout.popup_six_layout,null);
        popup1.setView(v);
        final AlertDialog ad = popup1.create();
        ad.show();

        Button pre = v.findViewById(R.id.previous);
        Button next = v.findViewById(R.id.next);

        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                // Rebuilds the day dialog, which applies the week preset again from the latest
                // popupFour radios.
                popupFive();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the saved meal words separated by two spaces each. With breakfast and
                // dinner chosen but not lunch, the text is "Break", four spaces (the empty
                // strlunch sits between), then "Dinner". Day choices are not included.
                Toast.makeText(Tiffin_Seller2.this, strbreaks+"  "+strlunch+"  "+strdinner, Toast.LENGTH_SHORT).show();
            }
        });
    }




}
