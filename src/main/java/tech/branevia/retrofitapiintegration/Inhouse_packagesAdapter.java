/*
 * Shows each Inhouse_packages_list as a custom_packages row: Glide loads two images, text views
 * get the title, description, tenure and price, and the rating bar gets the rating. Tapping a row
 * reads those texts back from its views and starts Package_order_details with them as extras. The
 * adapter keeps the caller's list by reference, so getItemCount reflects whatever that list holds
 * when asked.
 */
package tech.branevia.retrofitapiintegration;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

class Inhouse_packagesAdapter extends RecyclerView.Adapter<Inhouse_packagesAdapter.PackagesViewHolder>{

    SharedPreferences sf_add;
    SharedPreferences.Editor editor;
    LayoutInflater inf;
    private List<Inhouse_packages_list> packagelist;
    private Activity mCtx;

    public Inhouse_packagesAdapter(Activity mCtx, List<Inhouse_packages_list> packageadapter) {
        this.mCtx = mCtx;
        this.packagelist = packageadapter;
        inf=mCtx.getLayoutInflater();
    }

    @Override
    public PackagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters set on the row's root are not applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.custom_packages, null);
        return new PackagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackagesViewHolder holder, int position) {
        //Getting the product of specified position
        Inhouse_packages_list inpacklist = packagelist.get(position);

        //Binding the data with the viewholder views
        Glide.with(mCtx)
                .load(inpacklist.getImage())
                .into(holder.imageView);

        Glide.with(mCtx)
                .load(inpacklist.getFtypimage())
                .into(holder.food_typimg);

        holder.textViewTitle.setText(inpacklist.getTitle());
        holder.textViewShortDesc.setText(inpacklist.getShortdesc());
        // Tenure and price are shown through String.valueOf, so a price of 120.0 appears as
        // "120.0".
        holder.packagetextViewTenure.setText(String.valueOf(inpacklist.getTenure()));
        holder.textViewPrice.setText(String.valueOf(inpacklist.getPrice()));
        // Converts the double rating to float through its string form, e.g. 4.5 becomes "4.5" and
        // then 4.5f.
        holder.packagetextViewRating.setRating(Float.parseFloat(String.valueOf(inpacklist.getRating())));
    }

    @Override
    public int getItemCount() {
        return packagelist.size();
    }

    public class PackagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RatingBar packagetextViewRating;
        TextView packagetextViewTenure;
        TextView textViewTitle, textViewShortDesc, textViewPrice;
        ImageView imageView,food_typimg;

        public PackagesViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            textViewTitle = itemView.findViewById(R.id.packagetextViewTitle);
            textViewShortDesc = itemView.findViewById(R.id.packagetextViewShortDesc);
            packagetextViewTenure= itemView.findViewById(R.id.packagetextViewTenure);
            textViewPrice = itemView.findViewById(R.id.packagetextViewPrice);
            imageView = itemView.findViewById(R.id.packageimageView);
            food_typimg=itemView.findViewById(R.id.foodtypimge);
            packagetextViewRating=itemView.findViewById(R.id.packagetextViewRating);
        }

        /**
         * The extras are the displayed strings, not the model's values, so the price goes out as
         * the shown text, e.g. "120.0".
         */
        @Override
        public void onClick(View v) {
            String ptitle=textViewTitle.getText().toString();
            String pdesc=textViewShortDesc.getText().toString();
            String ptenure=packagetextViewTenure.getText().toString();
            String pprice=textViewPrice.getText().toString();
            Intent order_details=new Intent(mCtx,Package_order_details.class);
            order_details.putExtra("title",ptitle);
            order_details.putExtra("desc",pdesc);
            order_details.putExtra("tenure",ptenure);
            order_details.putExtra("price",pprice);
            mCtx.startActivity(order_details);
        }
    }
}
