/*
 * Upload grid of image paths in which the last entry acts as an add tile and every other entry
 * shows its image with a close button. Images are fetched through Glide as futures, and each
 * future is stored in the image view's tag. This lets a rebind cancel the old request and lets a
 * late result be dropped once the view shows something else. Taps on the close button are
 * forwarded to the child click listener.
 */
package cn.dalletia.android.feedback.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dalletia.android.feedback.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class UploadImageAdapter extends BaseRecyclerAdapter<String> {
    public UploadImageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.feed_item_upload_pic;
    }

    @Override
    public void bindData(@NonNull BaseViewHolder holder, String i, @NonNull List<Object> payloads) {
        ImageView pic = (ImageView) holder.getView(R.id.iv_pic);
        ImageView addView = (ImageView) holder.getView(R.id.iv_add);
        ImageView closeView = (ImageView) holder.getView(R.id.iv_close);
        // A tag left by an earlier bind means a request may still be running, so it is cleared
        // along with the background to keep a recycled row from showing the previous image.
        Object previous = pic.getTag();
        if (previous instanceof FutureTarget) {
            Glide.with(context).clear((FutureTarget<?>) previous);
            pic.setTag(null);
            pic.setBackground(null);
        }

        int position = holder.getAdapterPosition();
        // With three entries, position 2 is the add tile and positions 0 and 1 show images.
        if (position == data.size() - 1) {
            addView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
            pic.setBackground(context.getResources().getDrawable(R.drawable.feed_shape_grey_corner8));
        } else {
            addView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
            // Corners are rounded by 8 pixels and the size is overridden to 100 by 100 before the
            // drawable is handed over.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(8)).override(100, 100);
            FutureTarget<Drawable> future = Glide.with(context).load(i).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The drawable is applied through post on the view's thread, and only if the
                    // tag still holds this request's target, so a result that arrives after a
                    // rebind is ignored.
                    pic.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pic.getTag() == target) {
                                pic.setBackground(drawable);
                            }
                        }
                    });
                    // Returning false lets Glide complete the request normally.
                    return false;
                }
            }) .submit();
            pic.setTag(future);
        }
        // At four entries the add tile is hidden and its grey background removed, so the trailing
        // entry shows nothing. On image rows the posted result still arrives after this clear.
        if (data.size() == 4) {
            addView.setVisibility(View.GONE);
            pic.setBackground(null);
        }

        // The position is read when the close view is tapped, not at bind time, so it stays
        // correct after items shift.
        closeView.setOnClickListener(v -> holder.setOnItemChildClick(closeView));
    }
}
