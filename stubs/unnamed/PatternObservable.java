package unnamed;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Replacement, written for this project, for the pattern lock's Rx stream of finished patterns (not
 * served here): each subscriber receives every completed pattern (a List of PatternLockView.Dot).
 */
public class PatternObservable {

    private final PatternLockView view;

    public PatternObservable(PatternLockView view) {
        this.view = view;
    }

    public void subscribe(final ResultCallback callback) {
        // Listener stays attached; unlike Rx, there is no disposal.
        view.addPatternLockListener(new PatternListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> pattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                callback.accept(pattern);
            }

            @Override
            public void onCleared() {
            }
        });
    }
}
