/*
 * Connects the app to the OpenVPN library and to LocalVpnService. It binds OpenVPNService, turns
 * .ovpn text into ProfileInfo objects, and starts a connection after the Android VPN permission
 * check, through either the Trojan ProtocolConnector or an OpenVPN launch. It also stops
 * connections and fetches region lists with RxJava. State, log and byte-count events are relayed
 * to one callback of each kind. Binding is asynchronous: vpnService stays null until
 * onServiceConnected, the static connecting flag blocks a second bind meanwhile, and methods
 * needing the service do nothing while it is null.
 */
package jp.velberia.security.vpn.vpnservice;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.vm.shadowsocks.core.LocalVpnService;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.LogItem;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNTrafficProvider;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.StringReader;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.model.VPNConfig;
import jp.velberia.security.vpn.vpnservice.libopenvpn.ui.StartOpenVpn;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

import unnamed.RegionRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppLogger;
import unnamed.ShadowsocksTrafficProvider;
import unnamed.ProfileInfo;
import unnamed.NetworkUtils;
import unnamed.RecentItemCache;
import unnamed.VpnEventReport;
import unnamed.ConnectionServiceProxy;
import unnamed.VpnListenerRegistry;
import unnamed.TrojanPreparationTask;
import androidx.lifecycle.Observer;
import unnamed.OpenVpnStartedTask;
import io.reactivex.schedulers.Schedulers;
import unnamed.RegionSuccessHandler;
import unnamed.RegionErrorHandler;
import unnamed.RegionResponseMapper;
import unnamed.TrafficCallback;
import unnamed.LogCallback;
import unnamed.VpnLevel;
import unnamed.StringCallback;
import unnamed.VpnPrefs;
import unnamed.ProtocolConnector;
import io.reactivex.Observable;
import unnamed.RegionCache;
import unnamed.RegionCallback;

