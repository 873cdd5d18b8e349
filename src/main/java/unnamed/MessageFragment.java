/*
 * Fragment that shows a letter-style message: a greeting to one partner, an optional custom note,
 * a fixed line, the running time since the stored start date, and a sign-off from the other
 * partner. The edit button opens a list: its first entry swaps who is greeted, and its second
 * opens a dialog that saves the note under content_letter. Both paths finish by rebuilding
 * headerText and footerText through updateMessage. onCreateView fills the message once and starts
 * tickRunnable, which recomputes the duration each second and reposts itself; onResume restarts it
 * and onPause removes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.teltetro.beentogether.lovedayscounter.R;

import java.util.Calendar;

public final class MessageFragment extends Fragment {
    /**
     * Rebuilt from empty on every fill; year, month, week and day parts appear only when nonzero,
     * while hour, minute and second always appear.
     */
    String durationText = "";
    /**
     * In the shown code messageView gets the whole composed text, and footerView is only given the
     * font.
     */
    TextView messageView , footerView;
    ImageButton editButton;
    /**
     * Set by updateMessage, which runs before the first fill so the header and footer are ready
     * when the message is composed.
     */
    String headerText , footerText , noteText;

    /**
     * Bound to the constructing thread's looper, so ticks run on that thread and can update
     * messageView.
     */
    private Handler handler = new Handler();
    long elapsedSeconds = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        messageView =  root.findViewById(R.id.message);
        footerView =  root.findViewById(R.id.footer_message);
        editButton =  root.findViewById(R.id.editContentButton);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(getResources().getStringArray(R.array.number_letter_edit)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cases 0 and 1 follow the order of the number_letter_edit array; any
                        // other index does nothing.
                        switch (which) {
                            case 0:
                                // Toggles the swapped flag, which decides which name is greeted
                                // and which name signs.
                                if (PreferenceManager2.getInstance(getActivity()).isSwapped()) {
                                    PreferenceManager2.getInstance(getActivity()).setSwapped(false);
                                } else {
                                    PreferenceManager2.getInstance(getActivity()).setSwapped(true);
                                }
                                // Only the header and footer strings change here; the visible text
                                // catches up on the next tick, and only while counting is active.
                                updateMessage();
                                break;
                            case 1:
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View view = inflater.inflate(R.layout.suggestion_customized_content , null);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setView(view);

                                final EditText text = (EditText) view.findViewById(R.id.suggestion_content);
                                // Fills the field with the saved note so editing starts from the
                                // current text.
                                if (PreferenceManager2.getInstance(getActivity()).getContentLetter() != null) {
                                    text.setText(PreferenceManager2.getInstance(getActivity()).getContentLetter());
                                }

                                // Because the dialog is not cancelable, it closes only through its
                                // two buttons.
                                alertDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PreferenceManager2 preferences = PreferenceManager2.getInstance(getActivity());
                                                String content = text.getText().toString();
                                                preferences.editor.putString("content_letter", content);
                                                // commit() writes synchronously, so the save is
                                                // finished before updateMessage rebuilds the
                                                // strings.
                                                preferences.editor.commit();
                                                updateMessage();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.dialog_negative), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
                                        });

                                alertDialogBuilder.create().show();

                                break;
                        }

                    }
                });
                builder.create().show();
            }
        });
        updateMessage();

        // Example: 3,000,000 s gives 34 days, which is 1 month, 0 weeks and 4 days; hours 833 fold
        // to 17, minutes 50000 fold to 20 and seconds are 0, so the zero week is left out of the
        // text.
        elapsedSeconds = (Calendar.getInstance().getTimeInMillis() - PreferenceManager2.getInstance(getActivity()).getStartMillis()) / 1000;
        if (elapsedSeconds > 0 && PreferenceManager2.getInstance(getActivity()).getStartMillis() != 0) {
            durationText = "";
            int secondsInDays = ((int) elapsedSeconds) / 86400;
            long year = secondsInDays / 365;

            long month = (secondsInDays % 365) / 30;

            long week = ((secondsInDays % 365 % 30) / 7);

            long day = ((secondsInDays % 365 % 30) % 7);

            long hour = elapsedSeconds / 3600;
            // For non-negative values this check plus modulo gives the same result as a plain hour
            // % 24.
            if (hour > 23) {
                hour = hour % 24;
            }

            long minute = elapsedSeconds / 60;
            if (minute > 59) {
                minute = minute % 60;
            }

            long second = elapsedSeconds % 60;

            // Each included part ends with a comma and no space, so the last part before the hours
            // is followed directly by the hour count.
            if (year != 0) {
                durationText = year + " " + getString(R.string.year) + ",";
            }

            if (month != 0) {
                durationText = durationText + month + " " + getString(R.string.month) + ",";
            }

            if (week != 0) {
                durationText = durationText + week + " " + getString(R.string.weeks) + ",";
            }

            if (day != 0) {
                durationText = durationText + day + " " + getString(R.string.day) + ",";
            }

            durationText = durationText + hour + " " + getString(R.string.hour) + "," + minute + " " + getString(R.string.minute) + "," + second + " " + getString(R.string.second);
            // headerText already ends with the fixed footerb line, so the duration follows it
            // after one space and the sign-off goes on a new line.
            messageView.setText(headerText + " "+ durationText + "\n" + footerText);
        }
        // As in the counter, this plus onResume() can leave two pending ticks.
        scheduleTick();

        messageView.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        footerView.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        return root;
    }

    /**
     * Factory that puts a fixed int 0 under someInt and the given text under someTitle in the
     * arguments bundle before returning the fragment.
     */
    public static MessageFragment newInstance(String text) {

        MessageFragment f = new MessageFragment();
        Bundle b = new Bundle();
        b.putInt("someInt", 0);
        b.putString("someTitle", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Puts the saved note, plus a newline, between the greeting line and the footerb string; a
     * null or empty note adds nothing, so no blank line appears. When not swapped, the second name
     * is greeted and the first name signs; swapped reverses the two. Only the strings are set
     * here, and getString needs the fragment to be attached.
     */
    public final void updateMessage() {
        if (PreferenceManager2.getInstance(getActivity()).getContentLetter() != null
                && !PreferenceManager2.getInstance(getActivity()).getContentLetter().equals("")) {
            noteText = PreferenceManager2.getInstance(getActivity()).getContentLetter() + "\n";
        } else {
            noteText = "";
        }

        if (PreferenceManager2.getInstance(getActivity()).isSwapped()) {
            headerText = getString(R.string.dear) + " " + PreferenceManager2.getInstance(getActivity()).getFirstName() + ",\n"
                    + noteText + getString(R.string.footerb);
            footerText = getString(R.string.love) + " " + PreferenceManager2.getInstance(getActivity()).getSecondName();
        } else {
            headerText = getString(R.string.dear) + " " + PreferenceManager2.getInstance(getActivity()).getSecondName() + ",\n"
                    + noteText + getString(R.string.footerb);
            footerText = getString(R.string.love) + " " + PreferenceManager2.getInstance(getActivity()).getFirstName();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // start ticker when fragment is visible
        scheduleTick();
    }


    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike the counter fragment, a start at or after now leaves the message as it was
            // instead of zeroing anything.
            elapsedSeconds = (Calendar.getInstance().getTimeInMillis() - PreferenceManager2.getInstance(getActivity()).getStartMillis()) / 1000;

            if (elapsedSeconds > 0 && PreferenceManager2.getInstance(getActivity()).getStartMillis() != 0) {
                durationText = "";

                // Same fixed 365-day year and 30-day month split as the first fill, recomputed
                // from the current time on each tick.
                int secondsInDays = (int) elapsedSeconds / 86400;
                long yrs = secondsInDays / 365;
                long months = (secondsInDays % 365) / 30;
                long wks = ((secondsInDays % 365 % 30) / 7);
                long dys = ((secondsInDays % 365 % 30) % 7);
                long hours = elapsedSeconds / 3600;
                if (hours > 23) {
                    hours = hours % 24;
                }
                long minutes = elapsedSeconds / 60;
                if (minutes > 59) {
                    minutes = minutes % 60;
                }
                long second = elapsedSeconds % 60;

                if (yrs != 0) {
                    durationText = "" + yrs + " " + getString(R.string.year) + ",";
                }

                if (months != 0) {
                    durationText = durationText + months + " " + getString(R.string.month) + ",";
                }

                if (wks != 0) {
                    durationText = durationText + wks + " " + getString(R.string.weeks) + ",";
                }

                if (dys != 0) {
                    durationText = durationText + dys + " " + getString(R.string.day) + ",";
                }

                durationText = durationText + hours + " " + getString(R.string.hour) + "," + minutes + " " + getString(R.string.minute) + "," + second + " " + getString(R.string.second);
                // Uses the latest headerText and footerText, so edits made through the dialog
                // appear here.
                messageView.setText(headerText + " " +durationText+ "\n" + footerText);
            }

            // reschedule
            scheduleTick();
        }
    };

    /**
     * Adds another pending run each call; only removeCallbacks in onPause() stops them.
     */
    private void scheduleTick() {
        handler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // stop when not visible
        if (handler != null) handler.removeCallbacks(tickRunnable);
    }
}
