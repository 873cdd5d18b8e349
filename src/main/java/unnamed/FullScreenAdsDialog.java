/*
 * Shows one ad from the supplied list in a dialog that closes only through its close icon, because
 * setCancelable(false) blocks the back key and outside touches. The item at selectedIndex, taken
 * from AdsUtils.randomIndex when the dialog is created, fills the rating, title, description, icon
 * and large image. A shimmer hides the content until the large image loads or fails. The optional
 * OnCloseListener runs when the close icon is tapped and also when the open-link button is
 * pressed; the open-link button does not dismiss the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.teltetro.beentogether.lovedayscounter.R;

import java.util.ArrayList;

public final class FullScreenAdsDialog extends Dialog {

    ArrayList<AdsItem> items = new ArrayList<>();
    Context context;
    ImageView closeButton;
    OnCloseListener listener;
    /**
     * Set in onCreate and read later by the open-link handler, so the link opened matches the item
     * on screen.
     */
    int selectedIndex = 0;

    public FullScreenAdsDialog(Context context, ArrayList<AdsItem> items, OnCloseListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_full_screen);
        setCancelable(false);

        closeButton = findViewById(R.id.ivClose);

        // Every items.get(selectedIndex) below needs a non-empty list.
        selectedIndex = AdsUtils.randomIndex(items.size());
        TextView name = findViewById(R.id.tvTitleAds);
        TextView description = findViewById(R.id.tvAdsDes);
        ImageView logo = findViewById(R.id.ivIconAds);
        ImageView thumb = findViewById(R.id.ivAdsBig);
        RatingBar ratingBar = findViewById(R.id.rbRating);

        ratingBar.setRating(items.get(selectedIndex).rating);

        findViewById(R.id.ivInfoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the Activity cast or from showing the info dialog is
                // swallowed, so with a non-Activity context the tap simply does nothing.
                try {
                    if(!((Activity)context).isFinishing()) {
                        InfoAdsDialog infoAdsDialog = new InfoAdsDialog(context);
                        infoAdsDialog.show();
                    }
                } catch (Exception ignored) {}
            }
        });

        Button openLink = findViewById(R.id.btnOpenLink);
        openLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the link opens, and this dialog stays showing
                // afterwards.
                if(listener != null)
                    listener.onAction();
                AdsUtils.openLink(context, items.get(selectedIndex).link);
            }
        });

        name.setText(items.get(selectedIndex).title);
        description.setText(items.get(selectedIndex).description);

        final LinearLayout container = findViewById(R.id.lrContainer);
        container.setVisibility(View.INVISIBLE);

        final ShimmerFrameLayout shimmerContainer = findViewById(R.id.shimmer_container);
        shimmerContainer.startShimmer();

        // The icon load uses the application context and returns false from both callbacks, so
        // Glide handles the ImageView normally; it does not affect the shimmer.
        Glide.with(context.getApplicationContext())
                .load(items.get(selectedIndex).icon)
                .apply(new RequestOptions().priority(Priority.HIGH))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {return false;}

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {return false;}
                })
                .into(logo);

        // Only this large-image request ends the loading state. On success or failure it hides and
        // stops the shimmer and reveals the content, so a failed image still leaves the text and
        // buttons usable.
        Glide.with(context)
                .load(items.get(selectedIndex).image)
                .apply(new RequestOptions().priority(Priority.HIGH))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        shimmerContainer.setVisibility(View.GONE);
                        shimmerContainer.stopShimmer();
                        container.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        shimmerContainer.setVisibility(View.GONE);
                        shimmerContainer.stopShimmer();
                        container.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(thumb);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is requested before the listener runs, so whatever the callback starts
                // happens after this dialog is already closing.
                dismiss();
                if(listener != null)
                    listener.onAction();

            }
        });
    }

    /**
     * Callback owned by the caller; null is accepted, since both call sites check for it.
     */
    public interface OnCloseListener{
        void onAction();
    }
}