public class OpenVpnApi implements IVPNApi, IRegionApi, VpnStatus.StateListener, VpnStatus.ByteCountListener,
    VpnStatus.LogListener, VpnListenerRegistry, LocalVpnService.g {

  /**
   * Filled in by serviceConnection; each use in this class checks it for null first.
   */
  public OpenVPNService vpnService;

  public Context context;

  /**
   * One callback of each kind is kept: set methods replace it, clear methods null it, and the
   * relay methods drop events while it is null.
   */
  public TrafficCallback trafficCallback;
  public StringCallback stateListener;
  public LogCallback logListener;
  /**
   * Main-thread handler for the Trojan and OpenVPN start tasks and for removing traffic observers.
   */
  public Handler handler;
  /**
   * Holds the id of the most recent region request.
   */
  public static ArrayBlockingQueue<String> uuidQueue = new ArrayBlockingQueue<>(1);

  /**
   * Forwards the pair's first and second values as the first two counts of updateByteCount,
   * passing 0 for both difference arguments.
   */
  public Observer<Pair<Long, Long>> byteCountListener = new Observer<Pair<Long, Long>>() {
    @Override
    public void onChanged(Pair<Long, Long> longLongPair) {
      if (trafficCallback != null) {
        trafficCallback.updateByteCount(longLongPair.first, longLongPair.second, 0, 0);
      }
    }
  };

  @Override
  public void initVpnLibrary() {
    AppLogger.log();
    // A failure here is only printed, so the log cache under the app's cache directory is still
    // set up.
    try {
      PRNGFixes.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
    VpnStatus.initLogCache(context.getCacheDir());
  }

  public ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      AppLogger.log();
      // If the binder is not an OpenVPNService.LocalBinder, the cast fails, the exception is
      // printed and vpnService stays null. connecting is cleared either way so a later bind can
      // run.
      try {
        OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
        vpnService = binder.getService();
      } catch (Exception e) {
        e.printStackTrace();
      }
      connecting = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      vpnService = null;
      AppLogger.log();
      connecting = false;
      // Rebinds on the main thread 500 ms after a disconnect. bindVpnService goes ahead because
      // vpnService is now null and connecting is false.
      new Handler(Looper.getMainLooper())
          .postDelayed(() -> {
            try {
              bindVpnService();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }, 500);
    }
  };

  /**
   * Static, so shared by every instance; true from bindService until either ServiceConnection
   * callback runs.
   */
  public static volatile boolean connecting;



  public ProtocolConnector protocolConnector;


  /**
   * Uses the application instance as context, so FreeVPNApplication.instance must be set before
   * construction.
   */
  public OpenVpnApi() {
    final Looper mainLooper = Looper.getMainLooper();
    handler = new Handler(mainLooper);
    context = FreeVPNApplication.instance;
    protocolConnector = new ProtocolConnector(context);
  }

  /**
   * When the library has no last connected profile and LocalVpnService.v is true, it falls back to
   * ProfileManager.get with LocalVpnService.w and records that profile as connected.
   */
  @Override
  public ProfileInfo getLastConnectedProfile() {
    VpnProfile vpnProfile = ProfileManager.getLastConnectedVpn();
    if (vpnProfile == null && LocalVpnService.v) {
      vpnProfile = ProfileManager.get(context, LocalVpnService.w);
      ProfileManager.setConnectedVpnProfile(context, vpnProfile);
    }

    if (vpnProfile != null) {
      // The RecentItemCache entry for the uuid wins. Without one, a new ProfileInfo gets only
      // uuid, name and retry max from the VpnProfile. With no profile at all the method returns
      // null.
      ProfileInfo cache = RecentItemCache.getByKey(vpnProfile.getUUID().toString());
      if (cache == null) {
        cache = new ProfileInfo();
        cache.uuid = vpnProfile.getUUID();
        cache.name = vpnProfile.getName();
        cache.connectRetryMax = vpnProfile.mConnectRetryMax;
      }
      return cache;
    }

    return null;
  }


  @Override
  public void release() {
  }


  /**
   * Stops through the management interface with stopVPN(false). Without one it calls processDied
   * on the service and logs any exception; with no bound service it does nothing.
   */
  public final void stopVpnProcess() {
    String a = "stopVpn mService  = " + vpnService;
    AppLogger.log();
    if (vpnService != null) {
      String b = "stopVpn mService getManagement = " + vpnService.getManagement();
    }
    if (vpnService != null && vpnService.getManagement() != null) {
      vpnService.getManagement().stopVPN(false);
    } else {
      long start = System.currentTimeMillis();

      long end = System.currentTimeMillis();
      if (vpnService != null) {
        try {
          AppLogger.log();
          vpnService.processDied();
        } catch (Exception ex) {
          String d = "stopVpn no managerment try process die...ex " + ex;
          AppLogger.log();
        }
      }
    }
  }

  /**
   * Error-level entries gain a fatal_ prefix so the log callback can single them out by text.
   * Without a callback nothing is formatted.
   */
  @Override
  public void newLog(LogItem logitem) {
    if (logListener != null) {
      String logStr = logitem.getString(context);
      if (logitem.getLogLevel() == VpnStatus.LogLevel.ERROR) {
        logStr = "fatal_" + logStr;
      }
      logListener.onLog(logStr);
    }
  }

  @Override
  public void updateByteCount(long in, long out, long diffIn, long diffOut) {
    if (trafficCallback != null) {
      trafficCallback.updateByteCount(in, out, diffIn, diffOut);
    }
  }

  /**
   * Also reached from the Shadowsocks state method a, so stateListener receives states from both
   * sources.
   */
  @Override
  public void updateState(String state, String logmessage, int localizedResId, VpnLevel level) {
    if (stateListener != null) {
      Log.i("VPN_STATE", "updateState: state=" + state + " log=" + logmessage);
      stateListener.onResult(state, logmessage);
    }
  }

  /**
   * The network type is cast to byte before it goes into the report. Any exception while building
   * or sending is printed and swallowed.
   */
  public final void postEvent(final byte event, final int error, final String errorMsg) {
    try {
      byte netType = (byte) NetworkUtils.getNetworkType(FreeVPNApplication.instance);
      VpnEventReport eventTask = new VpnEventReport(event, error, 0, errorMsg, "", netType, "");
      eventTask.send();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }



  @Override
  public void startVpn(String uuid) {
    // The intent is launched only when the VPN permission still has to be granted; otherwise its
    // extras are just read back below.
    Intent intent = new Intent(context, StartOpenVpn.class);
    intent.putExtra("jp.velberia.security.vpn.vpnservice.libopenvpn.profileUuid", uuid);
    intent.setAction(Intent.ACTION_MAIN);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Intent prepare;
    try {
      // VpnService.prepare returns an Intent while the user has not approved this app as the VPN,
      // and null once approved. An exception sends parameter 17 to ConnectionServiceProxy and ends
      // the start.
      prepare = VpnService.prepare(context);
      String boo = "start vpn prepare " + prepare;
      AppLogger.log();
    } catch (Exception ex) {
      VpnStatus.logError("prepare vpnservice intent exception");
      VpnStatus.logError("permission dialog cancel");
      ConnectionServiceProxy.getInstance()
          .setParameter(17, "");
      return;
    }
    // While approval is pending, StartOpenVpn is started as a new task with the uuid, and no
    // connection is made here.
    if (prepare != null) {
      context.startActivity(intent);
    } else {
      try {
        VpnStatus.clearLog();
      } catch (Exception e) {
        e.printStackTrace();
      }
      String profile = intent.getStringExtra("jp.velberia.security.vpn.vpnservice.libopenvpn.profileUuid");
      String profileName = intent.getStringExtra("jp.velberia.security.vpn.vpnservice.libopenvpn.profileName");
      ProfileInfo cachedProfile = RecentItemCache.getByKey(profile);
      // IVPNApi.connectWith hands the profile to ProfileManager.setTemporaryProfile right before
      // calling this, then passes the profile's key as the uuid.
      VpnProfile profileToConnect = ProfileManager.get(context, profile);
      String a = "start vpn " + profile + ", profileToConnect=" + profileToConnect;
      if (profileName != null && profileToConnect == null) {
        profileToConnect = ProfileManager.getInstance(context).getProfileByName(profileName);
      }
      if (profileToConnect != null) {
        // The RecentItemCache entry for this uuid decides between Trojan and OpenVPN; without an
        // entry OpenVPN is used.
        boolean tryTrojan = cachedProfile != null && cachedProfile.trojanEnabled;


        // Trojan path: posts TrojanPreparationTask on the main thread, stores 1 under
        // connection_protocol, and connects with the cached entry's server, Trojan uuid and isNew.
        // The OpenVPN profile is not launched.
        if (tryTrojan && protocolConnector != null) {
          try {
            handler.post(new TrojanPreparationTask(this));
          } catch (Exception e) {
            e.getMessage();
          }
          VpnPrefs.getInstance().putInt("connection_protocol", 1);

          protocolConnector.connect(cachedProfile.server, cachedProfile.trojanUuid, cachedProfile.isNew);
        } else {
          // OpenVPN path: stores 0, then launches only when checkProfile returns the
          // no_error_found string id, and otherwise reports as a failed prepare does.
          // OpenVpnStartedTask is posted in both cases.
          VpnPrefs.getInstance().putInt("connection_protocol", 0);
          int check = profileToConnect.checkProfile(context);
          if (check != 2131820814/*R.string.no_error_found*/) {
            VpnStatus.logError("error in vpn profile check");
            VpnStatus.logError("permission dialog cancel");
            ConnectionServiceProxy.getInstance()
                .setParameter(17, "");
          } else {
            VPNLaunchHelper.startOpenVpn(profileToConnect, context);
          }
          handler.post(new OpenVpnStartedTask(this));
        }
      } else {
        // With no profile under this uuid, a connected service proxy gets updateConnection(23, "")
        // and any failure there is ignored.
        VpnStatus.logError("no profile to start");

        ConnectionServiceProxy serviceProxy = ConnectionServiceProxy.getInstance();
        if (serviceProxy.isConnected()) {
          try {
            serviceProxy.service.updateConnection(23, "");
          } catch (Exception e1) {

          }
        }
      }
    }
  }

  /**
   * Reconnects through the management interface only while the service is bound and has one.
   */
  @Override
  public void reconnect2(int delay) {
    AppLogger.log();
    if (vpnService != null && vpnService.getManagement() != null) {
      vpnService.getManagement().reconnect();
    }
  }

  @Override
  public void cacheRegion(String type, int countTime) {
    AppLogger.log();
    RegionCache.instance.cacheRegion(type, countTime);
  }

  @Override
  public void fetchRegion(String type, int countTime, RegionCallback regionCallback) {
    AppLogger.log();
    final String uuid = UUID.randomUUID().toString();

    // The queue holds one id: the older one is polled before the new one is added, so after two
    // quick calls only the second call's id remains.
    synchronized (uuidQueue) {
      if (uuidQueue.size() == 1) {
        uuidQueue.poll();
      }

      if (uuidQueue.size() == 0) {
        try {
          uuidQueue.add(uuid);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // The fetch starts 3 s later on RxJava's default delay scheduler and runs on the io scheduler
    // with a 6 s timeout. RegionResponseMapper maps the result, which then reaches the success or
    // error handler on the main thread; both handlers hold regionCallback.
    Observable.just(true).delay(3, TimeUnit.SECONDS)
        .subscribe(o -> {
      RegionRepository.getInstance()
          .fetchRegions(countTime)
          .subscribeOn(Schedulers.io())
          .timeout(6, TimeUnit.SECONDS)
          .map(new RegionResponseMapper(this))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RegionSuccessHandler(this, regionCallback), new RegionErrorHandler(this,
              regionCallback));
    });
  }




  /**
   * Lines passed here are not relayed to logListener; only AppLogger.trace is called.
   */
  @Override
  public void c(String logStr) {
    String msg = "Shadowsocks " + logStr;
    AppLogger.trace();
  }

  @Override
  public void disconnectVpn(String uuid) {
    String a = "disconnectVpn " + uuid;
    AppLogger.log();
    // While LocalVpnService.v is true, only state 8 is pushed to ConnectionInfoManager and v is
    // cleared; the OpenVPN stop path is skipped.
    if (LocalVpnService.v) {
      ConnectionInfoManager.getInstance().updateState(8);
      LocalVpnService.v = false;
    } else {
      // An empty uuid marks the connected profile disconnected and stops the process without
      // pushing state 8.
      if (TextUtils.isEmpty(uuid)) {

        ProfileManager.setConntectedVpnProfileDisconnected(context);
        stopVpnProcess();
      } else {
        if (ProfileManager.getLastConnectedVpn() != null) {
          String c = "VPNProfiles getLastConnectedVpn  = " + ProfileManager.getLastConnectedVpn().getUUID();
          AppLogger.log();
        }
        String v1 = "VPNProfiles startprofile  = " + uuid;
        AppLogger.log();

        ProfileManager.setConntectedVpnProfileDisconnected(FreeVPNApplication.instance);

        // Both branches mark the profile disconnected and stop the process. State 8 is also pushed
        // to ConnectionInfoManager only when VpnStatus reports no active VPN.
        if (VpnStatus.isVPNActive()) {
          ProfileManager.setConntectedVpnProfileDisconnected(context);
          stopVpnProcess();
        } else {
          ProfileManager.setConntectedVpnProfileDisconnected(context);
          stopVpnProcess();

          ConnectionInfoManager.getInstance().updateState(8);
        }
      }
    }

  }

  /**
   * Binds only when no service is held and no bind is pending. BIND_AUTO_CREATE creates the
   * service if needed, and the result arrives later in serviceConnection.
   */
  @Override
  public void bindVpnService() {
    if (vpnService == null && !connecting) {
      connecting = true;
      Intent intent = new Intent(context, OpenVPNService.class);
      intent.setAction("de.blinkt.openvpn.START_SERVICE");
      try {
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns the cached config for the type if there is one. Otherwise blockingFirst holds the
   * calling thread until the repository emits and throws if it completes empty, so a main-thread
   * call stalls the UI.
   */
  @Override
  public VPNConfig getRegionConfig(String type, int countTime) {
    AppLogger.log();
    VPNConfig rconfig = RegionCache.instance.getConfig(type);
    if (rconfig != null) {
      return rconfig;
    }
    Observable<VPNConfig> observable = RegionRepository.getInstance().fetchRegionConfig(type, countTime);
    if (observable != null) {
      return observable.blockingFirst();
    }
    return null;
  }

  @Override
  public ProfileInfo createProfile(String ovpnConfig,
      String config_name, UUID uuid, double lat, double lng, boolean enable, String trojanUUID, boolean isNew) {
    AppLogger.log();
    ConfigParser configParser = new ConfigParser();
    // Any parse or conversion failure is printed and null is returned.
    try {
      configParser.parseConfig(new StringReader(ovpnConfig));
      VpnProfile profile = configParser.convertProfile();
      if (TextUtils.isEmpty(config_name)) {
        profile.mName = "TempAppVPN-" + System.currentTimeMillis();
      } else {
        profile.mName = config_name;
      }

      // A missing or "-1" retry limit becomes "3"; other strings are kept as given.
      if (profile.mConnectRetryMax == null || profile.mConnectRetryMax.equals("-1")) {
        profile.mConnectRetryMax = "3";
      }


      try {
        // Apps listed between the markers are excluded from the VPN
        int start = ovpnConfig.indexOf("#startdisallow");
        int end = ovpnConfig.indexOf("#enddisallow");
        if (start >= 0 && end >= 0 && end > start) {
          // start + 14 skips the 14-character #startdisallow marker. The text
          // "#startdisallowcom.a, com.b#enddisallow" yields com.a and com.b after trimming, and
          // blank entries are skipped. If the end marker comes first or either is absent, nothing
          // is excluded.
          String[] disallowAppArr = ovpnConfig.substring(start + 14, end).split(",");
          if (disallowAppArr.length > 0) {
            profile.mAllowedAppsVpnAreDisallowed = true;
            for (int i = 0; i < disallowAppArr.length; i++) {
              String app = disallowAppArr[i];
              if (!TextUtils.isEmpty(app)) {
                app = app.trim();
              }

              if (!TextUtils.isEmpty(app)) {
                String b = "got disallow adding " + app;
                profile.mAllowedAppsVpn.add(app);
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // trojanEnabled, trojanUuid and isNew are the fields startVpn reads from a RecentItemCache
      // entry to choose the Trojan path.
      ProfileInfo info = new ProfileInfo();
      info.vpnProfile = profile;
      info.name = profile.getName();
      info.uuid = profile.getUUID();
      info.connectRetryMax = profile.mConnectRetryMax;
      info.latitude = lat;
      info.longitude = lng;
      info.trojanEnabled = enable;
      info.trojanUuid = trojanUUID;
      info.isNew = isNew;
      return info;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Each call replaces logListener. The containsKey check keeps this instance in LocalVpnService.z
   * only once, however often it is called.
   */
  @Override
  public void setLogListener(LogCallback logCallback) {
    this.logListener = logCallback;
    VpnStatus.addLogListener(this);
    if (!LocalVpnService.z.containsKey(this)) {
      LocalVpnService.z.put(this, 1);
    }
  }

  /**
   * Observes only the provider chosen by LocalVpnService.v at call time. clearTrafficListener
   * removes the observer from both providers, so it works for either choice.
   */
  @Override
  public void setTrafficListener(TrafficCallback trafficCallback) {
    this.trafficCallback = trafficCallback;
    if (LocalVpnService.v) {
      ShadowsocksTrafficProvider.INSTANCE.getTraffic().addObserver(byteCountListener);
    } else {
      OpenVPNTrafficProvider.INSTANCE.getTraffic().addObserver(byteCountListener);
    }
  }



  /**
   * The argument is ignored: whatever listener is set is cleared, and this instance also leaves
   * LocalVpnService.z.
   */
  @Override
  public void clearStateListener(StringCallback stateListener) {
    this.stateListener = null;
    VpnStatus.removeStateListener(this);
    LocalVpnService.z.remove(this);
  }

  /**
   * Credentials are stored only when mAuthenticationType is 3, on both the VpnProfile and the
   * ProfileInfo. A null profile, a missing or non-VpnProfile vpnProfile, or another type changes
   * nothing.
   */
  @Override
  public void setUserPassIfNeeded(ProfileInfo profile, String user,
      String pass) {
    String a = "setUserPassIfNeed " + profile + ",user=" + user + ", pass=" + pass;
    AppLogger.log();
    if (profile != null && profile.vpnProfile != null && profile.vpnProfile instanceof VpnProfile) {
      VpnProfile vpnProfile = (VpnProfile) profile.vpnProfile;
      String f = "setUserPassIfNeed mAuthenticationType " + vpnProfile.mAuthenticationType;
      if (vpnProfile.mAuthenticationType == 3) {
        vpnProfile.mUsername = user;
        vpnProfile.mPassword = pass;

        profile.username = user;
        profile.password = pass;
      }
    }

  }

  /**
   * Only a ProfileInfo carrying a VpnProfile reaches ProfileManager.setTemporaryProfile; null
   * input does nothing.
   */
  @Override
  public void applyTemporaryProfile(ProfileInfo profile) {
    if (profile != null) {
      AppLogger.log();
      if (profile.vpnProfile != null && profile.vpnProfile instanceof VpnProfile) {
        VpnProfile vpnProfile = (VpnProfile) profile.vpnProfile;
        ProfileManager.setTemporaryProfile(vpnProfile);
      }
    }

  }

  /**
   * The argument is ignored; whichever log callback is set is cleared.
   */
  @Override
  public void clearLogListener(LogCallback logCallback) {
    logListener = null;
    VpnStatus.removeLogListener(this);
  }

  /**
   * trafficCallback is nulled first, so byteCountListener drops counts that arrive before removal.
   * The removal runs on the main thread: at once when already there, otherwise posted through
   * handler.
   */
  @Override
  public void clearTrafficListener(TrafficCallback trafficCallback) {
    this.trafficCallback = null;
    Runnable removal = new Runnable() {
      @Override
      public void run() {
        OpenVPNTrafficProvider.INSTANCE.getTraffic().removeObserver(byteCountListener);
        ShadowsocksTrafficProvider.INSTANCE.getTraffic().removeObserver(byteCountListener);
      }
    };
    if (Looper.myLooper() == Looper.getMainLooper()) {
      removal.run();
    } else {
      handler.post(removal);
    }
  }

  @Override
  public void setStateListener(StringCallback stateListener) {
    String c = "addServiceStateListener from " + stateListener;
    AppLogger.log();

    this.stateListener = stateListener;
    VpnStatus.addStateListener(this);
  }

  /**
   * Shadowsocks state hook: builds log text from isRunning and reuses updateState with resource id
   * 0, so stateListener sees it like any other state.
   */
  @Override
  public void a(String state, Boolean isRunning, VpnLevel level) {
    String log = "Shadowsocks isRunning= " + isRunning;
    updateState(state, log, 0, level);
  }

  /**
   * Promotes the bound OpenVPNService to the foreground with the given id. With no bound service
   * nothing happens, and exceptions are printed.
   */
  @Override
  public void showForegroundNotification(Notification notification, int tag) {
    try {
      if (vpnService != null) {
        vpnService.startForeground(tag, notification);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
