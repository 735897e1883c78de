package jp.velberia.security.vpn.vpnservice;

import android.app.Notification;

import java.util.UUID;

import unnamed.ProfileInfo;

/**
 * Drives the VPN engine: service binding, profile creation, start and stop, and the foreground
 * notification. uuid arguments are profile UUID strings.
 */
public interface IVPNApi {

  void bindVpnService();

  void initVpnLibrary();

  ProfileInfo createProfile(String ovpnconfig,
               String config_name, UUID uuid, double lat, double lng, boolean enable,
               String trojanUUID, boolean isNew);

  void applyTemporaryProfile(ProfileInfo profile);

  void setUserPassIfNeeded(ProfileInfo profile, String user,
      String pass);

  void disconnectVpn(String uuid);


  void startVpn(String uuid);


  void reconnect2(int times);

  void release();


  void showForegroundNotification(Notification notification, int type);

  ProfileInfo getLastConnectedProfile();

  /** Applies the profile and starts the VPN with it. */
  default void connectWith(ProfileInfo profile) {
    applyTemporaryProfile(profile);
    startVpn(profile.getKey());
  }

  /** Same as connectWith, with the user name and password the profile asks for. */
  default void connectWithAuth(ProfileInfo profile, String user, String pass) {
    setUserPassIfNeeded(profile, user, pass);
    connectWith(profile);
  }
}
