/*
 * Lists seller entries in a RecyclerView and turns a tap on a row into a delivery-details dialog
 * that, once filled in and checked, opens OrderDetails. onBindViewHolder fills each row from an
 * Allseller item, with Glide loading the picture. A tap reads the title and price back from the
 * row's text views, then checks the "Address" value in the "ADDRESS" preferences. A stored "1"
 * only shows a toast; anything else opens guestView. The dialog's submit handler checks the fields
 * in a fixed order, flags the first failure, and passes every value to the next screen as Intent
 * extras.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

class AllSellerAdapter extends RecyclerView.Adapter<AllSellerAdapter.AllsellerViewHolder>
{
    /**
     * Host activity, used for Glide, for inflating views, for building the dialog and for starting
     * OrderDetails.
     */
    private Activity mCtx;
    /**
     * Backing list; its size gives getItemCount and its indices match adapter positions.
     */
    private List<Allseller>allseller;
    /**
     * Preferences file "ADDRESS", read on every row tap to choose between the toast and the
     * dialog.
     */
    SharedPreferences sf_add;
    SharedPreferences.Editor editor;
    /**
     * Inflater taken from the activity once, kept for the dialog layout in guestView.
     */
    LayoutInflater inf;
    @SuppressLint("CommitPrefEdits")
    public AllSellerAdapter(Activity mCtx, List<Allseller> allseller)
    {
        this.mCtx = mCtx;
        this.allseller = allseller;
        sf_add =mCtx.getSharedPreferences("ADDRESS",Context.MODE_PRIVATE);
        editor = sf_add.edit();
        inf=mCtx.getLayoutInflater();
    }

    @Override
    public AllsellerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row is not attached here; the RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.allcustomseller,null);
        return new AllsellerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllsellerViewHolder holder, int position) {

        // The RecyclerView only passes positions below getItemCount, so get stays in range while
        // the list is unchanged.
        Allseller details = allseller.get(position);
        Glide.with(mCtx)
                .load(details.getImage())
                .into(holder.allsellerimageView);

        holder.alltextViewTitle.setText(details.getTitle());
        holder.alltextViewShortDesc.setText(details.getShortdesc());
        // String.valueOf turns rating and price into text; on a tap the price is read back from
        // this text, not from the list.
        holder.alltextViewRating.setText(String.valueOf(details.getRating()));
        holder.alltextViewPrice.setText(String.valueOf(details.getPrice()));
    }

    @Override
    public int getItemCount() {
        return allseller.size();
    }

    public class AllsellerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        TextView alltextViewTitle,alltextViewShortDesc,alltextViewRating,alltextViewPrice;
        ImageView allsellerimageView;

        public AllsellerViewHolder(View itemView) {
            super(itemView);

            // The holder listens for taps on the whole row, not on single child views.
            itemView.setOnClickListener(this);
            alltextViewTitle = itemView.findViewById(R.id.all_textViewTitle);
            alltextViewShortDesc = itemView.findViewById(R.id.all_textViewShortDesc);
            alltextViewRating = itemView.findViewById(R.id.all_textViewRating);
            alltextViewPrice = itemView.findViewById(R.id.all_textViewPrice);
            allsellerimageView = itemView.findViewById(R.id.all_imageView);

        }

        @Override
        public void onClick(View v)
        {
            // Both values come from the row's views, so the price passed on is the string written
            // in onBindViewHolder.
            String selectedHotelName = alltextViewTitle.getText().toString();
            String selectedItemPrice = alltextViewPrice.getText().toString();
            // A missing key defaults to "0", so only a stored "1" skips the dialog; for example
            // "1" gives the "Add Payment" toast and no dialog, while "0" opens guestView.
            if(sf_add.getString("Address","0").equals("1"))
            {
                Toast.makeText(mCtx, "Add Payment", Toast.LENGTH_SHORT).show();
            }
            else
                {
                guestView(selectedHotelName,selectedItemPrice);
            }
        }


    }
    /**
     * Builds and shows the delivery dialog for one tapped row; the submit listener captures the
     * hotel name and price and forwards them unchanged.
     */
    private void guestView( final String selectedHotelName,final String selectedItemPrice)
    {
         AlertDialog.Builder builder= new AlertDialog.Builder(mCtx);
        View vi = inf.inflate(R.layout.guest_address_layout, null);
        builder.setView(vi);
        // The dialog is shown first, and its fields are then found in vi, the view the dialog
        // already holds.
        final AlertDialog ad=builder.create();
        ad.show();

        // Current date and time in the default locale format, written into the delivery time
        // field. That field is therefore filled when the dialog opens.
        String currentDateTimeString = DateFormat.getDateTimeInstance()
                .format(new Date());
        final EditText et_fullname = vi.findViewById(R.id.et_fullname);
        final EditText et_mobile = vi.findViewById(R.id.et_mobile);
        final EditText et_address = vi.findViewById(R.id.et_address);
        final EditText et_street = vi.findViewById(R.id.et_street);
        final EditText et_landmark = vi.findViewById(R.id.et_landmark);
        final RadioButton veg = vi.findViewById(R.id.veg);
        final RadioButton non_veg = vi.findViewById(R.id.non_veg);
        Button submit = vi.findViewById(R.id.btn_submit);
        Button cancel = vi.findViewById(R.id.btn_cancel);
        final TextView tv_datentime = vi.findViewById(R.id.dlvry_time);
        final TextView tv_packagetime = vi.findViewById(R.id.pkge_time);
        final TextView tv_mealtyp = vi.findViewById(R.id.threetimeid);

        tv_datentime.setText(currentDateTimeString);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String fullname = et_fullname.getText().toString();
                String mobile = et_mobile.getText().toString();
                String address = et_address.getText().toString();
                String street = et_street.getText().toString();
                String landmark = et_landmark.getText().toString();
                String datentime = tv_datentime.getText().toString();
                String packagetime = tv_packagetime.getText().toString();
                String mealtyp=tv_mealtyp.getText().toString();
                // Stays empty when neither radio button is checked, a case the check chain below
                // catches.
                String foodType="";
                if (veg.isChecked())
                {
                    foodType = "veg";
                }else if (non_veg.isChecked())
                {
                    foodType = "non veg";

                }
                // The checks run in order and stop at the first failure, so each tap marks only
                // one field. For example, an empty name together with a bad mobile number marks
                // just the name.
                if (fullname.equals(""))
                {
                    et_fullname.setError("Please fill blank");
                }else if(!isvalidPhone(mobile))
                {
                    et_mobile.setError("Invalid Mobile");
                }
                else if (address.equals(""))
                {
                    et_address.setError("Please fill blank");
                }
                else if (street.equals(""))
                {
                    et_street.setError("Please fill blank");
                }
                else if (landmark.equals(""))
                {
                    et_landmark.setError("Please fill blank");
                }
                else if (foodType.equals(""))
                {
                    // The error goes on the non-veg button, which stands for the whole meal-type
                    // choice.
                    non_veg.setError("Please select meal type");

                } else if(!datentime.isEmpty() && !packagetime.isEmpty())  {
                    ad.dismiss();
                    // The extras are read again from the views; they hold the same text as the
                    // locals checked above.
                    Intent intent = new Intent(mCtx,OrderDetails.class);
                    intent.putExtra("username",et_fullname.getText().toString());
                    intent.putExtra("useraddress",et_address.getText().toString());
                    intent.putExtra("userphone",et_mobile.getText().toString());
                    intent.putExtra("userstreet",et_street.getText().toString());
                    intent.putExtra("userlandmark",et_landmark.getText().toString());
                    intent.putExtra("datentime",tv_datentime.getText().toString());
                    intent.putExtra("packagetime",tv_packagetime.getText().toString());
                    // The meal-type text goes under the key "mealtypdnnr", the same key the
                    // breakfast adapter uses for OrderDetails.
                    intent.putExtra("mealtypdnnr",tv_mealtyp.getText().toString());
                    intent.putExtra("selectedHotelName", selectedHotelName);
                    intent.putExtra("selectedItemPrice", selectedItemPrice);
                    intent.putExtra("foodType", foodType);
                    mCtx.startActivity(intent);

                }
            }
        });




    }


    /**
     * Needs exactly ten characters and then a match with Android's PHONE pattern. For example,
     * nine digits "123456789" or eleven digits "12345678901" fail on length before the pattern is
     * tried.
     */
    private  boolean isvalidPhone(String mobile)
    {
        if(mobile.length()!=10) {
            return false;
        }
        else
            {
            return Patterns.PHONE.matcher(mobile).matches();
        }

    }


}
