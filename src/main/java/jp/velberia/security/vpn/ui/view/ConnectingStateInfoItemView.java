/*
 * Shows one step of the connecting screen as a row with a text label and an icon. onFinishInflate
 * looks up both child views, so setCheckState and setStateText must run after inflation; before
 * that both fields are null. setStateText checks for a missing text view, but setCheckState uses
 * the icon directly. A check state of 0 spins a loading icon without end, and any other value
 * stops the spin and shows the success icon.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.velberia.security.vpn.R;

/**
 * 正在连接画面的每一步状态视图
 * 
 */
public class ConnectingStateInfoItemView extends RelativeLayout {

    /** 状态文案 */
    public TextView stateText;

    /** 状态图标 */
    public ImageView stateIcon;


    public ConnectingStateInfoItemView(Context context) {
        super(context);
    }

    public ConnectingStateInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectingStateInfoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The lookups happen here rather than in a constructor because children declared in XML
        // exist only once inflation has finished.
        stateText = (TextView) findViewById(R.id.status_name_txt);
        stateIcon = (ImageView) findViewById(R.id.status_icon);
    }

    /**
     * 配置操作步骤状态
     * @param checkState 0-执行中 其他-执行成功
     */
    public void setCheckState(int checkState) {
        if(checkState == 0) {
            stateIcon.setImageResource(R.drawable.icon_conn_loading);
            // A pivot of 0.5 relative to the icon on both axes turns it about its own center. One
            // full turn every 1000 ms with a linear interpolator and infinite repeats gives a
            // steady spin with no slowing at each loop.
            RotateAnimation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF,0.5f,
                    Animation.RELATIVE_TO_SELF,0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            stateIcon.startAnimation(animation);
        }else {
            // Only an animation that is still running is cancelled. The rotation is then reset to
            // 0 so that the success icon is drawn upright.
            if (stateIcon.getAnimation() != null
                    && !stateIcon.getAnimation().hasEnded()) {
                stateIcon.getAnimation().cancel();
            }
            stateIcon.setRotation(0.0F);
            stateIcon.setImageResource(R.drawable.icon_conn_success);
        }
    }

    public void setStateText(String string) {
        if(stateText != null) {
            stateText.setText(string);
        }
    }

    public void setStateText(int stringId) {
        // Exceptions from setting text by resource id are caught and printed, and the current text
        // is left as it was.
        try {
            if(stateText != null) {
                stateText.setText(stringId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
