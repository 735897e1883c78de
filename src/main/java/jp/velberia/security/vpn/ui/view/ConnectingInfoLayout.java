/*
 * Shows connection progress as up to five step rows, with the newest row inserted at the top and
 * older rows checked off and slid down. updateState maps incoming states: 59 opens step 1, 60
 * opens step 2 and starts a timed chain through steps 3, 4 and 5 via StateChangeRunnable, and 4
 * fills in the remaining steps at once. applyState rebuilds rows without animation, or clears
 * everything for state 7 and inactive states. currentState, stateItems and handler are shared by
 * all of these paths.
 */
package jp.velberia.security.vpn.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.velberia.security.vpn.R;

import unnamed.AppLogger;
import unnamed.DisplayUtils2;
import unnamed.MiscUtils;
import unnamed.VpnPrefs;

public class ConnectingInfoLayout extends LinearLayout {
    public Handler handler;
    /**
     * Records every state passed to updateState, including the ones it then ignores.
     */
    public ArrayList<Integer> stateHistory = new ArrayList<>();
    /**
     * Newest first, so index i matches child view i.
     */
    public ArrayList<ConnectingStateInfoItemView> stateItems = new ArrayList<>();
    public ValueAnimator slideAnimator;
    public int currentState = 0;
    /**
     * 20dp, used both as each row's height and as the slide offset.
     */
    public int slideDistance = 0;
    public long stateChangeDuration;
    public boolean adaptiveDuration = true;
    public StateChangeRunnable stateChangeRunnable = new StateChangeRunnable();

    public ConnectingInfoLayout(Context context) {
        super(context);
        init();
    }

    public ConnectingInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectingInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The lists are emptied before cancelling, so the cancel listener has no rows to touch.
     * Requires init to have run; in edit mode init returns early and leaves handler and
     * slideAnimator null.
     */
    public void clear() {
        stateHistory.clear();
        stateItems.clear();
        slideAnimator.cancel();
        currentState = 0;
        handler.removeCallbacks(stateChangeRunnable);
        removeAllViews();
    }

    /**
     * Rows at index 2 and beyond are made invisible, leaving the two newest visible.
     */
    public final void hideOldItems() {
        final int size = stateItems.size();
        for (int i = 0; i < size; i++) {
            View item = stateItems.get(i);
            if (i >= 2) {
                if (item != null) {
                    item.setAlpha(0);
                }
            }
        }
    }

    /**
     * Advances step 2→3, 3→4 and 4→5, and after 2 and 3 posts itself again with the new
     * currentState. With an 800ms delay, step 3 appears 800ms after step 2, step 4 at 1600ms and
     * step 5 at 2400ms. layout must be set first; updateState sets it for state 60.
     */
    public class StateChangeRunnable implements Runnable {
        public int state;
        public ConnectingInfoLayout layout;

        @Override
        public void run() {
            AppLogger.log();
            boolean waitNextState = false;

            switch (state) {
                case 2:
                    waitNextState = true;
                    layout.goToState(3);
                    break;
                case 3:
                    waitNextState = true;
                    layout.goToState(4);
                    break;
                case 4:
                    layout.goToState(5);
                    break;
            }
            String s = "StateChangeRunnable waitNextState " + waitNextState;
            if (waitNextState) {
                stateChangeRunnable.state = currentState;
                handler.postDelayed(stateChangeRunnable, stateChangeDuration);
            }
        }
    }

