/*
 * Shows a list of drawable resources in a RecyclerView, loading each into its row with Glide and
 * reporting taps by adapter position to an optional listener. Rows are inflated through the
 * Activity's inflater, so the context passed in must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltetro.beentogether.lovedayscounter.R;

public final class ImageListAdapter extends RecyclerView.Adapter {

    /**
     * Drawable resource IDs, one per row; getItemCount returns this array's length.
     */
    int[] resourceIds;
    OnImageClickListener listener;
    private Context context;

    public ImageListAdapter(Context context, int[] resourceIds,
            OnImageClickListener listener) {
        this.context = context;
        this.resourceIds = resourceIds;
        this.listener = listener;
    }

    /**
     * Gets the position that was bound to the tapped row.
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageview_bg_list);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast means a context that is not an Activity fails here with ClassCastException.
        View view = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.list_item_image_background, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ImageViewHolder holder1 = (ImageViewHolder) holder;
        int resourceId = resourceIds[position];

        // Crops the image to fill the view, skips Glide's disk cache for these resources and asks
        // for high loading priority.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);

        Glide.with(context)

                .load(resourceId)
                .apply(requestOptions)
                .into(holder1.imageView);

        // Each bind sets a new click listener, which replaces the one left from the row's previous
        // item.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resourceIds.length;
    }


}
