/*
 * Shows the about screen. It puts its layout inside the shared toolbar frame from BaseActivity,
 * writes the app's version name after a version label, and renders the EULA string resource as
 * HTML with links the user can tap.
 */
package jp.velberia.security.vpn.ui_new;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;

import unnamed.PackageManagerCompat;

public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.v7_activity_about);

        toolbar.setTitle(R.string.about_title);

        TextView verText = findViewById(R.id.about_version);
        Context context = FreeVPNApplication.instance;
        // Starts empty, so a failed lookup, a null PackageInfo or a null versionName all leave the
        // label followed by two spaces and nothing else.
        String versionName = "";
        try {
            PackageInfo info = PackageManagerCompat.getInstance().getPackageInfo(context.getPackageName(), 0);
            if (info != null && info.versionName != null) {
                versionName = info.versionName;
            }
        } catch (Exception e) {
        }
        verText.setText(getString(R.string.setting_version) + "  " + versionName);

        TextView eulaText = findViewById(R.id.main_eula);
        // From API 24 the two-argument fromHtml with legacy mode is used, because older releases
        // only have the one-argument form. The two URLs fill the format arguments of the string
        // resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            eulaText.setText(Html.fromHtml(getString(R.string.main_eula, "https://www.vendor.example/eula/", "https://www.vendor.example/protection/"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            eulaText.setText(Html.fromHtml(getString(R.string.main_eula, "https://www.vendor.example/eula/", "https://www.vendor.example/protection/")));
        }
        // LinkMovementMethod makes the HTML links respond to taps, and the transparent highlight
        // color hides the tap highlight.
        eulaText.setMovementMethod(LinkMovementMethod.getInstance());
        eulaText.setHighlightColor(getResources().getColor(R.color.transparent));
    }

}
