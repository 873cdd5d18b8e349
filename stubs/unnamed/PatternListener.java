package unnamed;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Replacement, written for this project, for PatternLockView's listener interface (com.andrognito, not
 * served here): what the dot grid reports while a pattern is drawn.
 */
public interface PatternListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> pattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
