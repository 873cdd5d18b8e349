/*
 * Displays the static dialog_info_ads layout in a dialog with no title bar and a transparent
 * window background. Its only wired control, the ivClose icon, dismisses it. ExitAdsDialog and
 * FullScreenAdsDialog open it from their info icons.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.teltetro.beentogether.lovedayscounter.R;

public final class InfoAdsDialog extends Dialog {

    Context context;

    public InfoAdsDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be removed before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_info_ads);

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
