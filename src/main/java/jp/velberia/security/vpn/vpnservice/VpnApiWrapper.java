/*
 * Forwards its VPN, region and listener calls to one engine object that is loaded by class name
 * when the wrapper is built, so callers depend only on the interfaces. getInstance builds one
 * shared wrapper lazily. The constructor creates OpenVpnApi by reflection and reuses that same
 * object as the region and listener delegate, but only if it implements those interfaces. Each
 * method checks its own delegate for null first, so after a failed load or with a missing
 * capability, void calls do nothing and value-returning calls give null. A volatile serverDomain
 * is also kept here for other threads to read.
 */
package jp.velberia.security.vpn.vpnservice;

import android.app.Notification;

import java.util.UUID;

import jp.velberia.security.vpn.cloud.model.VPNConfig;

import unnamed.AppLogger;
import unnamed.StringCallback;
import unnamed.VpnLibListener;
import unnamed.ProfileInfo;
import unnamed.RegionCallback;
import unnamed.VpnLibStatusListener;
import unnamed.VpnListenerApi;
import unnamed.VpnRegionOptionCallback;

public class VpnApiWrapper implements IVPNApi, IRegionApi, VpnListenerApi {

    /**
     * All three delegates normally point to the same engine object; any of them may be null if
     * loading failed or the engine lacks that interface, and each method below checks only the
     * delegate it uses.
     */
    public IVPNApi vpnApi;
    public IRegionApi regionApi;
    public VpnListenerApi vpnEventListener;

    /**
     * Set by getInstance on its first call; the public constructor can still make separate
     * wrappers that are not stored here.
     */
    public static VpnApiWrapper instance;

