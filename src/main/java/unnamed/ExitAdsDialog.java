/*
 * Shows one ad from the supplied list as a confirmation dialog before the screen is left. The item
 * at the index AdsUtils.randomIndex returns for the list size supplies the rating, title,
 * description, icon, large image and link. A shimmer placeholder covers the content until the
 * large image finishes loading or fails. The info icon opens InfoAdsDialog, the yes button closes
 * the dialog and finishes the hosting Activity, and no only closes the dialog. The context must be
 * an Activity, because the handlers cast it.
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

public final class ExitAdsDialog extends Dialog {

    ArrayList<AdsItem> items = new ArrayList<>();
    Context context;
    TextView yesButton, noButton;

    public ExitAdsDialog(Context context, ArrayList<AdsItem> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView or Android throws; the transparent
        // drawable replaces the window's default background so only the layout's own drawing
        // shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_more_app_exit);

        // The index is chosen once per onCreate and captured by the open-link handler, so the link
        // opened matches the displayed item; every items.get(index) below needs a non-empty list.
        final int index = AdsUtils.randomIndex(items.size());

        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        TextView name = findViewById(R.id.tvTitleAds);
        TextView description = findViewById(R.id.tvAdsDes);
        ImageView logo = findViewById(R.id.ivIconAds);
        ImageView thumb = findViewById(R.id.ivAdsBig);
        Button openLink = findViewById(R.id.btnOpenLink);
        RatingBar ratingBar = findViewById(R.id.rbRating);

        ratingBar.setRating(items.get(index).rating);

        findViewById(R.id.ivInfoAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing a dialog on an Activity that is finishing can fail because its window is
                // going away, so the info dialog is shown only while the Activity is still active.
                if(!((Activity)context).isFinishing()) {
                    InfoAdsDialog infoAdsDialog = new InfoAdsDialog(context);
                    infoAdsDialog.show();
                }
            }
        });

        openLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsUtils.openLink(context,items.get(index).link);
            }
        });

        name.setText(items.get(index).title);
        description.setText(items.get(index).description);

        final LinearLayout container = findViewById(R.id.lrContainer);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the shimmer
        // plays.
        container.setVisibility(View.INVISIBLE);

        final ShimmerFrameLayout shimmerContainer = findViewById(R.id.shimmer_container);
        shimmerContainer.startShimmer();

        // The icon request uses the application context, so it is not bound to the Activity's
        // lifecycle. Both callbacks return false, letting Glide set the result or error on the
        // ImageView as usual, and they leave the shimmer untouched.
        Glide.with(context.getApplicationContext())
                .load(items.get(index).icon)
                .apply(new RequestOptions().priority(Priority.HIGH))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {return false;}

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {return false;}
                })
                .into(logo);

        // Only this large-image request ends the loading state. Success and failure both hide and
        // stop the shimmer and reveal the content, so a broken image URL still leaves the text and
        // buttons usable.
        Glide.with(context)
                .load(items.get(index).image)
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

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first avoids leaving a dialog window attached to an Activity that is
                // being finished.
                dismiss();
                ((Activity) context).finish();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }
}
