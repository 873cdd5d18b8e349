/*
 * Asks the user to rate the app, and every button path ends by finishing the hosting Activity, so
 * the context must be an Activity. Good stores "Show_rate" as true, calls AdsUtils.rateApp, thanks
 * the user and finishes. Not good stores the same flag and replaces this dialog with a
 * non-cancelable feedback alert. That alert's OK sends an email to the given address and subject
 * before finishing, and its other button just finishes. Later finishes without writing the flag.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.teltetro.beentogether.lovedayscounter.R;

public final class RateAppDialog extends Dialog {

    int style = 0;
    Context context;
    String email, subject;

    public RateAppDialog(Context context, String email, String subject) {
        super(context);
        this.context = context;
        this.email = email;
        this.subject = subject;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (style == 0) {
            setContentView(R.layout.dialog_rate_app);
        }

        if (style == 1) {
            setContentView(R.layout.dialog_rate_app);
        }
        if (style == 2) {
            setContentView(R.layout.dialog_rate_app);
        }

        // The three views looked up next come from this layout, whatever value style holds.
        setContentView(R.layout.dialog_rate_app);
        TextView good = findViewById(R.id.btn_good);
        TextView notGood = findViewById(R.id.btn_not_good);
        TextView late = findViewById(R.id.btn_late);

        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes synchronously, so the flag is saved before the rating flow starts
                // and the Activity is finished.
                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
                ed.putBoolean("Show_rate", true);
                ed.commit();

                AdsUtils.rateApp(context);
                Toast.makeText(context, "Thanks for rate and review ^^ ", Toast.LENGTH_LONG).show();
                dismiss();
                ((Activity) context).finish();
            }
        });

        notGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
                ed.putBoolean("Show_rate", true);
                ed.commit();

                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.DialogTheme);
                builder.setTitle(context.getString(R.string.title_dialog_feed_back));
                builder.setMessage(context.getString(R.string.message_dialog_feed_back));
                builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        sendEmail(context, email, subject);
                        ((Activity) context).finish();

                    }
                });

                builder.setNegativeButton(context.getString(R.string.exit_app), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                });

                // The non-cancelable alert forces a choice between its two buttons, each of which
                // finishes the Activity. Dismissing this dialog right after show leaves only the
                // alert on screen.
                final AlertDialog alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                alert.setCancelable(false);
                alert.show();
                dismiss();

            }
        });

        late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Sends an ACTION_SEND intent addressed to the single given email, with the given subject and
     * a prompt as the body, through a chooser. If no app can handle it, the
     * ActivityNotFoundException is caught and a toast says no email client is installed.
     */
    private void sendEmail(Context context, String email, String subject) {
        String[] mailto = {email};
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mailto);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Enter your FeedBack");
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send FeedBack..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
