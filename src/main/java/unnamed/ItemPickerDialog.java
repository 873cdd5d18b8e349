/*
 * Title-less dialog with a transparent window that shows the picker string array as a grid through
 * ColorListAdapter. Tapping a cell hands that cell's string to the ItemPickListener, if one was
 * given, and then closes the dialog. Touching outside closes it without calling the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltetro.beentogether.lovedayscounter.R;

public final class ItemPickerDialog extends Dialog {

    private Context context;
    private GridView gridView;
    private ItemPickListener listener;

    public ItemPickerDialog(Context context, ItemPickerDialog.ItemPickListener listener) {
        super(context);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; once content is set, Android
        // rejects the call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_item_picker);
        final String[] items = this.context.getResources().getStringArray(R.array.picker);

        this.gridView = (GridView) findViewById(R.id.grid);
        this.gridView.setAdapter(new ColorListAdapter(this.context, items));

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long itemId) {
                // The grid position indexes items directly because the adapter was built from the
                // same array.
                if (listener != null) listener.onItemPicked(items[index]);
                ItemPickerDialog.this.dismiss();
            }
        });
    }

    public interface ItemPickListener {
        void onItemPicked(String str);
    }
}