    public final void init() {
        // Skipped in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        stateChangeDuration = 800;
        // Resets the stored connecting time to -1 on every construction, so the adaptive delay
        // applies only if a positive value is stored later.
        VpnPrefs.getInstance().putLong("MIN_REAL_CONNECTING_SPEND_TIME", -1l);
        handler = new Handler();
        slideDistance = DisplayUtils2.dpToPx(getContext(), 20);
        slideAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every row slides from 0 to slideDistance. The newest row fades in while the row
                // at index 2 fades out.
                float transfer = (Float) animation.getAnimatedValue();
                float distance = slideDistance * transfer;
                final int size = stateItems.size();
                for (int i = 0; i < size; i++) {
                    View item = stateItems.get(i);
                    if (item != null) {
                        item.setTranslationY(distance);
                        if (i == 0) {
                            item.setAlpha(transfer);
                        } else if (i == 2) {
                            item.setAlpha(1 - transfer);
                        }
                    }
                }
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                AppLogger.log();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppLogger.log();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                AppLogger.log();
                // Snaps the rows to the end state. The two newest rows sit at full offset and the
                // row at index 2 is hidden. Every other row, including those at index 3 and
                // beyond, is made opaque.
                final int size = stateItems.size();
                for (int i = 0; i < size; i++) {
                    View item = stateItems.get(i);
                    if (item != null) {
                        if (i < 2) {
                            item.setTranslationY(slideDistance);
                        }
                        if (i == 2) {
                            item.setAlpha(0);
                        } else {
                            item.setAlpha(1);
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * For 59 this goes through updateState with animation. Any other active state appends all five
     * rows without animation, each pushed down by slideDistance and hidden once it is third or
     * older. Afterwards currentState is 5 and only the step 5 and step 4 rows are visible.
     * Existing rows are not removed first.
     */
    public void applyState(int locConnectState) {
        if (locConnectState != 7 && !MiscUtils.isInactiveState(locConnectState)) {
            if (locConnectState == 59) {
                updateState(locConnectState);
            } else {
                handler.removeCallbacks(stateChangeRunnable);
                for (int i = 1; i <= 5; i++) {
                    currentState = i;
                    ConnectingStateInfoItemView item = createStateItem(currentState);
                    addStateItem(item, false);
                    item.setTranslationY(slideDistance);
                    hideOldItems();
                }
            }
        } else {
            clear();
        }
    }

    public void updateState(int state) {
        StringBuilder sb = new StringBuilder();
        sb.append("updateState: ");
        sb.append(MiscUtils.stateName(state));
        String logText = sb.toString();
        AppLogger.log();
        stateHistory.add(state);
        // Terminal states return here without clearing; clearing is done by applyState.
        if (state == 7 || MiscUtils.isInactiveState(state)) {
            return;
        }
        if (state == 59) {
            currentState = 1;
            addStateItem(createStateItem(currentState), true);
        } else if (state == 4) {
            if (currentState < 5 && currentState >= 1) {
                handler.removeCallbacks(stateChangeRunnable);
                for (int i = currentState + 1; i <= 5; i++) {
                    currentState = i;
                    ConnectingStateInfoItemView item = createStateItem(currentState);
                    addStateItem(item, false);
                    item.setTranslationY(slideDistance);
                    hideOldItems();
                }
            }
        } else if (currentState == 1 && state == 60) {
            stateChangeDuration = 800;
            if (adaptiveDuration) {
                long minRealConnectingSpendTime = VpnPrefs.getInstance().getLong("MIN_REAL_CONNECTING_SPEND_TIME", -1l);
                if (minRealConnectingSpendTime > 0) {
                    if (minRealConnectingSpendTime > 20 * 1000) {
                        minRealConnectingSpendTime = 20 * 1000l;
                    }

                    if (minRealConnectingSpendTime > 800 * 4) {
                        stateChangeDuration = ((minRealConnectingSpendTime - 800 * 4) * 3 / 4 + 800 * 4) / 4;
                        stateChangeDuration = Math.max(stateChangeDuration, 800l);
                    }
                }
            }
            StringBuilder sb1 = new StringBuilder();
            sb1.append("final state change duration ");
            sb1.append(stateChangeDuration);
            sb1.toString();
            currentState = 2;
            addStateItem(createStateItem(currentState), true);
            // Starts the timed chain from step 2; run moves it on to step 3 after one delay.
            stateChangeRunnable.state = currentState;
            stateChangeRunnable.layout = this;
            handler.postDelayed(stateChangeRunnable, stateChangeDuration);
        }
    }

    public final void addStateItem(ConnectingStateInfoItemView item, boolean animate) {
        // Inserting at child 0 matches the insertion at stateItems index 0 below.
        addView(item, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, slideDistance));
        final int size = stateItems.size();
        for (int i = 0; i < size; i++) {
            final ConnectingStateInfoItemView view = stateItems.get(i);
            if (view != null) {
                // Every older row gets check state 1 and the new row gets 0.
                view.setCheckState(1);
            }
        }
        item.setCheckState(0);
        stateItems.add(0, item);
        if (animate) {
            // Cancelling before starting makes the slide restart from 0 for the new row.
            slideAnimator.cancel();
            slideAnimator.start();
        }
    }

    public final ConnectingStateInfoItemView createStateItem(int state) {
        // Inflated without a parent; addStateItem supplies the layout params. Step numbers outside
        // 1–5 keep the layout's default text.
        ConnectingStateInfoItemView item = (ConnectingStateInfoItemView) LayoutInflater.from(getContext()).inflate(R.layout.connecting_state_info_item, null);
        switch (state) {
            case 1:
                item.setStateText(R.string.connecting_status_detect);
                break;
            case 2:
                item.setStateText(R.string.connecting_status_wait_encrypt_network);
                break;
            case 3:
                item.setStateText(R.string.connecting_status_run_script);
                break;
            case 4:
                item.setStateText(R.string.connecting_status_get_config);
                break;
            case 5:
                item.setStateText(R.string.connecting_status_wait_openvpn);
                break;
        }
        return item;
    }

    /**
     * Called by StateChangeRunnable; the new row is always added with animation.
     */
    public void goToState(int state) {
        String s = "nextInfoState " + state;
        AppLogger.log();
        currentState = state;
        addStateItem(createStateItem(currentState), true);
    }

    public void reset() {
        clear();
    }
}
