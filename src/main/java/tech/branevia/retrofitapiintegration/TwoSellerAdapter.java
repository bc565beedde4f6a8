/*
 * Shows seller rows from a list and turns a tap on a row into an order form. onBindViewHolder
 * copies each item's image, title, description, rating and price into its row, and a tap reads the
 * title and price back from those views. If the "Address" entry in the "ADDRESS" preferences is
 * "1", the tap only shows a toast. Otherwise a dialog collects name, phone, address, street,
 * landmark and meal type. When the form passes every check, the dialog closes and OrderDetails
 * opens with each value passed as an Intent extra.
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

public class TwoSellerAdapter extends RecyclerView.Adapter<TwoSellerAdapter.TwoSellerViewholder> {
    /**
     * The caller's list is stored by reference, so items the caller adds or removes appear from
     * the next bind onward.
     */
    private List<TwoSellerlistFromServer> twoseller;
    private Activity mCtx;
    SharedPreferences sf_add;
    SharedPreferences.Editor editor;
    LayoutInflater inf;


    public TwoSellerAdapter(Activity mCtx, List<TwoSellerlistFromServer> two) {

        this.mCtx = mCtx;
        this.twoseller = two;
        // Opened once here and read on every tap to choose between the toast and the order dialog.
        sf_add = mCtx.getSharedPreferences("ADDRESS", Context.MODE_PRIVATE);
        editor = sf_add.edit();
        // The activity's inflater, used to build a fresh view for each order dialog.
        inf = mCtx.getLayoutInflater();

    }

    @Override
    public TwoSellerViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.twocustomseller, null);
        return new TwoSellerViewholder(view);
    }

    @Override
    public void onBindViewHolder(TwoSellerViewholder holder, int position) {
        // The position indexes straight into the list, and getItemCount reports that same list's
        // size, so the two stay in range while they agree.
        TwoSellerlistFromServer details = twoseller.get(position);
        Glide.with(mCtx)
                .load(details.getImage())
                .into(holder.twosellerimageView);

        holder.twotextViewTitle.setText(details.getTitle());
        holder.twotextViewShortDesc.setText(details.getShortdesc());
        // Rating and price are doubles shown through String.valueOf, so a price of 120 appears as
        // "120.0". That same text is what a tap later sends as selectedItemPrice.
        holder.twotextViewRating.setText(String.valueOf(details.getRating()));
        holder.twotextViewPrice.setText(String.valueOf(details.getPrice()));
    }

    @Override
    public int getItemCount() {
        return twoseller.size();
    }


    /**
     * Holds one row's views and is the click listener for the whole row view, set in its
     * constructor.
     */
    public class TwoSellerViewholder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        TextView twotextViewTitle, twotextViewShortDesc, twotextViewRating, twotextViewPrice;
        ImageView twosellerimageView;

        public TwoSellerViewholder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            twotextViewTitle = itemView.findViewById(R.id.twoseller_textViewTitle);
            twotextViewShortDesc = itemView.findViewById(R.id.twoseller_textViewShortDesc);
            twotextViewRating = itemView.findViewById(R.id.twoseller_textViewRating);
            twotextViewPrice = itemView.findViewById(R.id.twoseller_textViewPrice);
            twosellerimageView = itemView.findViewById(R.id.twoseller_imageView);
        }

        @Override
        public void onClick(View view) {

            // Title and price come from the text on screen rather than the list item, so the order
            // carries exactly what the row shows.
            final String selectedHotelName = twotextViewTitle.getText().toString();
            final  String selectedItemPrice = twotextViewPrice.getText().toString();

            // The flag defaults to "0" when it was never stored, so a missing flag leads to the
            // dialog.
            if (sf_add.getString("Address","0").equals("1")){
                Toast.makeText(mCtx,"Add Payment",Toast.LENGTH_SHORT).show();
            }else {
                guestView(selectedHotelName, selectedItemPrice);

            }
        }

        /**
         * Shows the dialog before looking up its fields and wiring both buttons. The hotel name
         * and price pass through to the order Intent unchanged.
         */
        private void guestView(final String selectedHotelName, final String selectedItemPrice) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);

            final View vi = inf.inflate(R.layout.guest_two_address_layout, null);
            builder.setView(vi);

            final AlertDialog ad = builder.create();
            ad.show();

            // The current date and time in the device's default format. It is shown in the
            // delivery-time field and later read back as the "datentime" extra.
            String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
            final EditText et_fullname = vi.findViewById(R.id.et_fullname);
            final EditText et_mobile = vi.findViewById(R.id.et_mobile);
            final EditText et_address = vi.findViewById(R.id.et_address);
            final EditText et_street = vi.findViewById(R.id.et_street);
            final EditText et_landmark = vi.findViewById(R.id.et_landmark);
            final RadioButton veg=vi.findViewById(R.id.veg);
            final RadioButton non_veg=vi.findViewById(R.id.non_veg);
            Button submit = vi.findViewById(R.id.btn_submit);
            Button cancel = vi.findViewById(R.id.btn_cancel);
            final TextView tv_datentime = vi.findViewById(R.id.dlvry_time);
            final TextView tv_packagetime = vi.findViewById(R.id.pkge_time);
            final TextView tv_mealtyp = vi.findViewById(R.id.twotypmeal);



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
                    final String fullname = et_fullname.getText().toString();
                    final String mobile = et_mobile.getText().toString();
                    final String address = et_address.getText().toString();
                    final String street = et_street.getText().toString();
                    final String landmark = et_landmark.getText().toString();
                    final String datentime = tv_datentime.getText().toString();
                    final String packagetime = tv_packagetime.getText().toString();
                    // Stays empty when neither radio button is checked, and the check below then
                    // reports it on the non-veg button. veg is tested first, so it wins if both
                    // are checked.
                    String foodType="";

                    if(veg.isChecked())
                    {
                        foodType="veg";
                    }


                    else if (non_veg.isChecked())

                    {
                        foodType="non veg";

                    }

                    // Only the first failing field gets an error, in this order: name, phone,
                    // address, street, landmark, meal type. Fields after it are not checked on
                    // this tap.
                    if (fullname.isEmpty()){
                        et_fullname.setError("Name Required");
                    } else if (!isvalidPhone(mobile)) {
                        et_mobile.setError("Please fill blank");
                    }  else if (address.isEmpty()) {
                        et_address.setError("Please fill blank");
                    } else if (street.isEmpty()) {
                        et_street.setError("Please fill blank");
                    } else if (landmark.isEmpty()) {
                        et_landmark.setError("Please fill blank");
                    } else if (foodType.isEmpty()) {
                        non_veg.setError("Please select meal type");
                    }else if (datentime.isEmpty() || packagetime.isEmpty()){

                    }else {
                        // Reached only when every field passes and both time texts are non-empty.
                        // If either time text is empty, the tap does nothing and the dialog stays
                        // open.
                        ad.dismiss();

                        // These key names are what OrderDetails must read. "mealtypdnnr" carries
                        // the meal label's text, while "foodType" carries "veg" or "non veg".
                        Intent intent =  new Intent(mCtx,OrderDetails.class);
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
    }

    /**
     * Any input that is not exactly 10 characters is rejected before Android's PHONE pattern is
     * tried. So "+919876543210" fails on length alone, and only 10-character strings reach the
     * pattern match.
     */
    private boolean isvalidPhone(String mobile) {
        if (mobile.length() != 10) {
            return false;
        }

        return Patterns.PHONE.matcher(mobile).matches();

    }

}
