/*
 * Lists breakfast sellers in a RecyclerView and lets a tap on a row start an order through a
 * delivery-details dialog that leads to OrderDetails. onBindViewHolder fills each row from a
 * Brkfast_Sellers_details item and loads its image with Glide. On a tap, the holder reads the
 * row's title and price and checks the "Address" value in the "ADDRESS" preferences. A stored "1"
 * shows a toast; anything else opens guestView. The dialog validates its fields one at a time, and
 * only when all pass does it close and send them on as Intent extras.
 */
package tech.branevia.retrofitapiintegration;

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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class Brkfst_Sllr_Adapter extends RecyclerView.Adapter<Brkfst_Sllr_Adapter.SellerViewHolder>
{
    /**
     * Activity supplying the context for Glide, inflation, the dialog and the OrderDetails start.
     */
    private Activity mCtx;
    /**
     * Backing list; row count and positions come straight from it.
     */
    private List<Brkfast_Sellers_details> brkfstsd;
    ProgressBar pb;
    /**
     * Preferences file "ADDRESS", whose "Address" key decides what a row tap does.
     */
    SharedPreferences sharedf_add;
    SharedPreferences.Editor editor;
    /**
     * Activity inflater, used by guestView to build the dialog layout.
     */
    LayoutInflater inf;

    public Brkfst_Sllr_Adapter(Activity mCtx, List<Brkfast_Sellers_details> brkfstsd)
    {
        this.mCtx = mCtx;
        this.brkfstsd = brkfstsd;
        sharedf_add =mCtx.getSharedPreferences("ADDRESS",Context.MODE_PRIVATE);
        editor = sharedf_add.edit();
        inf=mCtx.getLayoutInflater();

    }

    @Override
    public SellerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root; the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.custom_brkfast,null);
        return new SellerViewHolder(view,mCtx);
    }

    @Override
    public void onBindViewHolder(@NonNull SellerViewHolder holder, int position) {
        // The position comes from the RecyclerView and is always below getItemCount for the
        // current list.
        Brkfast_Sellers_details details = brkfstsd.get(position);
        Glide.with(mCtx)
                .load(details.getImage())
                .into(holder.imageView);
        holder.textViewTitle.setText(details.getTitle());
        holder.textViewShortDesc.setText(details.getShortdesc());
        holder.textViewRating.setText(String.valueOf(details.getRating()));
        // The price is turned into text here, and that same text is what a tap later forwards as
        // the selected price.
        holder.textViewPrice.setText(String.valueOf(details.getPrice()));

    }


    @Override
    public int getItemCount() {
        return brkfstsd.size();
    }
    public class SellerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final TextView textViewTitle;
        final TextView textViewShortDesc;
        final TextView textViewRating;
        final TextView textViewPrice;
        ImageView imageView;

        public SellerViewHolder(View itemView, Context ctx)
        {
            super(itemView);
            // The holder itself handles taps anywhere on the row.
            itemView.setOnClickListener(this);

            textViewTitle = itemView.findViewById(R.id.brkfst_textViewTitle);
            textViewShortDesc = itemView.findViewById(R.id.brkfst_textViewShortDesc);
            textViewRating = itemView.findViewById(R.id.brkfst_textViewRating);
            textViewPrice = itemView.findViewById(R.id.brkfst_textViewPrice);
            imageView = itemView.findViewById(R.id.brkfast_imageView);
        }

        @Override
        public void onClick(View v) {
            // Read from the bound views, so these reflect whatever onBindViewHolder last wrote
            // into this holder.
            String selectedHotelName = textViewTitle.getText().toString();
            String selectedItemPrice = textViewPrice.getText().toString();
            // With no stored key the default "0" applies, so the dialog opens; only "1" gives the
            // "Add Payment" toast instead.
            if(sharedf_add.getString("Address","0").equals("1"))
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
     * Shows the breakfast order dialog; the name and price passed in are captured by the submit
     * listener and put into the Intent unchanged.
     */
    private void guestView( final String selectedHotelName,final String selectedItemPrice)
    {
       AlertDialog.Builder builder= new AlertDialog.Builder(mCtx);
        View vi = inf.inflate(R.layout.brkfst_custom_alert, null);
        builder.setView(vi);
        // The dialog is shown before its child views are looked up in vi.
        final AlertDialog ad=builder.create();
        ad.show();

        // Formatted with the default locale's date-time style and placed in the delivery time
        // field when the dialog opens.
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
        // Meal-type view from the breakfast dialog layout.
        final TextView tv_mealtyp = vi.findViewById(R.id.meal_typ_brkfst);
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
                String strbrkfst = tv_mealtyp.getText().toString();
                // Empty unless one of the two radio buttons is checked; the chain below rejects
                // that case.
                String foodType="";
                if (veg.isChecked())
                {
                    foodType = "veg";
                }else if (non_veg.isChecked())
                {
                    foodType = "non veg";

                }
                // Only the first failing check sets an error on each tap. For example, a valid
                // name with a nine-digit mobile stops at "Invalid Phone" and leaves the address
                // unchecked.
                if (fullname.isEmpty())
                {
                    et_fullname.setError("Name Required");
                }else if(!isvalidPhone(mobile))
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
                    // The meal-type error is shown on the non-veg button.
                    non_veg.setError("Please select meal type");

                } else if(!datentime.isEmpty() && !packagetime.isEmpty() && !strbrkfst.isEmpty())  {

                    ad.dismiss();
                    Intent intent = new Intent(mCtx,OrderDetails.class);
                    intent.putExtra("username",et_fullname.getText().toString());
                    intent.putExtra("useraddress",et_address.getText().toString());
                    intent.putExtra("userphone",et_mobile.getText().toString());
                    intent.putExtra("userstreet",et_street.getText().toString());
                    intent.putExtra("userlandmark",et_landmark.getText().toString());
                    intent.putExtra("datentime",tv_datentime.getText().toString());
                    intent.putExtra("packagetime",tv_packagetime.getText().toString());
                    // Sent under "mealtypdnnr", the same key the all-sellers adapter uses for its
                    // meal type.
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
     * Fails on any length other than ten, then defers to Android's PHONE pattern. For example,
     * "12345678901" is rejected before the pattern runs.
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
