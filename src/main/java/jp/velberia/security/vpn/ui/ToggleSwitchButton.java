/*
 * A two-state switch view built from a knob and a track inflated into this layout, with every
 * state change routed through applyChecked. A tap runs onClick, which flips the state with a 100
 * ms slide, while setChecked, setCheckedState and setEnabled apply it at once. The fields checked
 * and enabled are shared by all of these paths. updateThumbState sets the final look by swapping
 * both backgrounds and pinning the knob to the left or right edge of its RelativeLayout parent.
 */
package jp.velberia.security.vpn.ui;

import jp.velberia.security.vpn.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 自定义toggle实现: 实现onclick接口，过程中如果要设置toggle的开关状态，需要调setCheckedState
 *
 */
public class ToggleSwitchButton extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the last state passed to applyChecked while enabled, and is set as soon as the call
     * runs, even while the slide animation is still going.
     */
    public boolean checked;
    public View.OnClickListener toggleClickListener;
    public View knob;
    public boolean enabled = true;
    public View track;

    public ToggleSwitchButton(Context context) {
        this(context, null);
    }

    public ToggleSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleSwitchButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // The layout is inflated into this view, so the knob and track looked up next are its
        // children.
        LayoutInflater.from(getContext()).inflate(2131493111, this);
        knob = findViewById(R.id.toggle_progress);
        track = findViewById(R.id.toggle_track);
        // The view answers taps only if it is clickable when it is built.
        if (isClickable()){
            setOnClickListener(this);
        }

        if (attrs != null){
            String nameSpace = "http://schemas.android.com/apk/res/android";
            // Reads android:checked from the platform namespace, defaulting to false, and applies
            // it without animation.
            setCheckedState(attrs.getAttributeBooleanValue(nameSpace, "checked", false), false);
        }

    }


    public static void setThumbState(ToggleSwitchButton toggleSwitchButton, boolean checked) {
        toggleSwitchButton.updateThumbState(checked);
    }


    public void setCheckedState(boolean checked, boolean needCallBack) {
        applyChecked(checked, needCallBack, false);
    }

    public void setChecked(boolean checked) {
        setCheckedState(checked, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    }



    public void setCheckedAnimated(boolean checked) {
        applyChecked(checked, true, true);
    }


    public void animateTo(boolean checked, boolean needCallBack) {
        applyChecked(checked, needCallBack, true);
    }

    public final void applyChecked(final boolean checked, boolean needCallBack, boolean animate) {
        // While disabled the state does not change and only the disabled look is applied, so
        // setEnabled(false) leaves the knob where it is.
        if (!enabled) {
            knob.setBackgroundDrawable(getResources().getDrawable(2131231116));
            track.setBackgroundDrawable(getResources().getDrawable(2131231118));
            return;
        }



        synchronized (this) {
            if (animate) {
                if (isClickable()){
                    // The click listener is removed for the length of the slide, so a second tap
                    // cannot start an overlapping animation.
                    setOnClickListener(null);
                }
                // The offset moves the knob to the far edge. If checked, with a track 120 px wide
                // and a knob 60 px wide, it slides right by 60. If unchecked, a knob at x = 60
                // slides by -60 back to 0. Before measurement both widths are 0, so a slide to
                // checked moves nothing.
                float startX = 0;
                if (checked){
                    startX = track.getMeasuredWidth() - knob.getMeasuredWidth();
                }else {
                    startX = -knob.getX();
                }
                knob.animate().translationXBy(startX).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The layout rule now puts the knob at its final edge, so the translation
                        // is reset to 0 to stop the offset from being counted twice.
                        setThumbState(ToggleSwitchButton.this, checked);
                        knob.setTranslationX(0);
                        if (isClickable()) {
                            setOnClickListener(ToggleSwitchButton.this);
                        }
                    }
                }).start();
            } else {
                updateThumbState(checked);
            }
            if (!enabled){
                knob.setBackgroundDrawable(getResources().getDrawable(2131231116));
                track.setBackgroundDrawable(getResources().getDrawable(2131231118));
            }
            boolean oldState = this.checked;
            this.checked = checked;
        }


    }



    @Override
    public void setEnabled(boolean enabled) {

        // Reapplies the current state without animation. Disabling applies the disabled look, and
        // enabling again restores the normal look through updateThumbState.
        this.enabled = enabled;
        setCheckedState(this.checked, false);
    }

    @Override
    public void onClick(View v) {
        if (!enabled){//disable 不能并不能屏蔽调其它监听（包括touch，click）事件
            return;
        }
        // applyChecked updates checked before it returns, so the outside listener already sees the
        // new state.
        animateTo(!checked, true);
        if (null != toggleClickListener) {
            toggleClickListener.onClick(v);
        }
    }

    public void setOnToggleClickListener(View.OnClickListener onClickListener) {
        this.toggleClickListener = onClickListener;
    }

    /**
     * The opposite edge rule is cleared (addRule with 0) before the new one is added, so the two
     * rules never apply together. The cast requires the knob's parent to be a RelativeLayout.
     */
    public final void updateThumbState(boolean checked) {
        if (checked) {
            knob.setBackgroundResource(2131231117);
            track.setBackgroundResource(2131231119);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) knob.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            knob.setLayoutParams(params);

        } else {
            knob.setBackgroundResource(2131231116);
            track.setBackgroundResource(2131231118);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) knob.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            knob.setLayoutParams(params);
        }

    }


    public interface OnCheckedChangeListener{

    }
}
