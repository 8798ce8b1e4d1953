// Replacement for the com.guyj RecyclerView adapters: one view type of a MultiItemTypeAdapter.
package com.guyj.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
