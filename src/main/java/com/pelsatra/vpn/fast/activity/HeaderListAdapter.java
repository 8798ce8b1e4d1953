/*
 * Binds each HeaderList row to a list item: Glide loads the app icon and the title logo into two
 * image views, the app name fills the text view, and the item_cl child is registered so the base
 * adapter can report taps on it.
 */
package com.pelsatra.vpn.fast.activity;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.guyj.AutoLoadMoreAdapter;
import com.guyj.base.ViewHolder;
import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.viewmodel.HeaderList;

import java.util.List;

import me.gecko.dpreference.DPreference;

public class HeaderListAdapter extends AutoLoadMoreAdapter<HeaderList> {

    private Activity mActivity;

    private DPreference mDPreference;

    public HeaderListAdapter(Activity context, int layoutId, List<HeaderList> datas, DPreference mDPreference) {
        super(context, layoutId, datas);
        this.mDPreference = mDPreference;
        this.mActivity = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final HeaderList item, final int position) {
        Glide.with(holder.getContext()).load(item.getAppIcon()).into(holder.getImageView(R.id.lock));
        Glide.with(holder.getContext()).load(item.getTitleLogo()).into(holder.getImageView(R.id.icon));

        holder.setText(R.id.item_tv, item.getAppName());

        // Registers R.id.item_cl so taps on it reach the adapter's item-child click listener
        // instead of being handled in this method.
        holder.setOnItemChildClickListener(R.id.item_cl);

    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);

    }
}
