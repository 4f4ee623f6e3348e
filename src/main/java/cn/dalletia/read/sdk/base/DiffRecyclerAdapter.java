/*
 * Items live in an AsyncListDiffer: setItems submits a copy, the diff runs off the main thread,
 * and the adapter gets fine-grained updates once it finishes. Reads go through the differ's
 * current list, and onCurrentListChanged runs after each update.
 */
package cn.dalletia.read.sdk.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/** Like {@link BaseRecyclerAdapter}, but new item lists are diffed against the shown one. */
public abstract class DiffRecyclerAdapter<ITEM, VB extends ViewBinding> extends RecyclerView.Adapter<ItemViewHolder> {
    protected final Context context;
    protected final LayoutInflater inflater;
    private final AsyncListDiffer<ITEM> differ;

    public DiffRecyclerAdapter(@NonNull Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // getDiffItemCallback runs inside this constructor, before the subclass's field
        // initialisers, so it must not use the subclass's own fields.
        differ = new AsyncListDiffer<>(this, getDiffItemCallback());
        // Called whenever the differ's current list is replaced, after the adapter has been told
        // of the changes.
        differ.addListListener((previous, current) -> onCurrentListChanged());
    }

    @NonNull
    protected abstract DiffUtil.ItemCallback<ITEM> getDiffItemCallback();

    @NonNull
    protected abstract VB getViewBinding(@NonNull ViewGroup parent);

    protected abstract void convert(@NonNull ItemViewHolder holder, @NonNull VB binding, ITEM item, @NonNull List<Object> payloads);

    protected abstract void registerListener(@NonNull ItemViewHolder holder, @NonNull VB binding);

    protected void onCurrentListChanged() {
    }

    public List<ITEM> getItems() {
        // The differ's current list is read-only, so change items through setItems.
        return differ.getCurrentList();
    }

    public void setItems(@Nullable List<ITEM> list) {
        // AsyncListDiffer ignores a resubmitted list that is the same object, so copying makes
        // every call get diffed; null empties the list.
        differ.submitList(list == null ? null : new ArrayList<>(list));
    }

    @Nullable
    public ITEM getItem(int position) {
        List<ITEM> items = getItems();
        // Until a pending diff finishes, positions refer to the list that is still shown.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = getViewBinding(parent);
        ItemViewHolder holder = new ItemViewHolder(binding);
        // Unlike BaseRecyclerAdapter there is no item click here, so subclasses hook clicks in
        // registerListener.
        registerListener(holder, binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        ITEM item = getItem(position);
        if (item != null) convert(holder, (VB) holder.getBinding(), item, payloads);
    }

    @Override
    public int getItemCount() {
        // The count changes only once a diff has been applied, not when setItems is called.
        return getItems().size();
    }
}
