/*
 * A list adapter base that keeps a public alias of its own item list, sends binds that carry
 * payloads to an overridable hook, and wires row taps when an owner is set. Partial refreshes go
 * through ChangeNotifier, and its payload then reaches convertPayloads.
 */
package app.adapter;

import app.dialog.ActionClickListener;
import app.holder.ActivityHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Base of the app's list adapters, on BaseRecyclerViewAdapterHelper's BaseQuickAdapter. data is
 * the adapter's own list (the one getData() returns).
 */
public abstract class BaseListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public List<T> data;

    /**
     * Item-click owner; when set, a tap on a row goes to ActionClickListener kind 4.
     */
    public ActivityHolder holder;

    public final ChangeNotifier changeNotifier = new ChangeNotifier();

    public BaseListAdapter(int layoutResId) {
        super(layoutResId, null);
        data = getData();
    }

    public void setData(List<T> list) {
        setNewInstance(list);
        notifyDataSetChanged();
    }

    @Override
    public void setNewInstance(List<T> list) {
        super.setNewInstance(list);
        // The base class can swap its list object here, so data is fetched again; without this
        // step data would keep pointing at the old list.
        data = getData();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * Item changes with a payload go to convertPayloads.
     */
    public void convertPayloads(BaseViewHolder holder, T item, List<?> payloads) {
    }

    @Override
    protected void convert(BaseViewHolder holder, T item, List<?> payloads) {
        convertPayloads(holder, item, payloads);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Checked as each view holder is created, so an owner set after rows exist only affects
        // holders created later.
        if (holder != null) {
            viewHolder.itemView.setOnClickListener(new ActionClickListener(viewHolder, 4, this));
        }
    }

    public final class ChangeNotifier {
        public void notifyChanged(Object payload, int positionStart, int itemCount) {
            // notifyChanged(p, 2, 3) refreshes positions 2, 3 and 4 with payload p, which goes to
            // convertPayloads instead of a full rebind.
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }
}
