/*
 * Shows a mixed list of objects through one registered delegate, which claims only ListBean
 * entries.
 */
package com.pelsatra.vpn.fast.activity;

import android.content.Context;

import com.guyj.MultiItemTypeAdapter;

import java.util.List;

public class MapActivityAdapter extends MultiItemTypeAdapter<Object> {

    public MapActivityAdapter(Context context, List<Object> datas) {
        super(context, datas);
        addItemViewDelegate(new MapDetail_1_Delegate());
    }


}
