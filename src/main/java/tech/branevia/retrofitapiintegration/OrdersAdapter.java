/*
 * Binds a list of OrdersList items to rows and turns each row's delivery date into a
 * remaining-days count. While days remain, the row shows the renew/cancel layout; once none
 * remain, it shows the reorder/view-details layout. Each holder wires its buttons once. Clicks
 * read the text the row currently shows and pass it as extras to PaymentGateway, Renew or
 * Re_order. The row's TextViews are therefore the shared state: binding writes them and the click
 * handlers read them.
 */
package tech.branevia.retrofitapiintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrdersViewHolder> {


    /**
     * Used to inflate rows, show toasts and start activities. startActivity is called without
     * FLAG_ACTIVITY_NEW_TASK, so this should be an Activity context.
     */
    private Context mCtx;
    /**
     * Held by reference. getItemCount reads its size on every call.
     */
    private List<OrdersList> orderList;

    public OrdersAdapter(Context mCtx, List<OrdersList> orderLists) {
        this.mCtx = mCtx;
        this.orderList = orderLists;
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public OrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.orders_custom_list, null);
        return new OrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrdersViewHolder holder, int position) {
        // The position comes from RecyclerView and indexes straight into the list.
        OrdersList olst= orderList.get(position);

        // String.valueOf turns a null field into the text "null". The click handlers later forward
        // that text as an extra.
        holder.textViewamt.setText(String.valueOf(olst.getPrdct_amt()));
        holder.textViewsllrname.setText(olst.getSeller_name());
        holder.textViewpurdte.setText(String.valueOf(olst.getDel_time_date()));
        holder.textViewusrname.setText(String.valueOf(olst.getUsrname()));
        holder.textViewusradd.setText(String.valueOf(olst.getUsradd()));
        holder.textViewusrstreet.setText(String.valueOf(olst.getUsrstreet()));
        holder.textViewusrlndmrk.setText(String.valueOf(olst.getUsrlndmrk()));
        holder.textViewusrphn.setText(String.valueOf(olst.getUsrphone()));
        holder.textViewmealtyp.setText(String.valueOf(olst.getMeal_typ()));
        holder.textViewfoodtyp.setText(String.valueOf(olst.getFood_typ()));
        holder.textViewpckgetime.setText(String.valueOf(olst.getPackage_time()));

        // Expects a two-digit day, an abbreviated month name, a four-digit year and 12-hour time
        // with an AM/PM marker. With no Locale given, the month names and marker follow the
        // device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
        String pdate=String.valueOf(olst.getDel_time_date());

                try {
                    // A date that does not match the pattern throws. The catch then skips the
                    // remaining-days text and the layout toggle, so a recycled holder keeps the
                    // previous row's values for them.
                    Date d = formatter.parse(pdate);//catch exception


                    // Formatting the current time and parsing it back through the same pattern
                    // drops milliseconds, so both dates are compared at second precision.
                    String cd = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a").format(new Date());
                    Date c = formatter.parse(cd);//catch exception


                    // The absolute value makes a delivery date in the future count the same as one
                    // equally far in the past.
                    long diffdate = Math.abs(c.getTime() - d.getTime());
                    // Truncates to whole days: 5 days and 23 hours gives 5.
                    long days   = TimeUnit.MILLISECONDS.toDays(diffdate);
                    // Worked numbers: 10 days elapsed gives 30 - 12 = 18 remaining, and 28 days
                    // gives 0. Renew therefore shows only while at most 27 days have passed.
                    long diffDays = 30 - (days + 2);

                    if (diffDays > 0){
                        holder.cancl_rnwlyt.setVisibility(View.VISIBLE);
                        holder.rordr_vwdtls.setVisibility(View.GONE);
                    }else {
                        // Clamps negative results so the label never shows a negative count, e.g.
                        // 40 days elapsed gives -12, shown as 0.
                        diffDays = 0;
                        holder.cancl_rnwlyt.setVisibility(View.GONE);
                        holder.rordr_vwdtls.setVisibility(View.VISIBLE);
                    }

                    // For example "18 Days".
                    holder.textViewRemdte.setText(diffDays + " Days");

                } catch (Exception ex) {
                    // The exception message becomes a short toast.
                    Toast.makeText(mCtx,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
                }

    }


        @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * Declared as an inner (non-static) class so its listeners can reach mCtx.
     */
    public class OrdersViewHolder extends RecyclerView.ViewHolder  {

        TextView textViewamt, textViewsllrname ,textViewRemdte, textViewpurdte,textViewusrname,textViewusradd,textViewusrstreet,textViewusrlndmrk,textViewusrphn,textViewmealtyp,textViewfoodtyp,textViewpckgetime;
        Button renewbtn , renew_viewdetails,reorderbtn,rorder_viewdetails;
        LinearLayout cancl_rnwlyt,rordr_vwdtls;


        public OrdersViewHolder(View itemView) {
            super(itemView);

            textViewamt = itemView.findViewById(R.id.order_amnt);
            textViewsllrname = itemView.findViewById(R.id.seller_name);
            textViewpurdte = itemView.findViewById(R.id.del_date_time);
            textViewRemdte = itemView.findViewById(R.id.rem_days);
            textViewusrname = itemView.findViewById(R.id.usrnme);
            textViewusradd = itemView.findViewById(R.id.usradd);
            textViewusrstreet = itemView.findViewById(R.id.usrstreet);
            textViewusrlndmrk = itemView.findViewById(R.id.usrlndmrk);
            textViewusrphn = itemView.findViewById(R.id.usrphne);
            textViewmealtyp = itemView.findViewById(R.id.usrmealtyp);
            textViewfoodtyp = itemView.findViewById(R.id.usrfoodtyp);
            textViewpckgetime = itemView.findViewById(R.id.mealpckgetime);

            renewbtn = itemView.findViewById(R.id.btn_renew);
            renew_viewdetails = itemView.findViewById(R.id.btn_rnw_vwdtls);
            reorderbtn = itemView.findViewById(R.id.btn_reorder);
            rorder_viewdetails = itemView.findViewById(R.id.btn_rorder_viewdetails);

            cancl_rnwlyt = itemView.findViewById(R.id.cancel_rnw_layout);
            rordr_vwdtls = itemView.findViewById(R.id.reorder_vwdtls_layout);


            // Listeners are attached once per holder and read text at click time, so they act on
            // whichever item is currently bound to this holder.
            renewbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String pamt = textViewamt.getText().toString().trim();
                    final String uname = textViewusrname.getText().toString().trim();
                    String uphone= textViewusrphn.getText().toString().trim();

                    // Sends only name, phone and amount on to payment.
                    Intent intent=new Intent(mCtx, PaymentGateway.class);
                    intent.putExtra("username",uname);
                    intent.putExtra("userphone",uphone);
                    intent.putExtra("pamnt",pamt);
                    mCtx.startActivity(intent);

                }
            });

            renew_viewdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String pamt = textViewamt.getText().toString().trim();
                    String tvsllrnme= textViewsllrname.getText().toString().trim();
                    String tvpdte= textViewpurdte.getText().toString().trim();
                    String tvusrnme= textViewusrname.getText().toString().trim();
                    String tvusradd= textViewusradd.getText().toString().trim();
                    String tvusrstrt= textViewusrstreet.getText().toString().trim();
                    String tvusrlndmrk= textViewusrlndmrk.getText().toString().trim();
                    String tvusrphn= textViewusrphn.getText().toString().trim();
                    String tvmltyp= textViewmealtyp.getText().toString().trim();
                    String tvfoodtyp= textViewfoodtyp.getText().toString().trim();
                    String tvpck= textViewpckgetime.getText().toString().trim();



                    // The meal-type view goes under "foodType" and the food-type view under
                    // "mealtypdnnr". The rest use the same keys OrderDetails reads.
                    Intent intent=new Intent(mCtx, Renew.class);
                    intent.putExtra("selectedItemPrice",pamt);
                    intent.putExtra("selectedHotelName",tvsllrnme);
                    intent.putExtra("datentime",tvpdte);
                    intent.putExtra("username",tvusrnme);
                    intent.putExtra("useraddress",tvusradd);
                    intent.putExtra("userstreet",tvusrstrt);
                    intent.putExtra("userlandmark",tvusrlndmrk);
                    intent.putExtra("userphone",tvusrphn);
                    intent.putExtra("foodType",tvmltyp);
                    intent.putExtra("mealtypdnnr",tvfoodtyp);
                    intent.putExtra("packagetime",tvpck);
                    mCtx.startActivity(intent);


                }
            });

            // Sends the same three extras as the renew button to PaymentGateway.
            reorderbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String pamt = textViewamt.getText().toString().trim();
                    String uname= textViewusrname.getText().toString().trim();
                    String uphone= textViewusrphn.getText().toString().trim();


                    Intent intent=new Intent(mCtx, PaymentGateway.class);
                    intent.putExtra("username",uname);
                    intent.putExtra("userphone",uphone);
                    intent.putExtra("pamnt",pamt);
                    mCtx.startActivity(intent);

                }
            });

            rorder_viewdetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String pamt = textViewamt.getText().toString().trim();
                    String tvsllrnme= textViewsllrname.getText().toString().trim();
                    String tvpdte= textViewpurdte.getText().toString().trim();
                    String tvusrnme= textViewusrname.getText().toString().trim();
                    String tvusradd= textViewusradd.getText().toString().trim();
                    String tvusrstrt= textViewusrstreet.getText().toString().trim();
                    String tvusrlndmrk= textViewusrlndmrk.getText().toString().trim();
                    String tvusrphn= textViewusrphn.getText().toString().trim();
                    String tvmltyp= textViewmealtyp.getText().toString().trim();
                    String tvfoodtyp= textViewfoodtyp.getText().toString().trim();
                    String tvpck= textViewpckgetime.getText().toString().trim();



                    // The same extras and key mapping as the renew details button, but the target
                    // is Re_order.
                    Intent intent=new Intent(mCtx, Re_order.class);
                    intent.putExtra("selectedItemPrice",pamt);
                    intent.putExtra("selectedHotelName",tvsllrnme);
                    intent.putExtra("datentime",tvpdte);
                    intent.putExtra("username",tvusrnme);
                    intent.putExtra("useraddress",tvusradd);
                    intent.putExtra("userstreet",tvusrstrt);
                    intent.putExtra("userlandmark",tvusrlndmrk);
                    intent.putExtra("userphone",tvusrphn);
                    intent.putExtra("foodType",tvmltyp);
                    intent.putExtra("mealtypdnnr",tvfoodtyp);
                    intent.putExtra("packagetime",tvpck);
                    mCtx.startActivity(intent);

                }
            });



        }



    }
    }
