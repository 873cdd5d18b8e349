/*
 * Shows one list row per color string, tinting each row's circle with the parsed color. The
 * caller's array sets the row count and supplies each item, row views are reused when the list
 * offers one, and each item ID is its position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.teltetro.beentogether.lovedayscounter.R;

public final class ColorListAdapter extends BaseAdapter {


    private LayoutInflater inflater;

    /**
     * Entries must be in a form Color.parseColor accepts, such as "#FF0000"; an entry it cannot
     * parse makes getView throw IllegalArgumentException.
     */
    private String[] colors;
    private Context context;

    public ColorListAdapter(Context context, String[] colors) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free to reuse, so one is inflated; otherwise the old
        // row is kept and only its color is reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_color,
                                           null);
        }

        FrameLayout circleColor = (FrameLayout) convertView.findViewById(R.id.frame_color);

        // The cast needs the frame's background in list_item_color to be a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) circleColor.getBackground();
        drawable.setColor(Color.parseColor(colors[position]));

        return convertView;
    }
}
