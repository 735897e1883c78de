/*
 * Invite screen that lists share targets in a grid and sends the user's invite code and link
 * through the one that is tapped. onCreate collects launchable installed apps and the packages
 * that accept a plain-text ACTION_SEND, keeps the launchable ones whose names appear in
 * SHARE_TARGET_PACKAGES, and sorts them with InvitePackageComparator. It shows the top few plus
 * two placeholder cells, or all text-send packages padded with placeholders when none match.
 * PackageClickListener routes grid taps to shareToTarget via performShareTarget, which dispatches
 * on the package name, including the "fake.*" placeholder names. Direct shares finish the screen
 * when their result returns, and an AppEvent named "event_close_myself" also closes it.
 */
package jp.velberia.security.vpn.ui;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.receiver.AppChooserReceiver;
import jp.velberia.security.vpn.ui.view.ExpandableHeightGridView;
import jp.velberia.security.vpn.ui.view.NetworkStateView;

import unnamed.AppEvent;
import unnamed.DisplayUtils2;
import de.greenrobot.event.EventBus;
import unnamed.GetPointsRequest;
import unnamed.InvitePackageComparator;
import unnamed.MiscUtils;
import unnamed.NetworkUtils;
import unnamed.PackageClickListener;
import unnamed.PackageListAdapter;
import unnamed.PackageManagerHelper;
import unnamed.ToastCompat;
import unnamed.VpnPrefs;

public class ChooseInviteActivity extends BaseAppCompatActivity {
    /**
     * Package names checked against installed launchable apps; only apps named here can appear in
     * the preferred grid, and the same list is given to InvitePackageComparator to order them.
     */
    public static final String[] SHARE_TARGET_PACKAGES = {
            "com.whatsapp", //WhatsApp
            "com.facebook.orca", //FB Messenger
            "com.facebook.katana", //FB
            "com.twitter.android", //Twitter
            "jp.naver.line.android", //LINE
            "com.google.android.apps.messaging", //Android Message
            "com.android.mms", //MMS
            "com.google.android.gm", //Gmail
            "com.viber.voip", //Viber
            "com.skype.raider", //Skype
            "com.tencent.mm", //WeChat
            "com.google.android.talk", //Hangout
            "com.snapchat.android", //Snapchat
            "com.tumblr", //Tumblr
            "com.facebook.lite", //FB Lite
            "com.imo.android.imoim", //imo
            "org.telegram.messenger", //Telegram
            "com.bbm", //BBM
            "com.kakao.talk", //KAKAO
            "kik.android", //KIK

            "com.asus.message", //Asus
            "com.sonyericsson.conversations", //Sony
            "com.htc.mms", //HTC
            "com.motorola.messaging", //Motorola
            "com.lenovo.ideafriend" //Lenovo
    };

    @BindView(2131296504)
    public View headerLayout;
    @BindView(2131296503)
    public View closeView;
    @BindView(2131296514)
    public TextView inviteTitle;
    @BindView(2131296502)
    public TextView inviteCode;
    /**
     * Set at the end of onCreate, to an empty string when VpnPrefs has no user info; later
     * substituted into share texts.
     */
    public String inviteCodeText;
    public ExpandableHeightGridView gridView;

    /**
     * Installed packages that have a launch intent, filled in onCreate.
     */
    public List<PackageInfo> launchablePackages = new ArrayList<>();
    /**
     * PackageInfo for every package that handles plain-text ACTION_SEND; used as the grid data
     * when no preferred target is installed.
     */
    public List<PackageInfo> fallbackPackages = new ArrayList<>();
    public List<String> shareablePackageNames = new ArrayList<>();
    /**
     * Launchable apps whose names are in SHARE_TARGET_PACKAGES, in comparator order.
     */
    public List<PackageInfo> matchedPackages = new ArrayList<PackageInfo>();
    public ArrayList<String> shareTargetNames = new ArrayList<>();

    public List<PackageInfo> visiblePackages = new ArrayList<>();
    /**
     * Names of the preferred apps shown in the grid; the "load more" chooser leaves these out so
     * they are not offered twice.
     */
    public ArrayList<String> visiblePackageNames = new ArrayList<>();

