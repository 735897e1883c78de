/*
 * Listens for config updates and applies only the "auto_collect_location" key to LocationSettings.
 */
package unnamed;

import java.util.Map;

public final class LocationSettingListener implements ConfigListener {
  public final LocationSettings settings;

  public LocationSettingListener(LocationSettings settings) {
    this.settings = settings;
  }

  @Override
  public final void onConfigUpdate(Map<String, String> map) {
    String key = map.get("key");
    String value = map.get("value");
    if ("auto_collect_location".equals(key)) {
      // Boolean.parseBoolean gives false for a missing value or any text other than "true" in any
      // case.
      settings.setAutoCollectLocation(Boolean.parseBoolean(value));
    }
  }
}
