package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PatternListener;

/**
 * Replacement, written for this project, for PatternLockView (com.andrognito, not served here): a grid
 * of dots (3 by 3 by default) the finger joins into a pattern. Reports started, progress, complete and
 * cleared to its listeners, and shows the drawing in the correct or wrong colour. Drawn in code.
 */
public class PatternLockView extends View {

    public enum AspectRatio {
        /** Square, as tall as the view may be but no wider than its width. */
        ASPECT_RATIO_HEIGHT_BIAS
    }

    public enum PatternViewMode {
        CORRECT, WRONG
    }

    /** One dot of the grid; the same instance stands for the same cell while the grid size stays. */
    public static class Dot {
        private final int row;
        private final int column;
        long selectedAt;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<PatternListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dot[][] dots;
    private int dotCount;
    private int dotNormalSize;
    private int dotSelectedSize;
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int WRONG_COLOR = Color.RED;
    private int correctStateColor = Color.WHITE;
    private boolean aspectRatioEnabled;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    private PatternViewMode viewMode = PatternViewMode.CORRECT;
    private float fingerX;
    private float fingerY;
    private boolean drawing;
    /** When the finger lifted; the line to it then shrinks back into the last dot. */
    private long releasedAt;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = (int) (10 * density);
        dotSelectedSize = (int) (24 * density);
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        setDotCount(3);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        dots = new Dot[dotCount][dotCount];
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                dots[r][c] = new Dot(r, c);
            }
        }
        pattern.clear();
        requestLayout();
        invalidate();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    /** Only the height-biased square is offered; enabling the aspect ratio applies it. */
    public void setAspectRatio(AspectRatio aspectRatio) {
        requestLayout();
    }

    public void setViewMode(PatternViewMode mode) {
        viewMode = mode;
        invalidate();
    }

    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = duration;
    }

    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = duration;
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    /** Drops the drawing and returns to the correct mode; callers keep what they read from it. */
    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
    }

    /** A touch wiped the drawing: clears it and tells the listeners. */
    private void clearByTouch() {
        clearPattern();
        for (PatternListener listener : new ArrayList<>(listeners)) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(side, side);
        }
    }

    private float centerX(int column) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
        return getPaddingLeft() + cell * (column + 0.5f);
    }

    private float centerY(int row) {
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
        return getPaddingTop() + cell * (row + 0.5f);
    }

    /** The dot whose hit circle (a third of the cell) holds the point, or null. */
    private Dot dotAt(float x, float y) {
        float hit = Math.min(getWidth(), getHeight()) / (float) dotCount / 3;
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                if (Math.hypot(x - centerX(dot.column), y - centerY(dot.row)) <= hit) {
                    return dot;
                }
            }
        }
        return null;
    }

    private void touch(float x, float y) {
        fingerX = x;
        fingerY = y;
        Dot dot = dotAt(x, y);
        if (dot == null || pattern.contains(dot)) return;
        if (pattern.isEmpty()) {
            for (PatternListener listener : new ArrayList<>(listeners)) {
                listener.onStarted();
            }
        }
        dot.selectedAt = SystemClock.uptimeMillis();
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        for (PatternListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty()) clearByTouch();
                drawing = true;
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touch(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touch(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touch(event.getX(), event.getY());
                drawing = false;
                releasedAt = SystemClock.uptimeMillis();
                if (!pattern.isEmpty()) {
                    for (PatternListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearByTouch();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == PatternViewMode.WRONG ? WRONG_COLOR : correctStateColor;
        boolean showPattern = !inStealthMode && !pattern.isEmpty();
        long now = SystemClock.uptimeMillis();
        // How far the line from the last dot reaches towards the finger: 1 while drawing.
        float tail = drawing ? 1 : Math.max(0, 1 - (now - releasedAt) / (float) Math.max(1, pathEndAnimationDuration));
        boolean animating = tail > 0 && !drawing;
        if (showPattern) {
            pathPaint.setColor(color);
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1);
                Dot b = pattern.get(i);
                canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), pathPaint);
            }
            Dot last = pattern.get(pattern.size() - 1);
            float x = centerX(last.column);
            float y = centerY(last.row);
            canvas.drawLine(x, y, x + (fingerX - x) * tail, y + (fingerY - y) * tail, pathPaint);
        }
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                float size = dotNormalSize;
                dotPaint.setColor(NORMAL_COLOR);
                if (showPattern && pattern.contains(dot)) {
                    // A newly joined dot grows to the selected size over the dot animation time.
                    float f = dotAnimationDuration <= 0 ? 1
                            : Math.min(1f, (now - dot.selectedAt) / (float) dotAnimationDuration);
                    animating |= f < 1;
                    size += (dotSelectedSize - dotNormalSize) * f;
                    dotPaint.setColor(color);
                }
                canvas.drawCircle(centerX(dot.column), centerY(dot.row), size / 2, dotPaint);
            }
        }
        if (animating) postInvalidateOnAnimation();
    }
}