    public NetworkStateView networkState;

    /**
     * Static entry used by the grid click listener to reach shareToTarget.
     */
    public static void performShareTarget(ChooseInviteActivity activity, String pname) {
        activity.shareToTarget(pname);
    }

    /**
     * Builds a PackageInfo carrying only a package name, used for the placeholder grid cells that
     * shareToTarget recognises by name.
     */
    public final PackageInfo createFakePackage(String name) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        return pi;
    }

    /**
     * Dispatches on the package name of the tapped cell: three "fake.*" names trigger built-in
     * actions, and any other name is treated as a real package to send the invite to directly.
     */
    public final void shareToTarget(String pname) {
        switch (pname) {
            // Copy-link cell: shows a toast and puts the invite URL on the clipboard as plain
            // text, leaving the screen open.
            case "fake.copy.link":
                Application app = FreeVPNApplication.instance;
                ToastCompat.makeText(app, app.getResources().getString(2131821138), Toast.LENGTH_LONG).show();

                String text = MiscUtils.buildInviteUrl();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                clipboard.setPrimaryClip(clip);
                break;
            // More cell: offers every other text-send app through a system chooser.
            case "fake.load.more":
                // Load all share sources
                PackageManager packageManager = getPackageManager();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, FreeVPNApplication.instance.getResources().getString(2131821152));
                intent.putExtra(Intent.EXTRA_TEXT, FreeVPNApplication.instance.getResources().getString(2131821299, inviteCodeText) + "  " + MiscUtils.buildInviteUrl());
                // Each resolved activity yields its own explicit intent, so a package with two
                // send activities appears twice in the chooser.
                List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
                List<Intent> allIntents = new ArrayList<>();
                for (int i = 0; i < resInfo.size(); i++) {
                    ResolveInfo info = resInfo.get(i);
                    String packageName = info.activityInfo.packageName;
                    // Skips apps already shown in the grid and any package whose name contains the
                    // docs package string. These intents carry only the invite URL and a literal
                    // subject, not the invite-code text.
                    if(!visiblePackageNames.contains(packageName) && !packageName.contains("com.google.android.apps.docs")){
                        Intent targetedShare = new Intent();
                        targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        targetedShare.setAction(Intent.ACTION_SEND);
                        targetedShare.setType("text/plain");
                        targetedShare.putExtra(Intent.EXTRA_TEXT, MiscUtils.buildInviteUrl());
                        targetedShare.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
                        targetedShare.setPackage(packageName);
                        // Wrapping in LabeledIntent makes the chooser show each app's own label
                        // and icon.
                        LabeledIntent pkgIntent = new LabeledIntent(targetedShare, packageName, info.loadLabel(packageManager), info.icon);
                        allIntents.add(pkgIntent);
                    }
                }
                // With nothing left to offer, no chooser is shown.
                if (allIntents.size() == 0) {
                    return;
                }
                Intent chooserIntent;
                // From API 22, createChooser accepts an IntentSender, so the app picked in the
                // chooser is reported through a broadcast to AppChooserReceiver.
                if (Build.VERSION.SDK_INT >= 22) {
                    Intent shareService = new Intent(this, AppChooserReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 
                    0, shareService, PendingIntent.FLAG_UPDATE_CURRENT);
                    try{
                        // The first intent becomes the chooser's target and the rest are added as
                        // initial intents. For example, three remaining apps give one target plus
                        // an array of two.
                        chooserIntent = Intent.createChooser(allIntents.remove(0),
                                "share", pendingIntent.getIntentSender());
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new LabeledIntent[allIntents.size()]));
                    }catch (Exception e){
                        e.printStackTrace();
                        // Breaks out of the switch without launching, since chooserIntent is
                        // unset.
                        break;
                    }
                } else {
                    try{
                        chooserIntent = Intent.createChooser(allIntents.remove(0), "share");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new LabeledIntent[allIntents.size()]));
                    }catch (Exception e){
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    // Request code 0x02 is ignored by onActivityResult, so returning from the
                    // chooser keeps this screen open.
                    startActivityForResult(chooserIntent, 0x02);
                } catch (Exception e) {
                    ToastCompat.makeText(this, getResources().getString(2131821153), Toast.LENGTH_LONG).show();
                }
                break;
            // Padding cell; tapping it does nothing.
            case "fake.empty":
                break;
            default:
                // Direct share: the intent is restricted to the tapped package with setPackage, so
                // no chooser appears. It carries a subject plus a text built from the invite code
                // and the invite URL.
                List<Intent> emailIntentsxe = new ArrayList<>();
                Intent intentXz = new Intent(Intent.ACTION_SEND);
                intentXz.setType("text/plain");
                intentXz.putExtra(Intent.EXTRA_SUBJECT, FreeVPNApplication.instance.getResources().getString(2131821152));
                intentXz.putExtra(Intent.EXTRA_TEXT, FreeVPNApplication.instance.getResources().getString(2131821299, inviteCodeText) + "  " + MiscUtils.buildInviteUrl());
                intentXz.setPackage(pname);
                emailIntentsxe.add(intentXz);
                try {
                    // Request code 0x01 makes onActivityResult finish this screen once the share
                    // app returns. If no activity can take the intent, a toast is shown instead.
                    startActivityForResult(emailIntentsxe.remove(0), 0x01);
                } catch (Exception e) {
                    ToastCompat.makeText(this, getResources().getString(2131821153), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns at most maxCount preferred apps. With 10 matches and maxCount 8 it returns the first
     * 8 as a subList view; with 5 matches it returns matchedPackages itself.
     */
    public final List<PackageInfo> getTopPackages(int maxCount) {
        if (matchedPackages.size() >= maxCount) {
            return matchedPackages.subList(0, maxCount);
        } else {
            return matchedPackages;
        }
    }

    /**
     * Builds a fresh list of package names in the same order as the given packages.
     */
    public final ArrayList<String> toPackageNames(List<PackageInfo> list) {
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.clear();
        for (int i = 0; i < list.size(); i++) {
            String packageName = list.get(i).packageName;
            packageNames.add(packageName);
        }
        return packageNames;
    }

    /**
     * Appends count placeholder cells named "fake.empty" at the end of the list.
     */
    public final void addFakeEntries(int count, List<PackageInfo> list) {
        for (int i = 0; i < count; i++) {
            list.add(list.size(), createFakePackage("fake.empty"));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only direct shares (0x01) close the screen; other results are ignored.
        if (requestCode == 0x01) {
            finish();
        }
    }

    @OnClick(2131296503)
    public void onClick(View view) {
        // Finishes only when the clicked view has the close view's ID.
        if(null != closeView && closeView.getId() == view.getId()){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492907);
        ButterKnife.bind(this);

        // Setting title text
        inviteTitle.setText(
                FreeVPNApplication.instance.getResources().getString(2131821142, String.valueOf(VpnPrefs.getInstance().getInt("INVITE_FRIEND_EACH_SCORE", 0)))
        );
        // Uses the application's PackageManager and keeps only packages with a launch intent, so
        // packages with no launcher entry are dropped here.
        List<PackageInfo> installedApps = new ArrayList<>();
        PackageManager pm = FreeVPNApplication.instance.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                installedApps.add(packageInfo);
            }
        }

        launchablePackages = installedApps;
        toPackageNames(launchablePackages);

        shareTargetNames = new ArrayList<>(Arrays.asList(SHARE_TARGET_PACKAGES));

        // A set, because several send activities from one package would otherwise add that package
        // name more than once.
        Set<String> pds = new HashSet<>();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo info = resInfo.get(i);
            pds.add(info.activityInfo.packageName);
        }

        shareablePackageNames = new ArrayList<>(pds);
        // toPackages skips names that PackageManagerHelper cannot resolve, so fallbackPackages may
        // be shorter than shareablePackageNames.
        fallbackPackages = toPackages(shareablePackageNames);

        // Keeps installed launchable apps in the target list; the result is then sorted by
        // InvitePackageComparator using SHARE_TARGET_PACKAGES.
        for (int setIndex = 0; setIndex < launchablePackages.size(); setIndex++) {
            if (shareTargetNames.contains(launchablePackages.get(setIndex).packageName)) {
                matchedPackages.add(launchablePackages.get(setIndex));
            }
        }

        // Sort shareTargets
        Collections.sort(matchedPackages, new InvitePackageComparator(new ArrayList<>(Arrays.asList(SHARE_TARGET_PACKAGES))));

        DisplayUtils2.offsetViews(headerLayout, closeView, -60, -65);

        gridView = (ExpandableHeightGridView) findViewById(2131296501);

        // Small screens use a 3-column grid.
        if (MiscUtils.isSmallScreen()) {
            gridView.setNumColumns(3);
        }

        PackageListAdapter appListAdapter;
        // With preferred apps, a small screen shows up to 4 plus copy-link and more, for example 4
        // + 2 = 6 cells in two rows of 3. Other screens show up to 8 plus the same two cells.
        if (matchedPackages.size() > 0) {
            if (MiscUtils.isSmallScreen()) {
                visiblePackages = getTopPackages(4);
            } else {
                visiblePackages = getTopPackages(8);
            }
            visiblePackageNames = toPackageNames(visiblePackages);
            appListAdapter = new PackageListAdapter(visiblePackages);
            // The two action cells are appended after visiblePackageNames is taken, so the
            // "fake.*" names never enter the chooser exclusion list.
            visiblePackages.add(visiblePackages.size(), createFakePackage("fake.copy.link"));
            visiblePackages.add(visiblePackages.size(), createFakePackage("fake.load.more"));
        } else {
            // No preferred app is installed: the grid shows every text-send app, then copy-link,
            // then 3 or 4 empty padding cells. No "load more" cell is added in this case.
            appListAdapter = new PackageListAdapter(fallbackPackages);
            fallbackPackages.add(fallbackPackages.size(), createFakePackage("fake.copy.link"));

            if (MiscUtils.isSmallScreen()) {
                addFakeEntries(3, fallbackPackages);
            } else {
                addFakeEntries(4, fallbackPackages);
            }
        }

        gridView.setOnItemClickListener(new PackageClickListener(this, appListAdapter));
        gridView.setAdapter(appListAdapter);
        gridView.setExpanded(true);
        gridView.setFocusable(false);

        appListAdapter.notifyDataSetChanged();

        // Sent on every creation. A second request, differing in its second byte, follows only
        // when the intent extra "from" equals "from_noti".
        new GetPointsRequest((byte) 9, (byte) 1).sendRequest();

        Intent callIntent = getIntent();
        if (callIntent != null) {
            String notiFrom = callIntent.getStringExtra("from");
            if ("from_noti".equals(notiFrom)) {
                new GetPointsRequest((byte) 9,
                                             (byte) 2).sendRequest();
            }
        }

        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the whole life of the screen.
        EventBus.getDefault().register(this, 0);
        UserInfo info = VpnPrefs.getInstance().getUserInfo();
        // A missing user info leaves the invite code empty, and the formatted strings then show no
        // code.
        inviteCodeText = (info != null) ? info.getInviteCode() : "";
        inviteCode.setText(Html.fromHtml(getResources().getString(2131821149, inviteCodeText)));
        // Looked up during creation so that onResume, which runs after onCreate, can register it.
        networkState = (NetworkStateView) findViewById(2131296885);
    }


    /**
     * Resolves each name to a PackageInfo, logging and skipping names that are not found.
     */
    private List<PackageInfo> toPackages(List<String> list) {
        List<PackageInfo> packages = new ArrayList<>();
        PackageManagerHelper pm = PackageManagerHelper.getInstance();
        for (String packageName : list) {
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, 0);
                packages.add(pi);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packages;
    }

    /**
     * The view with this ID gets fitsSystemWindows whenever content is set, because the status bar
     * is translucent by default.
     */
    @Override
    public int[] getFitsSystemViewIds() {
        return new int[] {
            2131296982
        };
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Closes the screen on "event_close_myself" unless it is already finishing; other event names
     * are ignored.
     */
    public void onEventMainThread(AppEvent event) {
        String evName = event.name;
        if (evName.equals("event_close_myself")) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the network listener is held only while the
        // screen is in the foreground.
        networkState.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the current connectivity so the view starts in the right state on each resume.
        networkState.register(this, NetworkUtils.isNetworkConnected(this));
    }
}
