/*
 * Adapter over a list it owns: setItems copies the given list and rebinds everything. Holders are
 * built from the subclass's binding, get the shared item click and the subclass listeners once,
 * and are filled by convert on each bind.
 */
package cn.dalletia.read.sdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A list adapter over view bindings: subclasses make the binding, fill it and hook its listeners. */
public abstract class BaseRecyclerAdapter<ITEM, VB extends ViewBinding> extends RecyclerView.Adapter<ItemViewHolder> {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * getItems returns this live list; changes made through it need their own notify call.
     */
    private final List<ITEM> items = new ArrayList<>();
    /**
     * A Kotlin function type, so Kotlin lambdas can be passed; the listener returns Unit.
     */
    private Function2<ItemViewHolder, ITEM, Unit> itemClickListener;

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    protected abstract VB getViewBinding(@NonNull ViewGroup parent);

    protected abstract void convert(@NonNull ItemViewHolder holder, @NonNull VB binding, ITEM item, @NonNull List<Object> payloads);

    protected abstract void registerListener(@NonNull ItemViewHolder holder, @NonNull VB binding);

    public List<ITEM> getItems() {
        return items;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setItems(@Nullable List<ITEM> list) {
        // The caller's list is copied, so later changes to it do not reach the adapter; null
        // clears the items.
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Nullable
    public ITEM getItem(int position) {
        // Out-of-range positions give null, e.g. -1 (RecyclerView.NO_POSITION), so callers need no
        // bounds check.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setOnItemClickListener(Function2<ItemViewHolder, ITEM, Unit> listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = getViewBinding(parent);
        ItemViewHolder holder = new ItemViewHolder(binding);
        binding.getRoot().setOnClickListener(v -> {
            // The position is read at click time, so a recycled holder reports its current item; a
            // holder without a position yields null and the click is ignored.
            ITEM item = getItem(holder.getLayoutPosition());
            if (item != null && itemClickListener != null) itemClickListener.invoke(holder, item);
        });
        // Runs once per holder, not per bind, so subclass listeners must look the item up by the
        // holder's position when fired.
        registerListener(holder, binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // An empty payload list tells convert to do a full bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        ITEM item = getItem(position);
        // This cast holds because every holder is built from getViewBinding, which returns VB.
        if (item != null) convert(holder, (VB) holder.getBinding(), item, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
