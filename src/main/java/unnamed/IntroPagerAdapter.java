/*
 * ViewPager adapter that shows one centred TextView per entry of a fixed string-resource array;
 * instantiateItem builds and adds a page, destroyItem removes it, and the view itself serves as
 * the page's key object.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import jp.velberia.security.vpn.R;

/**
 * The three intro pages of the first-run mode choice (PayModeActivity).
 */
public class IntroPagerAdapter extends PagerAdapter {
    /**
     * Page count and order both come from this array.
     */
    private static final int[] TEXTS = {R.string.intro_page_1, R.string.intro_page_2, R.string.intro_page_3};

    public IntroPagerAdapter() {
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built on every call; pages are not reused.
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextSize(20);
        page.setText(TEXTS[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view instantiateItem added, so the container holds only the pages the pager
        // keeps.
        container.removeView((View) object);
    }
}
