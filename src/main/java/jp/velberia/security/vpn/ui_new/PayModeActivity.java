/*
 * Shows a three-page intro pager with a dot indicator and offers three exits: the subscription
 * screen, the serial-number screen, or closing at once. Both child screens are started with
 * request code 1000, and a RESULT_OK from either closes this screen with RESULT_OK as well. The
 * serial-number button is hidden when the config flag that hides purchase controls elsewhere is
 * on.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import jp.velberia.security.vpn.ui_new.view.DotView;

import unnamed.IntroPagerAdapter;
import unnamed.RemoteConfigManager;

public class PayModeActivity extends BaseActivity implements View.OnClickListener {

    public Button serialNumberButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492918);
        ViewPager viewPager = (ViewPager) findViewById(2131297254);
        final DotView dotView = (DotView) findViewById(2131296639);

        // The indicator always shows three dots; onPageSelected keeps its position in step with
        // the pager.
        dotView.setCount(3);
        dotView.setPosition(0);

        findViewById(2131296945).setOnClickListener(this);
        findViewById(2131296699).setOnClickListener(this);
        serialNumberButton = (Button) findViewById(2131297032);
        serialNumberButton.setOnClickListener(this);
        // Visibility is set once here, from the flag's value at creation.
        serialNumberButton.setVisibility(RemoteConfigManager.isAnyFlagEnabled() ? View.GONE : View.VISIBLE);
        viewPager.setAdapter(new IntroPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                dotView.setPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both child screens share request code 1000, so either one's success ends this
                // screen the same way.
                case 1000: {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296945: {
                Intent intent = new Intent(this, PayActivity.class);
                startActivityForResult(intent, 1000);
            }
            break;
            case 2131297032:
                Intent intent = new Intent(this, SerialNumberActivity.class);
                startActivityForResult(intent, 1000);
                break;
            // Closing this way also returns RESULT_OK, so the caller gets the same result as after
            // a completed purchase.
            case 2131296699:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

}
