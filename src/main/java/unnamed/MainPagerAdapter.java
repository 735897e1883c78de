package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import jp.velberia.security.vpn.ui_new.MainActivity;

/**
 * The home screen's two pages: 0 ConnectView (connect tab), 1 WifiScanPanel (Wi-Fi tab). It
 * passes the screen's lifecycle, intents, results and permission answers on to both.
 */
public class MainPagerAdapter extends PagerAdapter {
    public final MainActivity activity;
    public final DialogHelper dialogHelper;
    public final View[] pages = new View[2];

    /**
     * connect/disconnect come from the intent that opened the screen and go to the connect page
     * as an intent would.
     */
    public MainPagerAdapter(MainActivity activity, DialogHelper dialogHelper, boolean connect, boolean disconnect) {
        this.activity = activity;
        this.dialogHelper = dialogHelper;
        ConnectView connectView = new ConnectView(activity);
        connectView.dialogHelper = dialogHelper;
        pages[0] = connectView;
        WifiScanPanel wifiPanel = new WifiScanPanel(activity);
        wifiPanel.dialogHelper = dialogHelper;
        pages[1] = wifiPanel;
        if (connect || disconnect) {
            connectView.setConnectState(connect, disconnect);
        }
    }

    private BaseScanView page(int i) {
        return (BaseScanView) pages[i];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages[position];
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void onNewIntent(Intent intent) {
        for (int i = 0; i < pages.length; i++) {
            page(i).onNewIntent(intent);
        }
    }

    /**
     * Every page sees the result and acts on its own request codes (ConnectView reports every
     * result as handled, so stopping at the first page would hide the Wi-Fi page's results).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < pages.length; i++) {
            page(i).onPageActivityResult(requestCode, resultCode, data);
        }
    }

    /** The screen is visible again: pages start (once) and resume. */
    public void onResume() {
        for (int i = 0; i < pages.length; i++) {
            page(i).onStart();
            page(i).onResume();
        }
    }

    public void onPause() {
        for (int i = 0; i < pages.length; i++) {
            page(i).onPause();
        }
    }

    public void onStop() {
        for (int i = 0; i < pages.length; i++) {
            page(i).onStop();
        }
    }

    public void onDestroy() {
        for (int i = 0; i < pages.length; i++) {
            page(i).onDetach();
            page(i).onDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < pages.length; i++) {
            page(i).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