    /**
     * Any Exception from the lookup, the instantiation or the cast is printed and swallowed, which
     * leaves all delegates null; an Error is not an Exception and would propagate.
     */
    public VpnApiWrapper() {
        try {
            Class<?> openVpnClass = Class.forName("jp.velberia.security.vpn.vpnservice.OpenVpnApi");
            IVPNApi openVpnClassIns = (IVPNApi) openVpnClass.newInstance();
            String classMessage = "Class.forName openVpnClass" + openVpnClass;
            AppLogger.log();
            String instanceMessage = "Class.forName openVpnClass ins " + openVpnClassIns;
            vpnApi = openVpnClassIns;
            // The same engine instance is reused, so region and listener calls share its state
            // with the VPN calls.
            if (vpnApi instanceof IRegionApi) {
                regionApi = (IRegionApi) vpnApi;
            }
            if (vpnApi instanceof VpnListenerApi) {
                vpnEventListener = (VpnListenerApi) vpnApi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized makes the null check and the creation one step, so two first callers on
     * different threads get the same wrapper.
     */
    public static synchronized VpnApiWrapper getInstance() {
        if (instance == null) {
            instance = new VpnApiWrapper();
        }
        return instance;
    }

    /**
     * The delay passes through untouched; the wrapper adds no timing of its own.
     */
    @Override
    public void reconnect2(int disconnectDelayMills) {
        if (vpnApi != null) {
            vpnApi.reconnect2(disconnectDelayMills);
        }
    }

    @Override
    public void initVpnLibrary() {
        if (vpnApi != null) {
            vpnApi.initVpnLibrary();
        }
    }

    /**
     * Returns null both when the engine returns null and when no engine loaded; callers cannot
     * tell these apart.
     */
    @Override
    public ProfileInfo getLastConnectedProfile() {
        if (vpnApi != null) {
            return vpnApi.getLastConnectedProfile();
        }
        return null;
    }

    @Override
    public void release() {
        if (vpnApi != null) {
            vpnApi.release();
        }
    }

    @Override
    public void disconnectVpn(String vpnConfigProfileUuid) {
        if (vpnApi != null) {
            vpnApi.disconnectVpn(vpnConfigProfileUuid);
        }
    }

    @Override
    public void showForegroundNotification(Notification notification, int requestCode) {
        if (vpnApi != null) {
            vpnApi.showForegroundNotification(notification, requestCode);
        }
    }

    @Override
    public void startVpn(String vpnConfigName) {
        if (vpnApi != null) {
            vpnApi.startVpn(vpnConfigName);
        }
    }

    @Override
    public void bindVpnService() {
        if (vpnApi != null) {
            vpnApi.bindVpnService();
        }
    }

    /**
     * Null when the engine does not implement IRegionApi or failed to load, not only when the
     * region has no config.
     */
    @Override
    public VPNConfig getRegionConfig(String region, int tag) {
        if (regionApi != null) {
            return regionApi.getRegionConfig(region, tag);
        }
        return null;
    }

    @Override
    public ProfileInfo createProfile(String profileName, String msghash, UUID serverIdentify, double lat, double lng,
                             boolean recommend, String key, boolean isAnonymous) {
        if (vpnApi != null) {
            return vpnApi.createProfile(profileName, msghash, serverIdentify,
                    lat, lng, recommend, key, isAnonymous);
        }
        return null;
    }

    /**
     * Listener calls are dropped silently when the engine does not implement VpnListenerApi, so a
     * listener added through this wrapper may never be called.
     */
    @Override
    public void removeListener(VpnLibListener listener) {
        if (vpnEventListener != null) {
            vpnEventListener.removeListener(listener);
        }
    }

    @Override
    public void removeStatusListener(VpnLibStatusListener iVpnLibStatusListener) {
        if (vpnEventListener != null) {
            vpnEventListener.removeStatusListener(iVpnLibStatusListener);
        }
    }

    @Override
    public void connectWithAuth(ProfileInfo profile, String user, String password) {
        if (vpnApi != null) {
            vpnApi.connectWithAuth(profile, user, password);
        }
    }

    @Override
    public void removeErrorListener(StringCallback errorListener) {
        if (vpnEventListener != null) {
            vpnEventListener.removeErrorListener(errorListener);
        }
    }

    @Override
    public void connectWith(ProfileInfo profile) {
        if (vpnApi != null) {
            vpnApi.connectWith(profile);
        }
    }

    @Override
    public void cacheRegion(String msghash, int initialDelayMillis) {
        if (regionApi != null) {
            regionApi.cacheRegion(msghash, initialDelayMillis);
        }
    }

    /**
     * When regionApi is null the callback is never invoked, so a caller waiting on it gets no
     * answer; fetchRegion behaves the same way.
     */
    @Override
    public void setRegionOptionWithCallback(String msghash, int initialDelayMillis, VpnRegionOptionCallback vpnRegionOptionCallback) {
        if (regionApi != null) {
            regionApi.setRegionOptionWithCallback(msghash, initialDelayMillis, vpnRegionOptionCallback);
        }
    }

    @Override
    public void addListener(VpnLibListener listener) {
        if (vpnEventListener != null) {
            vpnEventListener.addListener(listener);
        }
    }

    @Override
    public void addStatusListener(VpnLibStatusListener iVpnLibStatusListener) {
        if (vpnEventListener != null) {
            vpnEventListener.addStatusListener(iVpnLibStatusListener);
        }
    }

    @Override
    public void addErrorListener(StringCallback errorListener) {
        if (vpnEventListener != null) {
            vpnEventListener.addErrorListener(errorListener);
        }
    }

    @Override
    public void applyTemporaryProfile(ProfileInfo profile) {
        if (vpnApi != null) {
            vpnApi.applyTemporaryProfile(profile);
        }
    }

    @Override
    public void setUserPassIfNeeded(ProfileInfo profile, String user, String pass) {
        if (vpnApi != null) {
            vpnApi.setUserPassIfNeeded(profile, user, pass);
        }
    }

    @Override
    public void fetchRegion(String type, int countTime, RegionCallback regionCallback) {
        if (regionApi != null) {
            regionApi.fetchRegion(type, countTime, regionCallback);
        }
    }

    /** Server address of the profile being connected (the shadowsocks engine's key too). */
    public volatile String serverDomain;

    /**
     * Only stores the value; the volatile field makes the write visible to threads that read
     * serverDomain without locking.
     */
    public void setServerDomain(String domain) {
        this.serverDomain = domain;
    }

    /** Whether an engine is there to reconnect after an abnormal drop. */
    public boolean checkReconnForAbnormal() {
        return vpnApi != null;
    }

}
