/*
 * Works as a ViewPager whose swiping can be switched off. With pagingEnabled false it reports that
 * it cannot scroll horizontally, and it neither intercepts nor consumes touch events, so they go
 * on to its children or parent. setPagingEnabled also sets the view's enabled flag to match. An
 * IllegalArgumentException thrown by the superclass while handling touches is treated as "not
 * handled".
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以禁止左右滑动翻页的ViewPager
 */
public class MainViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public MainViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean canScrollHorizontally(final int direction) {
        // Returning false while disabled tells any view that asks that this pager takes no
        // horizontal scroll in either direction.
        if (pagingEnabled) {
            return super.canScrollHorizontally(direction);
        }
        return false;
    }

    public boolean getPagingEnabled() {
        return this.pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (pagingEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (final IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 禁止翻页时不处理触摸事件; 处理中抛出的IllegalArgumentException被忽略
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (pagingEnabled) {
            try {
                return super.onTouchEvent(event);
            } catch (final IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    public void setPagingEnabled(final boolean enabled) {
        this.pagingEnabled = enabled;
        // The view's enabled flag is kept in step with pagingEnabled, so disabling paging also
        // disables the view itself.
        setEnabled(enabled);
    }
}
