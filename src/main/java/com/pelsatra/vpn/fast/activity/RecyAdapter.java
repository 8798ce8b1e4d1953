/*
 * Presents a list of HeaderList entries as rows of an image and a title that repeat without end.
 * getItemCount reports a huge count, and onBindViewHolder maps each position back onto the data by
 * remainder. Glide loads each row's logo into its image view.
 */
package com.pelsatra.vpn.fast.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.viewmodel.HeaderList;

import java.util.List;

public class RecyAdapter  extends  RecyclerView.Adapter<RecyAdapter.ViewHolder>{

    /**
     * Looks up both child views once per holder, so binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView item_title;
        public ViewHolder(View itemView) {
            super(itemView);
            img= itemView.findViewById(R.id.image_iv);
            item_title= itemView.findViewById(R.id.item_title);
        }
    }
    private Context context;
    private List<HeaderList> datas;
    /**
     * Keeps the given list itself, not a copy.
     */
    public  RecyAdapter(Context context,List<HeaderList> datas){
        this.context=context;
        this.datas=datas;

    }

    @Override
    public  RecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.buy_image_ltem, parent, false);
        return new RecyAdapter.ViewHolder(inflate);



    }

    @Override
    public void onBindViewHolder(RecyAdapter.ViewHolder holder, int position) {
        // The list repeats endlessly, so wrap the position onto the data.
        int index = position % datas.size();

        // With three entries, position 7 maps to index 1, so the rows cycle 0, 1, 2, 0, 1, 2 and
        // so on; an empty list never reaches here because the count is then 0.
        Glide.with(context).load(datas.get(index).getTitleLogo()).into(holder.img);
        // The tag holds the raw adapter position (7 in that example), not the wrapped index.
        holder.itemView.setTag(position);

        holder.item_title.setText(datas.get(index).getAppName());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a missing or empty list. Otherwise it reports Integer.MAX_VALUE, so
        // scrolling practically never reaches an end.
        return datas == null || datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


}
