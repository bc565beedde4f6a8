/*
 * Shows dinner sellers in a RecyclerView and turns a row tap into an order flow. Binding copies
 * each seller's image, title, description, rating and price into a row, and a tap reads the shown
 * title and price back from that row's views. If the "Address" entry in the "ADDRESS" preferences
 * equals "1" a toast appears; otherwise guestView opens a dialog that collects contact, address
 * and meal type, validates them and starts OrderDetails with everything as intent extras.
 */
package tech.branevia.retrofitapiintegration;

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

public class DinnerAdapter extends RecyclerView.Adapter<DinnerAdapter.DinnersellerViewHolder> {
    SharedPreferences sf_add;
    SharedPreferences.Editor editor;
    private Activity mCtx;
    private List<DinnerSellerDetails> dsdetails;
    LayoutInflater inf;

    /**
     * Takes an Activity rather than a plain Context because it needs getLayoutInflater here and
     * startActivity later from the dialog.
     */
    public DinnerAdapter(Activity mCtx, List<DinnerSellerDetails> dsdetails) {
        this.mCtx = mCtx;
        this.dsdetails = dsdetails;
        // Read again on every row tap, so a change to the "Address" entry takes effect without
        // recreating the adapter.
        sf_add=mCtx.getSharedPreferences("ADDRESS",Context.MODE_PRIVATE);
        editor=sf_add.edit();
        inf = mCtx.getLayoutInflater();
    }

    @Override
    public DinnerAdapter.DinnersellerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.customdinner, null);

        return new DinnerAdapter.DinnersellerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DinnerAdapter.DinnersellerViewHolder holder, int position) {

        DinnerSellerDetails dr = dsdetails.get(position);
        Glide.with(mCtx).load(dr.getImage()).into(holder.imageView);
        holder.textViewTitle.setText(dr.getTitle());
        holder.textViewShortDesc.setText(dr.getShortdesc());
        // Numbers are shown via String.valueOf, so a price of 120 becomes "120.0"; that exact text
        // is what a tap later passes on as the item price.
        holder.textViewRating.setText(String.valueOf(dr.getRating()));
        holder.textViewPrice.setText(String.valueOf(dr.getPrice()));
    }

    @Override
    public int getItemCount() {
        // Size of the caller's list, which the adapter holds by reference, so adding to that list
        // changes the count.
        return dsdetails.size();
    }


    /**
     * One per visible row; the whole row view is its own click target.
     */
    public class DinnersellerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView textViewTitle, textViewShortDesc, textViewRating, textViewPrice;

        public DinnersellerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textViewTitle = itemView.findViewById(R.id.dinner_textViewTitle);
            textViewShortDesc = itemView.findViewById(R.id.dinner_textViewShortDesc);
            textViewRating = itemView.findViewById(R.id.dinner_textViewRating);
            textViewPrice = itemView.findViewById(R.id.dinner_textViewPrice);
            imageView = itemView.findViewById(R.id.dinner_imageView);
        }

        @Override
        public void onClick(View view) {
            // Values come from the bound TextViews, not the list, so they match whatever the row
            // currently shows.
            String selectedHotelName = textViewTitle.getText().toString();
            String selectedItemPrice = textViewPrice.getText().toString();



            // The default "0" means a missing entry also leads to the guest dialog; only the exact
            // string "1" skips it.
            if (sf_add.getString("Address", "0").equals("1")) {

                Toast.makeText(mCtx, "Add Payment", Toast.LENGTH_SHORT).show();

            } else {
                guestView(selectedHotelName, selectedItemPrice);
            }
        }
    }

    /**
     * Builds and shows the guest dialog at once; its fields are read only when Submit is pressed,
     * and the dialog stays open until Cancel or a fully valid Submit.
     */
    private void guestView(final String selectedHotelName, final String selectedItemPrice) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);

        final View vi = inf.inflate(R.layout.guest_address_layout, null);
        builder.setView(vi);
        final AlertDialog ad = builder.create();
        ad.show();

        // Formatted with the device's default locale and style, and shown as the delivery time.
        final String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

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
        final TextView tv_mealtyp = vi.findViewById(R.id.meal_typ_dinner);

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

                String fullname = et_fullname.getText().toString();
                String mobile = et_mobile.getText().toString();
                String address = et_address.getText().toString();
                String street = et_street.getText().toString();
                String landmark = et_landmark.getText().toString();
                String datentime = tv_datentime.getText().toString();
                String packagetime = tv_packagetime.getText().toString();
                String typdinner = tv_mealtyp.getText().toString();

                // Stays empty when neither radio button is checked, which the checks below turn
                // into an error on the non-veg button.
                String foodType = "";
                if (veg.isChecked()){
                    foodType = "veg";
                }
                else if (non_veg.isChecked()){
                    foodType = "non veg";
                }

                // Checks run in order and stop at the first failure, so only one field carries an
                // error at a time and the dialog stays open.
                if (fullname.isEmpty()) {
                    et_fullname.setError("Name Required");
                } else if (!isvalidPhone(mobile)) {
                    et_mobile.setError("Invalid Phone");
                } else if (address.isEmpty()) {
                    et_address.setError("Please fill blank");
                } else if (street.isEmpty()) {
                    et_street.setError("Please fill blank");
                } else if (landmark.isEmpty()) {
                    et_landmark.setError("Please fill blank");
                }
                else if (foodType.isEmpty()) {
                    non_veg.setError("Please select meal type");
                }
                else if (datentime.isEmpty() || packagetime.isEmpty() || typdinner.isEmpty()) {
                    // Missing delivery details: leave the dialog open
                } else {

                    // Dismissed before the next screen starts; the extras carry the typed values,
                    // the three dialog texts, the two row values and the meal type.
                    ad.dismiss();
                    Intent intent = new Intent(mCtx, OrderDetails.class);

                    intent.putExtra("username", et_fullname.getText().toString());
                    intent.putExtra("useraddress", et_address.getText().toString());
                    intent.putExtra("userphone", et_mobile.getText().toString());
                    intent.putExtra("userstreet", et_street.getText().toString());
                    intent.putExtra("userlandmark", et_landmark.getText().toString());
                    intent.putExtra("datentime", tv_datentime.getText().toString());
                    intent.putExtra("packagetime", tv_packagetime.getText().toString());
                    intent.putExtra("mealtypdnnr", tv_mealtyp.getText().toString());

                    intent.putExtra("selectedHotelName", selectedHotelName);
                    intent.putExtra("selectedItemPrice", selectedItemPrice);
                    intent.putExtra("foodType", foodType);

                    mCtx.startActivity(intent);

                }
            }
        });


    }

    /**
     * Requires exactly ten characters before the platform phone pattern is applied: "12345" fails
     * on length, while "9876543210" passes both; separators count toward the ten.
     */
    private boolean isvalidPhone(String mobile) {
        if (mobile.length() != 10) {
            return false;
        } else {
            return Patterns.PHONE.matcher(mobile).matches();
        }
    }
}
