/** Stand-in for PullToRefreshBase (chrisbanes Android-PullToRefresh, com.handmark.pulltorefresh.library), which the registry does not serve: only the members this app calls or overrides. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one refreshable view. Dragging past its start (or end) edge, when the subclass says it
 * is ready and the Mode allows that side, pulls the view along; releasing after a pull of at
 * least 64dp sets the current mode to that side, the state to REFRESHING and calls the
 * OnRefreshListener. onRefreshComplete() puts the view back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private final int touchSlop;
    private final float triggerDistance;
    private float initialMotion;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;
        setOrientation(horizontal ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode != Mode.BOTH) currentMode = mode;
        else if (currentMode == Mode.DISABLED) currentMode = Mode.PULL_FROM_START;
    }

    public Mode getMode() {
        return mode;
    }

    /** The side of the last pull (stays after onRefreshComplete). */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public void onRefreshComplete() {
        state = State.RESET;
        dragging = false;
        setOffset(0);
    }

    private float motion(MotionEvent ev) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? ev.getX() : ev.getY();
    }

    private void setOffset(float offset) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) refreshableView.setTranslationX(offset);
        else refreshableView.setTranslationY(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = motion(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = motion(ev) - initialMotion;
                if (diff > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    dragging = true;
                } else if (diff < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    dragging = true;
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || isRefreshing()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = motion(ev);
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return onInterceptTouchEvent(ev);
                float pull = pullDistance(ev);
                state = pull >= triggerDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                setOffset(currentMode == Mode.PULL_FROM_START ? pull / 2 : -pull / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(ev) >= triggerDistance) {
                    state = State.REFRESHING;
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    /** How far the current gesture pulls in the direction of the current mode (0 if backwards). */
    private float pullDistance(MotionEvent ev) {
        float diff = motion(ev) - initialMotion;
        return Math.max(0, currentMode == Mode.PULL_FROM_START ? diff : -diff);
    }
}
