/*
 * Renders ListBean entries with the item_map_tv layout, claiming any item that is a ListBean and
 * writing its user_name and user_title into the two text views.
 */
package com.pelsatra.vpn.fast.activity;

import com.guyj.base.ItemViewDelegate;
import com.guyj.base.ViewHolder;
import com.pelsatra.vpn.fast.R;
import com.pelsatra.vpn.fast.viewmodel.ListBean;

public class MapDetail_1_Delegate implements ItemViewDelegate<Object> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_map_tv;
    }

    @Override
    public boolean isForViewType(Object item, int position) {

        return item instanceof ListBean;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {

        // The cast relies on isForViewType having admitted only ListBean items.
        ListBean bean = (ListBean) o;
        holder.setText(R.id.title_tv,bean.user_name);
        holder.setText(R.id.ip_tv,bean.user_title);

    }
}
