package unnamed;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Replacement, written for this project, for the pattern lock's Rx stream of dots joined while drawing
 * (not served here): each subscriber receives the pattern so far (a List of PatternLockView.Dot) every
 * time a dot is added.
 */
public class PatternCellObservable {

    private final PatternLockView view;

    public PatternCellObservable(PatternLockView view) {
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
                callback.accept(pattern);
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
            }

            @Override
            public void onCleared() {
            }
        });
    }
}
