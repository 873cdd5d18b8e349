/*
 * Shows a day count and a wave progress circle for a start date held by PreferenceManager2,
 * refreshing both every second. onCreateView reads colours, titles, fonts and the start time,
 * saves the current time as the start when none is stored, and draws the first count. refreshTask
 * recomputes the count and reposts itself through the shared handler, so the loop runs until
 * onPause removes it. updateReceiver applies colour, title and date broadcasts, restarting the
 * loop on a date change. A host activity implementing WaveClickListener is told about taps on the
 * wave.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.teltetro.beentogether.lovedayscounter.R;

import java.util.Calendar;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * 显示波浪进度和天数计数的页面
 */
public final class WaveCountdownFragment extends Fragment {

    // 声明变量
    protected long startTime;
    /**
     * Seconds since the start time, plus one day when isCountUp() is false. Written by
     * onCreateView and refreshTask, and turned into whole days by dividing by 86400.
     */
    long elapsedSeconds = 0;
    TextView topTitleView;
    TextView bottomTitleView;
    TextView dayCountView;
    WaveLoadingView waveView;
    // 处理器用于刷新textviews
    private Handler handler = new Handler();
    // 波浪点击监听器
    private WaveClickListener listener;
    // 每秒刷新一次以显示经过的时间
    private Runnable refreshTask = new Runnable() {
        // Count-up measures from the stored start; otherwise the start is moved back 86400000 ms
        // (one day), so the count is one higher. For example, a start 3 days and 1 hour ago gives
        // 262800 s, or 3 days, when counting up, and 349200 s, or 4 days, otherwise. When the
        // stored start is 0 and time has elapsed, the text stays as it is but progress still
        // updates.
        @Override
        public void run() {
            // 根据设置计算已用秒数
            if (PreferenceManager2.getInstance(getActivity()).isCountUp()) {
                // 在设定的日期之后
                elapsedSeconds = (Calendar.getInstance().getTimeInMillis()
                        - PreferenceManager2.getInstance(getActivity()).getStartTime()) / 1000;
            } else {
                // 从设定日期的前一天起算
                elapsedSeconds = (Calendar.getInstance().getTimeInMillis()
                        - (PreferenceManager2.getInstance(getActivity()).getStartTime() - 86400000)) / 1000;
            }
            // 只有当日期是未来/过去时才会想显示时间
            if(elapsedSeconds > 0 && PreferenceManager2.getInstance(getActivity()).getStartTime() != 0) {
                dayCountView.setText(String.valueOf(elapsedSeconds/86400));
            } else if (elapsedSeconds <= 0) {
                dayCountView.setText("0");
            }
            // Progress follows whole days even when the text is not updated. Reposting afterwards
            // keeps the one-second loop alive.
            updateProgress((int)(elapsedSeconds / 86400));
            // 安排下次更新
            scheduleRefresh();
        }
    };
    /**
     * Registered with RECEIVER_NOT_EXPORTED, so only this app's broadcasts reach it. Each action
     * is checked separately.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("update_color".equals(intent.getAction())) {
                String colorStr = intent.getStringExtra("color");
                // colorStr must be a string Color.parseColor accepts, such as the "#F13373"
                // default used at view creation. The wave colour goes through
                // FontUtils.adjustColor with 30 here and with 40 in onCreateView.
                waveView.setWaveColor(Color.parseColor(FontUtils.adjustColor(colorStr, 30)));
                waveView.setBorderColor(Color.parseColor(colorStr));
            }

            if ("update_top_title".equals(intent.getAction())) {
                String topTitle = intent.getStringExtra("top_title");
                topTitleView.setText(topTitle);
            }

            if ("update_bottom_title".equals(intent.getAction())) {
                String bottomTitle = intent.getStringExtra("bottom_title");
                bottomTitleView.setText(bottomTitle);
            }

            if ("update_date".equals(intent.getAction())) {
                // Dropping the pending tick before posting a new one keeps a single loop running.
                // The next tick, one second later, rereads the new start time.
                if (handler != null) {
                    handler.removeCallbacks(refreshTask);
                }
                scheduleRefresh();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 创建页面视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_slide_wave,
                container, false);

        // 设置波浪的动画颜色
        waveView = (WaveLoadingView)view.findViewById(R.id.wave_view);

        // "#F13373" is used when no colour is saved under color_love.
        String light = PreferenceManager2.getInstance(getActivity()).prefs.getString("color_love", "#F13373");
        waveView.setWaveColor(Color.parseColor(FontUtils.adjustColor(light, 40)));
        waveView.setBorderColor(Color.parseColor(light));
        waveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener stays null unless the host activity implements WaveClickListener, in
                // which case taps do nothing.
                if (listener != null) {
                    listener.onWaveClicked();
                }
            }
        });

        // 显示顶/底部标题
        topTitleView = (TextView)view.findViewById(R.id.top_title_textview);
        bottomTitleView = (TextView)view.findViewById(R.id.bottom_title_textview);
        dayCountView = (TextView)view.findViewById(R.id.day_count_textview);

        topTitleView.setText(PreferenceManager2.getInstance(getActivity()).getTopTitle());
        bottomTitleView.setText(PreferenceManager2.getInstance(getActivity()).getBottomTitle());

        // 初始化开始时间
        if (PreferenceManager2.getInstance(getActivity()).getStartTime() == 0) {
            // On first run the current time becomes the start and is saved, so the count begins at
            // 0.
            startTime = Calendar.getInstance().getTimeInMillis();
            PreferenceManager2.getInstance(getActivity())
                    .setStartDate(startTime);
        } else {
            startTime = PreferenceManager2.getInstance(getActivity()).getStartTime();
        }

        // 根据设置计算已用秒数
        if (PreferenceManager2.getInstance(getActivity()).isCountUp()) {
            // 在设定的日期之后
            elapsedSeconds = (Calendar.getInstance().getTimeInMillis()
                    - PreferenceManager2.getInstance(getActivity()).getStartTime()) / 1000;
        } else {
            // 从设定日期的前一天起算
            elapsedSeconds = (Calendar.getInstance().getTimeInMillis()
                    - (PreferenceManager2.getInstance(getActivity()).getStartTime() - 86400000)) / 1000;
        }
        // 只有当日期是未来/过去时才会想显示时间
        if(elapsedSeconds > 0 && PreferenceManager2.getInstance(getActivity()).getStartTime() != 0) {
            dayCountView.setText(String.valueOf(elapsedSeconds / 86400));
            updateProgress((int)(elapsedSeconds / 86400));
        } else if (elapsedSeconds <= 0) {
            dayCountView.setText("0");
            // When no time has elapsed, the wave is given a progress of 1 rather than 0.
            waveView.setProgressValue(1);
        }
        // 启动刷新循环
        scheduleRefresh();

        // 注册广播接收器以接收更改
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_color");
        filter.addAction("update_top_title");
        filter.addAction("update_bottom_title");
        filter.addAction("update_date");

        // This view setup also registers the receiver and starts the loop, and onResume registers
        // and schedules again. Both must stay matched by unregisters and callback removals in
        // onPause.
        ContextCompat.registerReceiver(getActivity(), updateReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        // 更新成用户首选字体
        topTitleView.setTypeface(FontUtils.loadTypeface(getActivity(),
                PreferenceManager2.getInstance(getActivity()).getFontName()));
        bottomTitleView.setTypeface(FontUtils.loadTypeface(getActivity(),
                PreferenceManager2.getInstance(getActivity()).getFontName()));
        dayCountView.setTypeface(FontUtils.loadTypeface(getActivity(),
                PreferenceManager2.getInstance(getActivity()).getFontName()));

        return view;
    }

    // 安排下次更新
    private void scheduleRefresh() {
        // Posts refreshTask one second ahead on the handler's thread. The loop continues only
        // because the task calls this method again at its end.
        handler.postDelayed(refreshTask, 1000);
    }

    public static WaveCountdownFragment newInstance(String text) {

        // Arguments go through setArguments so they survive when the framework recreates the
        // fragment.
        WaveCountdownFragment fragment = new WaveCountdownFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", 0);
        args.putString("someTitle", text);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 波浪点击监听器
        if (getActivity() instanceof WaveClickListener) {
            listener = (WaveClickListener) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 注册要更新的广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_color");
        filter.addAction("update_top_title");
        filter.addAction("update_bottom_title");
        filter.addAction("update_date");

        ContextCompat.registerReceiver(getActivity(), updateReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // 启动刷新循环
        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        // 注销广播接收器
        getActivity().unregisterReceiver(updateReceiver);
        // 从处理器中删除回调
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Implemented by the host activity to react to taps on the wave view.
     */
    public interface WaveClickListener {
        void onWaveClicked();
    }

    /**
     * Maps whole days to a 0–100 fill that cycles every 100 days: day 250 shows 50, day 200 shows
     * 100 rather than 0, and day 0 shows 0.
     */
    public void updateProgress(int d) {
        // 进度按天数对100取余循环，每满100天（非第0天）显示满进度
        if (d%100 == 0) {
            if (d != 0) {
                waveView.setProgressValue(100);
            } else {
                waveView.setProgressValue(d%100);
            }
        } else {
            waveView.setProgressValue(d%100);
        }
    }

}
