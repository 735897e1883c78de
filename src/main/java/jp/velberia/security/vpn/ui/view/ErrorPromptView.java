/*
 * Builds a full-page error prompt by inflating its own layout into itself in the constructor.
 * After inflation it finds the icon text view, and outside the layout editor it shrinks the icon
 * glyph to 50 dip on small screens.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.velberia.security.vpn.R;

import unnamed.MiscUtils;

/**
 * 错误提示页面
 * 
 */
public class ErrorPromptView extends FrameLayout {

    /** 图标 */
    public TextView iconView;

    public Context context = null;
    public View contentView = null;


    public ErrorPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Because this view is passed as root with attachToRoot true, the returned contentView is
        // this same view, with the layout's children added under it.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_error_prompt_page, this, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = (TextView)findViewById(R.id.icon);
        TextView titleView = (TextView) findViewById(R.id.receiver_guide_title);
        TextView msgView = (TextView) contentView.findViewById(R.id.msg_content);
        // isInEditMode is true in the layout editor preview, where the small-screen check is
        // skipped and the default size is kept.
        if(!isInEditMode()) {
            if(MiscUtils.isSmallScreen()) {
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50);
            }
        }
    }
}
