/*
 * Binds location rows for a picker screen and returns the user's choice to the calling activity.
 * Each row's lock icon and Free/VIP badge come from the "buy" preference and the item's own flags.
 * The check mark comes from comparing the stored "name_id" with the item, and the flag image from
 * a name resolved through CountyUtilKt. Image views carry a tag for what they last showed, so a
 * recycled view skips a reload that would change nothing. Tapping a row packs its details into an
 * Intent, may store its value under "adderid", then sets result code 4 and finishes the activity.
 */
package com.pelsatra.vpn.fast.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.guyj.AutoLoadMoreAdapter;
import com.guyj.base.ViewHolder;
import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.dto.AppInfo;
import com.pelsatra.vpn.fast.util.CountyUtilKt;

import java.util.List;

import me.gecko.dpreference.DPreference;

public class LocationListAdapter extends AutoLoadMoreAdapter<AppInfo> {

    private Activity mActivity;

    private DPreference mDPreference;

    public LocationListAdapter(Activity context, int layoutId, List<AppInfo> datas, DPreference mDPreference) {
        super(context, layoutId, datas);
        this.mDPreference = mDPreference;
        this.mActivity = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final AppInfo item, final int position) {

        // When buy is 1, every row starts as "Free" with the ic_xin_g image; otherwise it starts
        // as "VIP" with ic_suo. The next block may overwrite the text.
        if (mDPreference.getPrefInt("buy",-1) == 1) {
            Glide.with(holder.getContext()).load(holder.itemView.getResources().getDrawable(R.drawable.ic_xin_g)).into(holder.getImageView(R.id.lock));
            holder.setText(R.id.status, "Free");
        } else  {
            holder.setText(R.id.status, "VIP");
            Glide.with(holder.getContext()).load(holder.itemView.getResources().getDrawable(R.drawable.ic_suo)).into(holder.getImageView(R.id.lock));
        }

        // Rows named "automatic" or with isvip "0" are set to "Free" with the color_lv style.
        // Other rows keep the text set above but get the yellow VIP style, so with buy 1 a VIP row
        // shows "Free" in the VIP style.
        if (item.getAppName().equals("automatic") || item.getIsvip().equals("0")) {
            holder.setText(R.id.status, "Free");
            holder.setTextColor(R.id.status, mActivity.getResources().getColor(R.color.color_lv));
            holder.getTextView(R.id.status).setBackgroundResource(R.drawable.soild_shape);
        } else  {
            holder.setTextColor(R.id.status, mActivity.getResources().getColor(R.color.color_yellow));
            holder.getTextView(R.id.status).setBackgroundResource(R.drawable.soild_shape_vip);
        }

        Log.e("TAG", "convert: "+ mDPreference.getPrefInt("ok",-1));

        // A non-null tag means the view was bound before, and the image is reloaded only when the
        // wanted tag differs from the stored one. A view with no tag is always loaded and tagged.
        if (holder.getImageView(R.id.xuan).getTag() != null) {
            // Only the row whose addname equals the stored name_id gets the ok image; every other
            // row gets un.
            if (mDPreference.getPrefString("name_id", "").equals(item.getAddname())) {

                if ("2131558447" != holder.getImageView(R.id.xuan).getTag()) {
                    Glide.with(holder.getContext()).load(holder.getContext().getResources().getDrawable(R.mipmap.ok)).into(holder.getImageView(R.id.xuan));
                    holder.getImageView(R.id.xuan).setTag("2131558447");
                }
            } else {
                if ("2131558457" != holder.getImageView(R.id.xuan).getTag()) {
                    Glide.with(holder.getContext()).load(holder.getContext().getResources().getDrawable(R.mipmap.un)).into(holder.getImageView(R.id.xuan));
                    holder.getImageView(R.id.xuan).setTag("2131558457");
                }
            }
        } else {
            if (mDPreference.getPrefString("name_id", "").equals(item.getAddname())) {
                Glide.with(holder.getContext()).load(holder.getContext().getResources().getDrawable(R.mipmap.ok)).into(holder.getImageView(R.id.xuan));
                holder.getImageView(R.id.xuan).setTag("2131558447");
            } else {
                Glide.with(holder.getContext()).load(holder.getContext().getResources().getDrawable(R.mipmap.un)).into(holder.getImageView(R.id.xuan));
                holder.getImageView(R.id.xuan).setTag("2131558457");
            }
        }
        try {

            if (holder.getImageView(R.id.icon).getTag() != null) {
                // isSelected() is used as a string resource id. Its text is passed through getWord
                // and setCityImg to get a drawable id, which is compared with the tag as a string.
                if (!(CountyUtilKt.setCityImg(CountyUtilKt.getWord(holder.getContext().getString(item.isSelected())), holder.getContext()) + "").equals(holder.getImageView(R.id.icon).getTag() + "")) {
                    Glide.with(holder.getContext()).load(holder.getContext().getResources().
                            getDrawable(CountyUtilKt.setCityImg(CountyUtilKt.getWord(holder.getContext().getString(item.isSelected())), holder.getContext())))
                            .into(holder.getImageView(R.id.icon));
                    holder.getImageView(R.id.icon).setTag(CountyUtilKt.setCityImg(CountyUtilKt.getWord(holder.getContext().getString(item.isSelected())), holder.getContext()) + "");
                }
            } else {
                Glide.with(holder.getContext()).load(holder.getContext().getResources().
                        getDrawable(CountyUtilKt.setCityImg(CountyUtilKt.getWord(holder.getContext().getString(item.isSelected()))
                                , holder.getContext()))).into(holder.getImageView(R.id.icon));
                holder.getImageView(R.id.icon).setTag(CountyUtilKt.setCityImg(CountyUtilKt.getWord(holder.getContext().getString(item.isSelected())), holder.getContext()) + "");
            }

        } catch (Resources.NotFoundException e) {
            // If a string or drawable resource is missing, the flag image keeps what it showed
            // before and binding goes on.
            e.printStackTrace();
        }
        holder.setText(R.id.ping,item.getPackageName());

        try {
            holder.setText(R.id.item_tv, holder.getContext().getString(item.isSelected()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setOnItemChildClickListener(holder.itemView.getId());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("data", item.getGuid());
                intent.putExtra("remarks", holder.getContext().getString(item.isSelected()));
                intent.putExtra("position", position);
                intent.putExtra("name_id", item.getAddname());
                // vip is "1" only for rows that are neither automatic nor isvip "0". Free rows
                // also save their isSelected() value as adderid.
                if (!item.getAppName().equals("automatic") && !item.getIsvip().equals("0")) {
                    intent.putExtra("vip", "1");
                } else {
                    intent.putExtra("vip", "0");
                    mDPreference.setPrefInt("adderid", item.isSelected());
                }

                // With buy 1, the row is stored as adderid whatever its VIP flag, so VIP rows are
                // saved too.
                if (mDPreference.getPrefInt("buy",-1) == 1) {
                    mDPreference.setPrefInt("adderid", item.isSelected());
                }
                // Result code 4 and the Intent pass the choice back to the activity that launched
                // this one, and finish closes the picker.
                mActivity.setResult(4, intent);
                mActivity.finish();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);

    }
}
