/*
 * Shows locality strings in a RecyclerView, each row with a delete icon that removes its entry and
 * refreshes the view. The list is kept by reference in a static field, so the caller's list and
 * every adapter instance see the same entries and deletions.
 */
package tech.branevia.retrofitapiintegration;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class SpinnerlistAdapter extends RecyclerView.Adapter<SpinnerlistAdapter.SpinnerListViewHolder>{
    private Activity mCtx;
    /**
     * Static and not copied: a new adapter replaces the list for all instances. The list must be
     * modifiable, or remove throws UnsupportedOperationException.
     */
    public static List<String> mlocality;

    public SpinnerlistAdapter(Activity con, List<String> locality) {
        mCtx = con;
        mlocality = locality;
    }

    @Override
    public SpinnerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_locality,parent,false);
        return new SpinnerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SpinnerlistAdapter.SpinnerListViewHolder holder, final int position) {
        holder.locality_text.setText(mlocality.get(position));
        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every row,
                // so the listeners get fresh positions. For example, with [A, B, C], deleting B at
                // 1 leaves [A, C] and getItemCount returns 2.
                mlocality.remove(position);
                notifyDataSetChanged();
                Toast.makeText(mCtx,"Deleted",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mlocality.size();
    }

    public class SpinnerListViewHolder extends RecyclerView.ViewHolder  {
        TextView locality_text;
        ImageView delete_image;
        LinearLayout lin;

        public SpinnerListViewHolder(View itemView) {
            super(itemView);
            locality_text = itemView.findViewById(R.id.spinner_result_text);
            delete_image = itemView.findViewById(R.id.delete_img);
            lin = itemView.findViewById(R.id.liint);
            delete_image.setTag(itemView);

        }

    }

}
