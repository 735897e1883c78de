/*
 * Builds a header bar by inflating a fixed layout into itself, caching its child views in public
 * fields and filling them once from styleable attributes in the constructor. The title text is set
 * in every case, while the action label and the center layout are shown only when their attributes
 * are present and are otherwise collapsed with GONE. Callers reach the children through the fields
 * or getters. The indicator setters look their views up by id on each call, so they depend on the
 * inflated layout still holding those ids.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.velberia.security.vpn.ui.IconFontTextView;

import unnamed.StyleableAttrs;

public class TitleBar extends RelativeLayout {
    public TextView titleView;
    public IconFontTextView firstActionView;
    public IconFontTextView secondActionView;
    public TextView actionView;
    public LinearLayout backActionView;
    public FrameLayout centerView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to the bar and returns the bar itself,
        // so every findViewById on view below searches the bar's own subtree.
        View view = inflater.inflate(2131492989, this);

        View flAction = view.findViewById(2131296538);
        if (flAction != null) {
            try {
                // The exception is swallowed so that a failure while applying the background does
                // not abort construction of the whole bar.
                flAction.setBackgroundResource(2131231084);
            } catch (Exception e){}
        }
        titleView = (TextView) view.findViewById(2131296534);
        firstActionView = (IconFontTextView) view.findViewById(2131296537);
        secondActionView = (IconFontTextView) view.findViewById(2131296540);
        actionView = (TextView) view.findViewById(2131296536);
        backActionView = (LinearLayout) view.findViewById(2131296531);
        centerView = (FrameLayout) view.findViewById(2131296530);

        // The indices 1 to 4 read below are positions within StyleableAttrs.TitleBar. The array is
        // recycled in finally, so it is returned even when one of the setters throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TitleBar);

        try {
            String bg = typedArray.getString(2);
            // The text at index 2 is written only when it is non-empty; otherwise that view keeps
            // whatever text its layout gives it.
            if (!TextUtils.isEmpty(bg)) {
                TextView v = view.findViewById(2131296532);
                v.setText(bg);
            }
            String title = typedArray.getString(4);
            // When the attribute is absent, title is null, and TextView shows empty text for null.
            titleView.setText(title);

            String action = typedArray.getString(1);
            if (TextUtils.isEmpty(action)) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(action);
            }

            int centerLayoutId = typedArray.getResourceId(3, 0);
            // A resource id of 0 means the attribute was not given. If inflating the given layout
            // fails, the container is still made visible, possibly with nothing in it.
            if (centerLayoutId == 0) {
                centerView.setVisibility(View.GONE);
            } else {
                try {
                    inflater.inflate(centerLayoutId, centerView);
                } catch (Exception ex) {
                    // do nothing
                }
                centerView.setVisibility(View.VISIBLE);
            }
        } finally {
            typedArray.recycle();
        }
    }

    public TextView getActionView() {
        return this.actionView;
    }

    public View getBackActionView() {
        return (View)this.backActionView;
    }

    public FrameLayout getCenterView() {
        return this.centerView;
    }

    public TextView getFirstActionView() {
        return this.firstActionView;
    }

    public View getSecondActionView() {
        return (View)this.secondActionView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setActionRedPointVisibility(int n) {
        // Each red-point setter takes View.VISIBLE, INVISIBLE or GONE and finds its target by id
        // at call time rather than through a cached field.
        this.findViewById(2131296535).setVisibility(n);
    }

    public void setFirstActionItemVisibility(int n) {
        this.firstActionView.setVisibility(n);
    }

    public void setFirstActionRedPointVisibility(int n) {
        // This is the same id whose background the constructor sets, so this call hides or shows
        // that view.
        this.findViewById(2131296538).setVisibility(n);
    }

    public void setSecondActionRedPointVisibility(int n) {
        this.findViewById(2131296541).setVisibility(n);
    }
}
