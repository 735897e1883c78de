/*
 * First-start screen showing the EULA with links and two buttons. login_btn simply finishes this
 * screen. recommend_btn opens PayModeActivity for result 1000. An OK result starts MainActivity in
 * a fresh task with "first_start" set, so it finishes setup.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import jp.velberia.security.vpn.R;

public class ModeSelectActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses setContentView directly, so this screen has no toolbar frame. The base override
        // still sets fitsSystemWindows.
        setContentView(R.layout.v7_activity_mode_select);

        findViewById(R.id.recommend_btn).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);

        TextView mTvEula = (TextView) findViewById(R.id.main_eula);
        // From API 24 the legacy-mode fromHtml is used, and older releases use the one-argument
        // form. The two URLs fill the format arguments of the string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTvEula.setText(Html.fromHtml(getString(R.string.mode_select_eula, "https://www.vendor.example/eula/", "https://www.vendor.example/protection/"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTvEula.setText(Html.fromHtml(getString(R.string.mode_select_eula, "https://www.vendor.example/eula/", "https://www.vendor.example/protection/")));
        }
        mTvEula.setMovementMethod(LinkMovementMethod.getInstance());
        mTvEula.setHighlightColor(getResources().getColor(R.color.transparent));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.login_btn) {
            finish();
        } else if (id == R.id.recommend_btn) {
            intent = new Intent(ModeSelectActivity.this, PayModeActivity.class);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or any other request code, leaves this screen open so the user can pick again.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Intent intent = new Intent(ModeSelectActivity.this, MainActivity.class);
            intent.putExtra("first_start", true);
            // A new task, so the home screen below this one is replaced, not doubled.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Finishes this screen as well. The cleared task would also remove it.
            finish();
        }
    }
}
