/*
 * Runs the main screen's startup sequence as an RxJava mapping step that takes and returns the
 * same MainActivity.LoadState. It logs in when the state asks for it and stores user info, token
 * and quota. It refreshes user info when forced or due, and loads regions. It then replaces the
 * region list with seven fixed entries, keeps or picks the best region, and posts events on the
 * EventBus. Every network call waits with blockingFirst, so apply blocks its calling thread until
 * each response arrives.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import jp.velberia.security.vpn.accountplan.UserPlanService;

import java.util.ArrayList;
import java.util.List;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.model.LoginInfo;
import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.cloud.model.OvpnRegionList.Region;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.ui_new.MainActivity;

public class MainInitFunction implements Function {

    public final MainActivity activity;

    public MainInitFunction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The input must be a LoadState; needsLogin, fetched, ready and forceRefresh are read and
        // written on this one object, which is also the return value.
        MainActivity.LoadState state = (MainActivity.LoadState) o;
        UserInfo userInfo = VpnPrefs.getInstance().getUserInfo();
        String userLog = "init main, old login data " + (
                userInfo != null ? userInfo.toString() : "");
        AppLogger.isEnabled();
        if (state.needsLogin) {
            Observable<LoginInfo> loginObservable = CloudApi.getInstance()
                    .login(DeviceInfo.getPaddedAndroidId(FreeVPNApplication.instance));
            if (loginObservable != null) {
                // blockingFirst waits for the first LoginInfo; an error from the observable is
                // rethrown out of apply, and an empty observable throws NoSuchElementException.
                LoginInfo loginInfo = loginObservable.blockingFirst();
                userLog = "init main, loginData " + (loginInfo != null
                        ? loginInfo.toString()
                        : "");
                if (loginInfo != null) {
                    VpnPrefs.getInstance().saveUserInfo(loginInfo.getUserInfo());
                    // Stamps the save time under the same key that the user info refresh branch
                    // below writes.
                    VpnPrefs.getInstance()
                            .putLong("cmvpn_main_acty_get_userinfo_time",
                                    System.currentTimeMillis());
                    userInfo = loginInfo.getUserInfo();
                    Token token = new Token();
                    token.setToken(loginInfo.getToken());
                    token.setRefreshToken(loginInfo.getRefreshToken());
                    VpnPrefs.getInstance().saveLoginToken(token);
                    // fetched marks a successful login; without it the early return below ends the
                    // step.
                    state.fetched = true;
                    // ready is set only for a new user; an existing user leaves it as it was.
                    if (loginInfo.getNewUser()) {
                        state.ready = true;
                    }
                    if (userInfo != null) {
                        // getTotalQuota is unboxed, so a null quota throws NullPointerException.
                        UserPlanService.getInstance().setTotalQuota(userInfo.getTotalQuota().intValue());
                    }
                }

            } else {
                // Clearing userInfo here only affects the log text built next.
                userInfo = null;
            }
        }

        userLog = "init main, userData " + userInfo + ", fromCreate=" + state.forceRefresh;
        // When a login was needed but did not succeed, the state is returned as is, with no user
        // refresh, region work or events.
        if (state.needsLogin && !state.fetched) {
            return state;
        }

        // User info is fetched again on forceRefresh or when isUserInfoFetchDue() is true. A
        // null response keeps the stored values.
        if (state.forceRefresh || VpnPrefs.getInstance().isUserInfoFetchDue()) {
            Observable<UserInfo> userInfoObservable = CloudApi.getInstance()
                    .fetchUserInfo();
            if (userInfoObservable != null) {
                UserInfo userInfo1 = userInfoObservable.blockingFirst();
                if (userInfo1 != null) {
                    VpnPrefs.getInstance().saveUserInfo(userInfo1);
                    VpnPrefs.getInstance().putLong("cmvpn_main_acty_get_userinfo_time",
                            System.currentTimeMillis());
                    UserPlanService.getInstance().setTotalQuota(userInfo1.getTotalQuota().intValue());
                }
            }
        }
        // The form-API account (data, points, user id and token) is refreshed with it, and after a
        // login.
        if (state.forceRefresh || state.fetched || VpnPrefs.getInstance().isUserInfoFetchDue()) {
            VpnApiClient.getInstance(FreeVPNApplication.instance).getUserInfo();
        }

        userLog = "init main, login and user info done getting region..fromCreate="
                + state.forceRefresh + ", getting region had got "
                + VpnPrefs.getInstance().hadGetRegionListToday() + ", has profile "
                + RegionManager.INSTANCE.isLoaded();

        // Runs before the fixed list below is handed to updateRegions.
        RegionManager.INSTANCE.loadRegionsIfNeeded();

        userLog = "shouldGetRegionListAfterHours "
                + VpnPrefs.getInstance().shouldGetRegionListAfterHours();

        // The region list is built locally, not fetched: seven entries, each with an id, a
        // localized name, a phone country code, an ISO code, a quality and a quota, plus a free
        // count of 300 new and 0 loyal.
        OvpnRegionList regionList = new OvpnRegionList();
        List<OvpnRegionList.Region> regions = new ArrayList<>();
        Region region = new Region();
        // This first entry's id is later set as the recommended region.
        region.setId("ap-northeast-1");
        region.setName(activity.getString(R.string.location_region_aws_tokyo));
        region.setPhoneCountryCode("81");
        region.setIsoCode("JP");
        region.setQuality(5);
        region.setQuota(0);
        region.setFreeCountNew(300);
        region.setFreeCountLoyal(0);
        regions.add(region);
        Region region2 = new Region();
        region2.setId("us-west-2");
        region2.setName(activity.getString(R.string.location_region_aws_oregon));
        region2.setPhoneCountryCode("1");
        region2.setIsoCode("US");
        region2.setQuality(4);
        region2.setQuota(0);
        region2.setFreeCountNew(300);
        region2.setFreeCountLoyal(0);
        regions.add(region2);
        Region region3 = new Region();
        // Unlike the others, this id carries a highspeed: prefix ahead of the region code.
        region3.setId("highspeed:ap-south-1");
        region3.setName(activity.getString(R.string.location_region_highspeed_aws_mumbai));
        region3.setPhoneCountryCode("91");
        region3.setIsoCode("IN");
        region3.setQuality(4);
        region3.setQuota(500);
        region3.setFreeCountNew(300);
        region3.setFreeCountLoyal(0);
        regions.add(region3);
        Region region4 = new Region();
        region4.setId("us-east-1");
        region4.setName(activity.getString(R.string.location_region_aws_virginia));
        region4.setPhoneCountryCode("1");
        region4.setIsoCode("US");
        region4.setQuality(3);
        region4.setQuota(300);
        region4.setFreeCountNew(300);
        region4.setFreeCountLoyal(0);
        regions.add(region4);
        Region region5 = new Region();
        region5.setId("eu-west-1");
        region5.setName(activity.getString(R.string.location_region_aws_ireland));
        region5.setPhoneCountryCode("353");
        region5.setIsoCode("IE");
        region5.setQuality(4);
        region5.setQuota(100);
        region5.setFreeCountNew(300);
        region5.setFreeCountLoyal(0);
        regions.add(region5);
        Region region6 = new Region();
        region6.setId("eu-fr-1");
        region6.setName(activity.getString(R.string.location_region_aws_paris));
        region6.setPhoneCountryCode("33");
        region6.setIsoCode("FR");
        region6.setQuality(4);
        region6.setQuota(0);
        region6.setFreeCountNew(300);
        region6.setFreeCountLoyal(0);
        regions.add(region6);
        Region region7 = new Region();
        region7.setId("eu-central-1");
        region7.setName(activity.getString(R.string.location_region_aws_frankfurt));
        region7.setPhoneCountryCode("49");
        region7.setIsoCode("DE");
        region7.setQuality(4);
        region7.setQuota(0);
        region7.setFreeCountNew(300);
        region7.setFreeCountLoyal(0);
        regions.add(region7);

        regionList.setRegion(regions);
        VpnPrefs.getInstance().saveRegionList(regionList);
        regionList.setRecRegion(region.getId());
        userLog = "init main, region list " + regionList.toString();
        // With seven entries built above, this check passes and marks today's region fetch as
        // done.
        if (regionList.getRegion() != null && regionList.getRegion().size() > 0) {
            VpnPrefs.getInstance().setHadGetRegionListToday();
        }
        RegionManager.INSTANCE.updateRegions(regionList, true);

        // An existing best region is kept only while RegionManager still finds its label;
        // otherwise a new one is chosen, saved and announced.
        if (activity.bestRegion != null && RegionManager.INSTANCE.getRegionById(
                activity.bestRegion.label) != null) {
            // On forceRefresh with a kept region, the service reconnects with its label and cost,
            // but only if the proxy is already connected; exceptions from connect are caught so
            // init continues.
            if (state.forceRefresh) {
                ConnectionServiceProxy proxy = ConnectionServiceProxy.getInstance();
                String label = activity.bestRegion.label;
                int cost = activity.bestRegion.getCost();
                if (proxy.isConnected()) {
                    try {
                        proxy.service.connect(label, cost);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // getBestRegion may return null, in which case nothing is saved or posted and
            // bestRegion stays null.
            activity.bestRegion = RegionManager.INSTANCE.getBestRegion();
            if (activity.bestRegion != null) {
                RegionManager.INSTANCE.saveCurrentRegion(activity.bestRegion);
                // The region object itself is posted, so EventBus subscribers for its type receive
                // it.
                EventBus.getDefault().post(activity.bestRegion);
                SpeedConfig.getInstance().notifyChange(2002);
            }
        }
        // A region refresh event is posted on every path that reaches this point.
        RegionsRefreshEvent updateSetting = new RegionsRefreshEvent();
        updateSetting.refresh = true;
        EventBus.getDefault().post(updateSetting);

        // Returning the same state lets the next stage read the flags set here.
        return state;
    }
}
