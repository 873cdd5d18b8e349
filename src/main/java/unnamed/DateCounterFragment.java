/*
 * Fragment that shows how long it has been since a stored start time, as a date line plus year,
 * month, week, day, hour, minute and second fields, refreshed once a second. onCreateView binds
 * the views, fills them once, starts the ticker and applies the chosen font to every text view.
 * tickRunnable repeats the same computation and reposts itself through scheduleUpdate on the
 * shared handler; onResume starts that loop and onPause removes it. A start of zero leaves the
 * fields as laid out, and a start at or after now sets them all to 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltetro.beentogether.lovedayscounter.R;

import java.text.DateFormat;
import java.util.Calendar;

public final class DateCounterFragment extends Fragment {

    /**
     * Value fields and their caption labels, all bound in onCreateView; tickRunnable writes to the
     * value fields, so it can only run once onCreateView has bound them.
     */
    TextView years, months,  days , hours, minutes, seconds, weeks ,dateText ,
            labelYears, labelMonths, labelWeeks, labelDays,
            labelHours, labelMinutes, labelSeconds, labelDate;
    /**
     * Bound to the looper of the thread that constructs the fragment, so every tick runs on that
     * thread and touches the views there.
     */
    private Handler handler = new Handler();
    /**
     * Whole seconds since the start time, truncated by the division; the value is negative when
     * the start lies in the future.
     */
    long elapsedSeconds = 0;

    /**
     * Empty public constructor, which the fragment framework needs to recreate the fragment.
     */
    public DateCounterFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_date_counter , container , false);

        years = root.findViewById(R.id.year);
        months = root.findViewById(R.id.month);
        days = root.findViewById(R.id.day);
        hours = root.findViewById(R.id.hour);
        minutes = root.findViewById(R.id.minute);
        seconds = root.findViewById(R.id.second);
        weeks = root.findViewById(R.id.week);

        labelYears = root.findViewById(R.id.labelYears);
        labelMonths = root.findViewById(R.id.labelMonths);
        labelWeeks = root.findViewById(R.id.labelWeeks);
        labelDays = root.findViewById(R.id.labelDays);
        labelHours = root.findViewById(R.id.labelHours);
        labelMinutes = root.findViewById(R.id.labelMinutes);
        labelSeconds = root.findViewById(R.id.labelSeconds);
        labelDate = root.findViewById(R.id.labelDate);

        dateText = root.findViewById(R.id.date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(PreferenceManager2.getInstance(getActivity()).getStartMillis());
        // The start date is always shown in the locale's default date format, even when no
        // counting happens.
        dateText.setText(DateFormat.getDateInstance().format(calendar.getTime()));

        // Example: a start 90,061,000 ms before now gives 90061 s.
        elapsedSeconds = (Calendar.getInstance().getTimeInMillis() - PreferenceManager2.getInstance(getActivity()).getStartMillis())  / 1000;

        if (elapsedSeconds > 0 && PreferenceManager2.getInstance(getActivity()).getStartMillis() != 0) {
            // Example with 90061 s: seconds shows 1, minutes 1501 folds to 1, hours 25 folds to 1,
            // and 1 whole day gives 0 years, 0 months, 0 weeks and 1 day.
            seconds.setText(elapsedSeconds%60 + "" );
            minutes.setText(elapsedSeconds/60 + "");
            // The text is parsed back as int, so more than about 2.1 billion minutes would throw;
            // elapsedSeconds/60 yields total minutes, folded into 0..59 here.
            if (Integer.parseInt(minutes.getText().toString()) > 59) {
                minutes.setText(Integer.parseInt(minutes.getText().toString()) % 60 + "");
            }
            hours.setText((elapsedSeconds/3600) + "");
            if (Integer.parseInt(hours.getText().toString()) > 23) {
                hours.setText(Integer.parseInt(hours.getText().toString()) % 24 + "");
            }
            // Days are split on a fixed 365-day year and 30-day month; for example, 400 days gives
            // 1 year, 1 month (35 days left), 0 weeks and 5 days.
            int secondsInDays = ((int) elapsedSeconds) / 86400;
            years.setText((secondsInDays / 365) + "");
            months.setText((secondsInDays % 365) / 30 + "");
            weeks.setText(((secondsInDays % 365 % 30) / 7) + "");
            days.setText(((secondsInDays % 365 % 30) % 7) + "");

        } else if (elapsedSeconds <= 0){
            resetLabels();
        }
        // The tick is also posted in onResume(), so on first display two callbacks for the same Runnable
        // can be pending and the ticker runs twice per second.
        scheduleUpdate();

        // The font name is looked up again for each call, and all sixteen views get the same
        // typeface.
        years.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        months.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        days.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        hours.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        minutes.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        seconds.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        weeks.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        dateText.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));

        labelYears.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelMonths.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelWeeks.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelDays.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelHours.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelMinutes.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelSeconds.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));
        labelDate.setTypeface(FontUtils.getTypeface(getActivity(), PreferenceManager2.getInstance(getActivity()).getFontName()));

        return root;
    }

    /**
     * Factory that puts a fixed int 0 under someInt and the given text under someTitle in the
     * arguments bundle before returning the fragment.
     */
    public static DateCounterFragment newInstance(String text) {

        DateCounterFragment f = new DateCounterFragment();
        Bundle b = new Bundle();
        b.putInt("someInt", 0);
        b.putString("someTitle", text);

       f.setArguments(b);

        return f;
    }

    /**
     * Same computation as the initial fill, repeated each second; each run posts itself again
     * until removeCallbacks in onPause() stops it.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The date line is rewritten on every tick, so a changed start time shows within a
            // second.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(PreferenceManager2.getInstance(getActivity()).getStartMillis());
            dateText.setText(DateFormat.getDateInstance().format(calendar.getTime()));
            elapsedSeconds = (Calendar.getInstance().getTimeInMillis() - PreferenceManager2.getInstance(getActivity()).getStartMillis()) / 1000;

            // As in onCreateView, a zero start matches neither branch, so the fields keep whatever
            // they last showed.
            if (elapsedSeconds > 0 && PreferenceManager2.getInstance(getActivity()).getStartMillis() != 0) {
                seconds.setText(elapsedSeconds % 60 + "" );
                minutes.setText(elapsedSeconds/60 + "");
                if (Integer.parseInt(minutes.getText().toString()) > 59) {
                    minutes.setText(Integer.parseInt(minutes.getText().toString()) % 60 + "");
                }
                hours.setText((elapsedSeconds/3600) + "");
                if (Integer.parseInt(hours.getText().toString()) > 23) {
                    hours.setText(Integer.parseInt(hours.getText().toString()) % 24 + "");
                }
                // The cast applies to elapsedSeconds before dividing, so it overflows at the same
                // point as in the initial fill.
                int secondsInDays = (int) elapsedSeconds / 86400;
                // Same split as the initial fill; for example, 800 days gives 2 years, 2 months, 1
                // week and 3 days.
                years.setText((secondsInDays / 365) + "");
                months.setText((secondsInDays % 365) / 30 + "");
                weeks.setText(((secondsInDays % 365 % 30) / 7) + "");
                days.setText(((secondsInDays % 365 % 30) % 7) + "");

            } else if (elapsedSeconds <= 0){
                // Zeroes the counters once the start is at or after now, for example after the
                // start date is moved into the future.
                resetLabels();
            }
            // reschedule
            scheduleUpdate();
        }
    };

    /**
     * Each call adds another pending run; removeCallbacks in onPause() clears all of them.
     */
    private void scheduleUpdate() {
        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * Zeroes only the seven value fields; the date text and captions stay as they were.
     */
    private void resetLabels() {
        years.setText("0");
        months.setText("0");
        days.setText("0");
        weeks.setText("0");
        hours.setText("0");
        minutes.setText("0");
        seconds.setText("0");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // start ticker when fragment is visible
        scheduleUpdate();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // stop when not visible
        if (handler != null) handler.removeCallbacks(tickRunnable);
    }

}
