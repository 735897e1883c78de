/*
 * Inflates a layout holding a vertical RecyclerView and estimates the list's vertical scroll
 * offset from its first visible child. From that offset it works out how much of a header of
 * headerHeight pixels is still uncovered, for a PushListener. The scroll listener tracks scroll
 * state and direction, and sends offset and percent only while the list is dragged or settling. An
 * idle callback fires when scrolling stops after motion. Every constructor runs init, so the list
 * exists before any setter is called.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据列表滚动距离通知头部推顶进度的列表容器
 * 
 */
public class PushTopView extends RelativeLayout {

    /** 列表 */
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;

    /** 内容布局 */
    public View contentView;

    /** 当前滚动状态 */
    public int scrollState;

    /** 监听器 */
    public PushListener listener;

    /** 头部高度 */
    public int headerHeight = 0;

    /** 滚动方向: 0-偏移增大 1-偏移减小 -1-停止 */
    public int scrollDirection = -1;

    /** 上一次的列表偏移 */
    public int lastScrollY = Integer.MIN_VALUE;

    /**
     * The scroll state values are RecyclerView's constants: 1 dragging, 2 settling, 0 idle.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            PushListener listener = PushTopView.this.listener;
            if (listener != null) {
                // 1-拖动中 2-惯性滚动中 0-停止
                if (newState == 1) {
                    listener.onDragging();
                } else if (newState == 2) {
                    listener.onSettling();
                } else if (scrollState != 0 && newState == 0) {
                    scrollDirection = -1;
                    listener.onScrollIdle();
                }
            }
            // The new state is stored even when there is no listener, because onScrolled reads it
            // to decide whether to report.
            scrollState = newState;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            int scrollY = getListScrollY();
            // The first onScrolled only records a baseline, since MIN_VALUE means no sample yet,
            // and leaves the direction unchanged. Later calls compare against the previous offset,
            // and an equal offset keeps the last direction.
            if (lastScrollY == Integer.MIN_VALUE) {
                lastScrollY = scrollY;
            } else {
                if (scrollY > lastScrollY) {
                    scrollDirection = 0;
                } else if (scrollY < lastScrollY) {
                    scrollDirection = 1;
                }
                lastScrollY = scrollY;
            }
            if (getListScrollY() < headerHeight) {
                getListScrollY();
            }
            if (scrollState == 1 || scrollState == 2) {
                if (listener != null) {
                    // Worked example with headerHeight 200: a scroll offset of 50 gives offset 150
                    // and percent 75.0. A scroll of 250 clamps to 0 (0%), and a negative estimate
                    // clamps to 200 (100%).
                    int offset = headerHeight - getListScrollY();
                    if (offset < 0) {
                        offset = 0;
                    }
                    if (offset > headerHeight) {
                        offset = headerHeight;
                    }
                    if (headerHeight > 0) {
                        listener.onScrollChanged(headerHeight, offset, offset * 100.0F / headerHeight, scrollDirection);
                    } else {
                        // With headerHeight 0 the percent is fixed at 0.0 rather than computed,
                        // avoiding a division by zero.
                        listener.onScrollChanged(headerHeight, offset, 0.0F, scrollDirection);
                    }
                }
            }
        }
    };

    public PushTopView(Context context) {
        super(context);
        init();
    }

    /**
     * 估算列表当前的纵向偏移
     */
    private int getListScrollY() {
        // With no children the offset is 0. Otherwise it is the first child's height times the
        // first visible position, minus that child's top, so rows are taken as equal in height.
        // Once the first position is 1 or more, the list's own height is added. For example, 100
        // px rows, first position 3 and top -20 give 320 plus the list height.
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int top = firstChild.getTop();
        int extra = firstPosition >= 1 ? recyclerView.getHeight() : 0;
        return firstChild.getHeight() * firstPosition - top + extra;
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void init() {
        // Removing any previous content lets init run again without stacking two lists in this
        // container.
        if (contentView != null) {
            removeView(contentView);
        }
        // Inflated without a root, the layout gets its layout params from addView below, which
        // uses this container's defaults.
        contentView = LayoutInflater.from(getContext()).inflate(2131493086, null);
        recyclerView = (RecyclerView) contentView.findViewById(2131296968);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        layoutManager = new LinearLayoutManager(getContext(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        addView(contentView);
        recyclerView.addOnScrollListener(scrollListener);
        // setTransitionGroup exists only from API 21. With true, the list is treated as a single
        // unit in activity transitions.
        if (Build.VERSION.SDK_INT >= 21) {
            recyclerView.setTransitionGroup(true);
        }
    }

    public PushTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PushTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(PushListener listener) {}

    /**
     * 列表滚动监听器
     */
    public interface PushListener {
        void onSettling();

        /**
         * offset is the header pixels still uncovered, clamped to 0..headerHeight. percent is that
         * offset as 0..100 of headerHeight. direction is 0 when the offset grows, 1 when it
         * shrinks and -1 after idle or before any movement.
         */
        void onScrollChanged(int headerHeight, int offset, float percent, int direction);

        void onDragging();

        void onScrollIdle();
    }
}
