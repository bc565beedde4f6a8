/*
 * Binds LunchOneSellers items to list rows and turns a tap on a row into an ordering step. A tap
 * reads the "Address" flag from the "ADDRESS" preferences; the value "1" only shows a toast, and
 * any other value opens a dialog that collects guest delivery details. When every check in that
 * dialog passes, OrderDetails is started with the entered details plus the title and price of the
 * tapped row.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

class LunchOneAdapter extends RecyclerView.Adapter<LunchOneAdapter.LunchViewHolder> {
    /**
     * The activity is needed both for its layout inflater and for starting OrderDetails.
     */
    private Activity mCtx;
    /**
     * This is the fragment's own list, so the row count follows its current size.
     */
    private List<LunchOneSellers> LoneSellerList;
    SharedPreferences sf_add;
    SharedPreferences.Editor editor;
    LayoutInflater inf;
    public LunchOneAdapter(Activity mCtx, List<LunchOneSellers> LoneSellerList) {
        this.mCtx = mCtx;
        this.LoneSellerList = LoneSellerList;
        //check address
        sf_add = this.mCtx.getSharedPreferences("ADDRESS", Context.MODE_PRIVATE);
        editor = sf_add.edit();
        inf = mCtx.getLayoutInflater();
    }
    @Override
    public LunchOneAdapter.LunchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout params on its root element are not
        // applied; the lint warning about this is suppressed.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mCtx).inflate(R.layout.custom2sellerlist,null);

        return new LunchOneAdapter.LunchViewHolder(view);

    }
    @Override
    public void onBindViewHolder(LunchOneAdapter.LunchViewHolder holder, int position) {
        LunchOneSellers los = LoneSellerList.get(position);
        // Glide loads the image URL asynchronously, and a recycled row's earlier load is replaced
        // by this one.
        Glide.with(mCtx).load(los.getImage()).into(holder.imageView);
        holder.textViewTitle.setText(los.getTitle());
        holder.textViewShortDesc.setText(los.getShortdesc());
        // Rating and price are doubles, so 4.5 shows as "4.5" and 120 shows as "120.0".
        holder.textViewRating.setText(String.valueOf(los.getRating()));
        holder.textViewPrice.setText(String.valueOf(los.getPrice()));
    }
    @Override
    public int getItemCount() {
        return LoneSellerList.size();
    }
    public class LunchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewTitle, textViewShortDesc, textViewRating, textViewPrice;
        ImageView imageView;

        public LunchViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles clicks, so the whole row reacts to a tap.
            itemView.setOnClickListener(this);
            textViewTitle = itemView.findViewById(R.id.lunchtextViewTitle);
            textViewShortDesc = itemView.findViewById(R.id.lunchtextViewShortDesc);
            textViewRating = itemView.findViewById(R.id.lunchtextViewRating);
            textViewPrice = itemView.findViewById(R.id.lunchtextViewPrice);
            imageView = itemView.findViewById(R.id.lunchimageView);
        }

        @Override
        public void onClick(View view) {
            // Title and price are read back from the bound TextViews, so the price passed on is
            // the formatted text, such as "120.0".
            final String selectedHotelName = textViewTitle.getText().toString();
            final String selectedItemPrice = textViewPrice.getText().toString();
            // A missing key yields "0". Only the exact string "1" takes the toast branch; every
            // other value opens the guest dialog.
            final String adrcng = sf_add.getString("Address","0");
            if (adrcng.equals("1")) {
                Toast.makeText(mCtx, "Add Payment", Toast.LENGTH_SHORT).show();
            } else {
                guestView(selectedHotelName, selectedItemPrice);
            }
        }
    }

    private void guestView(final String selectedHotelName, final String selectedItemPrice) {
        AlertDialog.Builder builder =new AlertDialog.Builder(mCtx);
        // The dialog view is inflated with no parent because the dialog supplies its own
        // container.
        View vi =inf.inflate(R.layout.lunch_guest_address_layout,null);
        builder.setView(vi);
        final AlertDialog ad=builder.create();
        ad.show();
        // The current time is formatted in the default locale's date-time style and shown as the
        // delivery time.
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        final EditText et_fullname=vi.findViewById(R.id.et_fullname);
        final EditText et_mobile=vi.findViewById(R.id.et_mobile);
        final EditText et_address=vi.findViewById(R.id.et_address);
        final EditText et_street=vi.findViewById(R.id.et_street);
        final EditText et_landmark=vi.findViewById(R.id.et_landmark);
        final RadioButton veg=vi.findViewById(R.id.veg);
        final RadioButton non_veg=vi.findViewById(R.id.non_veg);
        Button submit=vi.findViewById(R.id.btn_submit);
        Button cancel=vi.findViewById(R.id.btn_cancel);
        final TextView tv_datentime=vi.findViewById(R.id.dlvry_time);
        final TextView tv_packagetime=vi.findViewById(R.id.pkge_time);
        final TextView tv_mealtyp=vi.findViewById(R.id.meal_typ_lunch);
        tv_datentime.setText(currentDateTimeString);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fullname=et_fullname.getText().toString();
                String mobile=et_mobile.getText().toString();
                String address=et_address.getText().toString();
                String street=et_street.getText().toString();
                String landmark=et_landmark.getText().toString();
                String datentime=tv_datentime.getText().toString();
                String packagetime=tv_packagetime.getText().toString();
                String typlunch=tv_mealtyp.getText().toString();
                // This stays empty when neither radio button is checked, and the check below
                // catches that case.
                String foodType="";
                if (veg.isChecked())
                {
                    foodType="veg";
                }
                else if (non_veg.isChecked())
                {
                    foodType="non veg";
                }
                // The checks run in order and stop at the first failure, so each tap flags at most
                // one field and the dialog stays open.
                if (fullname.isEmpty()) {
                    et_fullname.setError("Name Required");
                }
                else if (!isvalidPhone(mobile))
                {
                    et_mobile.setError("Invalid Phone");
                }

                else if (address.isEmpty())
                {
                    et_address.setError("please fill blank");
                }
                else if (street.isEmpty())
                {
                    et_street.setError("please fill blank");
                }
                else if (landmark.isEmpty())
                {
                    et_landmark.setError("please fill blank");
                }
                else if (foodType.isEmpty())
                {
                    // The meal-type error is shown on the non-veg button as the marker for the
                    // radio pair.
                    non_veg.setError("Please select meal type");
                }
                else if (!datentime.isEmpty() && !packagetime.isEmpty() && !typlunch.isEmpty()) {
                    ad.dismiss();
                    Intent intent = new Intent(mCtx, OrderDetails.class);
                    // The extras are re-read from the fields, so they match the values just
                    // checked.
                    intent.putExtra("username",et_fullname.getText().toString());
                    intent.putExtra("useraddress",et_address.getText().toString());
                    intent.putExtra("userphone",et_mobile.getText().toString());
                    intent.putExtra("userstreet",et_street.getText().toString());
                    intent.putExtra("userlandmark",et_landmark.getText().toString());
                    intent.putExtra("datentime",tv_datentime.getText().toString());
                    intent.putExtra("packagetime",tv_packagetime.getText().toString());
                    intent.putExtra("mealtypdnnr",tv_mealtyp.getText().toString());
                    intent.putExtra("selectedHotelName", selectedHotelName);
                    intent.putExtra("selectedItemPrice",selectedItemPrice);
                    intent.putExtra("foodType",foodType);
                    mCtx.startActivity(intent);
                }
            }
        });
    }
    // checking valid number
    private boolean isvalidPhone(String mobile)
    {
        // Exactly 10 characters are required: "9876543210" goes on to the pattern test, while
        // "+919876543210" (13 characters) is rejected here.
        if (mobile.length()!=10)
        {
            return false;
        }
        // Patterns.PHONE must match the whole string, so "98765abcde" passes the length check but
        // fails here.
        return Patterns.PHONE.matcher(mobile).matches();
    }
}
