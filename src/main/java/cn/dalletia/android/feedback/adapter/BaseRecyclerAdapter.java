/*
 * Generic RecyclerView adapter that holds a list of items, inflates the row layout a subclass
 * picks for each view type, and passes each bound item to the subclass's bindData. Each holder
 * caches its child views by id and keeps its current item, so a click can report the view cache,
 * the clicked view, the item and the adapter position to the registered listener. Set the item
 * click listener before rows are bound, because child views are wired for clicks only the first
 * time they are looked up.
 */
package cn.dalletia.android.feedback.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter<T>.BaseViewHolder> {

    /**
     * 数据加载完毕后，刷新数据
     */
    public void refresh(List<T> data) {
        // The caller's list object itself is kept, so later changes made to that list show up in
        // the adapter.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 加载更多该条目的数据
     */
    public void append(List<T> data) {
        // Items are added to the current list in place, so that list must accept additions.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(SparseArray<View> views, View view, T t, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View view, int position);
    }

    protected List<T> data;
    protected Context context;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;

    /**
     * 初始化布局
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * 绑定数据
     */
    public abstract void bindData(BaseViewHolder holder, T t, @NonNull List<Object> payloads);

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Left empty on purpose, because all binding happens in the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The item is stored on the holder before bindData runs, so a later click reports the item
        // this row shows now.
        T t = data.get(position);
        holder.setT(t);
        bindData(holder, t, payloads);
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * 获取item的总数
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> onItemClickListener) {
        this.onItemChildClickListener = onItemClickListener;
    }

    public void setNewData(List<T> data) {
        // The existing list is cleared and refilled instead of being replaced, so the list passed
        // in is not kept.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Child views cached by id, filled lazily by getView and handed to item click listeners.
         */
        private SparseArray<View> views = new SparseArray<>();
        private T t;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void setT(T t) {
            this.t = t;
        }

        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
                // A click handler is attached only when a view is first found, so a listener set
                // later does not reach views that are already cached.
                if (onItemClickListener != null) {
                    view.setOnClickListener(this);
                }
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(views, v, t, getAdapterPosition());
            }
        }

        /**
         * Reports a child click immediately instead of attaching a listener, and reads the adapter
         * position at the moment it is called.
         */
        public void setOnItemChildClick(View view) {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(view, getAdapterPosition());
            }
        }
    }
}
