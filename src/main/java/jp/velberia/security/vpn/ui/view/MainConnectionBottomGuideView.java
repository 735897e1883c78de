/*
 * Holds the guide row as a plain RelativeLayout container with only the AttributeSet constructor,
 * so it is built the way XML inflation builds it.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 主界面连接按钮的下面的文案一行的引导容器
 * 
 */
public class MainConnectionBottomGuideView extends RelativeLayout {

    public MainConnectionBottomGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
