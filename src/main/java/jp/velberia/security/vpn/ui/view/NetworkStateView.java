/*
 * Slides a notice bar down from above when network connectivity is lost and back up when it
 * returns. It moves the content child by translationY between -headerHeight (hidden above) and 0
 * (shown). register must follow inflation: it sets the hidden offset, applies the initial state
 * without animation and registers one connectivity broadcast receiver. Each broadcast then
 * animates the bar. unregister removes the receiver, cancels a running slide and resets the shown
 * flag.
 */
package jp.velberia.security.vpn.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.receiver.CmsBaseReceiver;

import unnamed.DeviceClassifier;
import unnamed.DisplayUtils;

/**
 * 网络状态容器
 * 
 */
public class NetworkStateView extends FrameLayout {

    /** 滑动画布 */
    public View contentView;

    /** 监听器 */
    public ConnectivityChangeReceiver receiver;

    public boolean shown = false;

    /** 动画 */
    public Animator animator;

    public int headerHeight;


    public NetworkStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_network_bar, this, true);
        // This default offset comes from the top-bar dimension; register replaces it with the
        // layout height when one is set.
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.main_top_bar_height);
    }

    /**
     * 注册监听器
     * @param context
     * @param shown 初始网络连接状态(为true时不显示)
     */
    public void register(Context context, boolean shown) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A positive fixed height wins. wrap_content and match_parent are negative constants, so
        // they fall back to the dimension value. For example, a height of 48 px gives a hidden
        // translation of -48.
        this.headerHeight = layoutParams != null && layoutParams.height > 0 ? layoutParams.height : headerHeight;
        if(contentView != null) {
            // Forcing the hidden offset here matters because setShown below changes nothing when
            // this.shown already equals its argument. Without this line the bar could start in the
            // wrong place.
            contentView.setTranslationY(-headerHeight);
        }
        // The parameter means "connected", so the bar is shown only when not connected. With
        // connected true, setShown(false) finds the bar already marked hidden and the translation
        // above keeps it hidden.
        setShown(!shown, false);
        // The null check keeps repeated register calls from creating and registering a second
        // receiver. Any exception from registration is swallowed.
        if(receiver == null) {
            receiver = new ConnectivityChangeReceiver();
            try {
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }catch(Exception e) {
            }

        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.hide_layout);
    }

    public void unregister(Context context) {
        if(receiver != null) {
            context.unregisterReceiver(receiver);
        }
        if(animator != null && animator.isStarted()) {
            animator.cancel();
            animator = null;
        }
        receiver = null;
        // Resetting shown to false means a later register starts from the hidden state.
        shown = false;
    }

    public void setShown(boolean shown, boolean useAnim) {
        // Nothing happens when the state is unchanged or the content child was not found, so
        // repeated broadcasts with the same connectivity do not restart the slide.
        if(this.shown != shown && contentView != null) {
            float targetTransY = shown ? 0 : -headerHeight;
            if(useAnim) {
                if(animator != null && animator.isStarted()) {
                    animator.cancel();
                }
                // The animation runs from the current translationY to the target, after any
                // running slide is cancelled. This lets a reversal start midway without a jump.
                animator = ObjectAnimator.ofFloat(contentView, "translationY", targetTransY);
                animator.start();
            }else {
                contentView.setTranslationY(targetTransY);
            }

            this.shown = shown;
        }
    }

    /**
     * 网络状态监听器
     * 
     */
    public class ConnectivityChangeReceiver extends CmsBaseReceiver {

        @Override
        public void preReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are ignored. Otherwise connectivity is queried directly,
            // and the bar is shown only when disconnected.
            if(bundle != null) {
                boolean connected = DeviceClassifier.isConnected(context);
                setShown(!connected, true);
            }
        }
    }
}
