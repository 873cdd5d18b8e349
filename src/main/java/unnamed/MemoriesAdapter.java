/*
 * Binds diary entries to RecyclerView rows. Each row shows the entry's date in the default
 * locale's date style, its text in the font chosen in preferences, and a background image loaded
 * from a local file path. A tap on a row passes the whole Memories object to an optional listener.
 * The adapter keeps the caller's list by reference rather than copying it, so the rows follow that
 * list's current contents.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltetro.beentogether.lovedayscounter.model.Memories;
import com.teltetro.beentogether.lovedayscounter.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class MemoriesAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is replaced by the constructor's list; getItemCount reads that list's current
     * size.
     */
    ArrayList<Memories> memories = new ArrayList<>();
    Context context;

    public MemoriesAdapter(Context context, ArrayList<Memories> memories,
            OnItemClickListener listener) {
        this.context = context;
        this.memories = memories;
        this.listener = listener;
    }

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Memories memory);
    }

    public static final class MemoriesViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView, dateView;
        private ImageView imageView;
        RelativeLayout itemLayout;

        public MemoriesViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgView_bg_memory);

            dateView = (TextView) itemView.findViewById(R.id.txtView_date_memory);
            contentView = (TextView) itemView.findViewById(R.id.txtView_content_love_memory);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item_memory);
        }
    }

    @Override
    public int getItemCount() {
        return memories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_memory,
                                                                     parent, false);
        return new MemoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemoriesViewHolder holder1 = (MemoriesViewHolder) holder;
        Memories memory = memories.get(position);


        // memory.date is taken as milliseconds since the epoch and formatted with the default
        // locale's date format.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(memory.date);

        holder1.dateView.setText(DateFormat.getDateInstance().format(cal.getTime()));

        holder1.contentView.setText(memory.contentLove);

        // Both text views get the same typeface, looked up on every bind from the font name stored
        // in PreferenceManager2.
        holder1.contentView.setTypeface(
                FontUtils.getTypeface(context, PreferenceManager2.getInstance(context).getFontName()));
        holder1.dateView.setTypeface(
                FontUtils.getTypeface(context, PreferenceManager2.getInstance(context).getFontName()));

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);

        // uriBgCollapsing is used as a plain file path, not a URI string, and Uri.fromFile turns
        // it into a file URI for Glide.
        File file = new File(memory.uriBgCollapsing);

        Glide.with(context)
                .load(Uri.fromFile(file))
                .apply(requestOptions)
                .into(holder1.imageView);

        // The listener captures the Memories bound here, so a tap reports that object rather than
        // a position.
        holder1.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(memory);
                }
            }
        });
    }
}
