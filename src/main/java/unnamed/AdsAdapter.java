/*
 * Binds a list of AdsItem entries into horizontal ad cards for a RecyclerView. onCreateViewHolder
 * inflates item_ads_horizontal and caches its views in an AdsViewHolder. onBindViewHolder then
 * fills the icon, title and rating for a position and wires both the card and its button to open
 * the item's link through AdsUtils.openLink. The adapter keeps the caller's list object itself, so
 * getItemCount and binding read whatever that list holds at the time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltetro.beentogether.lovedayscounter.R;

import java.util.ArrayList;

public final class AdsAdapter extends RecyclerView.Adapter {

    private ArrayList<AdsItem> items;
    Context context;

    /**
     * Looks up the card's five child views once per inflated row, so binding never searches the
     * view hierarchy again.
     */
    public final class AdsViewHolder extends RecyclerView.ViewHolder {
        protected ImageView iconView;
        protected TextView titleView;
        protected RatingBar ratingBar;
        protected Button actionButton;
        protected CardView cardView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivImage);
            titleView = itemView.findViewById(R.id.tvTitleAds);
            ratingBar = itemView.findViewById(R.id.rbRating);
            actionButton = itemView.findViewById(R.id.btnOpenLink);
            cardView = itemView.findViewById(R.id.cvAds);
        }
    }

    public AdsAdapter(Context context, ArrayList<AdsItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ads_horizontal, viewGroup, false);
        return new AdsViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        // The cast holds because onCreateViewHolder creates only AdsViewHolder instances.
        AdsViewHolder holder = (AdsViewHolder) recyclerViewHolder;
        final AdsItem item = items.get(position);

        //set data
        try {
            // Glide.with throws when the context is an Activity that has been destroyed; the catch
            // turns that into a short toast instead of a crash, and the title, rating and
            // listeners below still bind.
            Glide.with(context).load(item.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(holder.iconView);
        } catch (Exception e) {
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        holder.titleView.setText(item.title);

        holder.ratingBar.setRating(item.rating);

        // Listeners are set on every bind, replacing those from the holder's previous position, so
        // a recycled card opens the link of the item it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsUtils.openLink(context,item.link);
            }
        });

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsUtils.openLink(context,item.link);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
