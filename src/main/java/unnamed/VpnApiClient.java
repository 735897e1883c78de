/*
 * Singleton client for the VPN backend: each call posts the common parameters plus its own fields
 * to one endpoint, treats status 1 as success, copies returned values into RemoteConfigManager,
 * and otherwise fills the result's message. Every method sets the status code on the ResultWrapper
 * it returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.HashMap;

import jp.velberia.security.vpn.FreeVPNApplication;

public class VpnApiClient extends BaseApiClient {
    public VpnApiClient(Context context) {
        super(context);
    }

    public static VpnApiClient instance = null;

    /**
     * Created lazily on the first call; later calls return the same instance and ignore the
     * context passed in.
     */
    public static VpnApiClient getInstance(Context context) {
        if (null == instance) {
            instance = new VpnApiClient(context);
        }
        return instance;
    }

    public ResultWrapper saveActivateLog(String deviceCode, String serialNumber) {
        // Common parameters go in first, so the call-specific keys put below replace any common
        // entry with the same name.
        HashMap<String, String> params = getCommonParams();
        params.put("device_code", deviceCode);
        params.put("serial_number", serialNumber);

        ResultWrapper<Object> result = new ResultWrapper<>();

        JsonResponse response = post("vpn/save_activate_log", params);

        // Status 1 is the only success code; any other value takes the error branch.
        result.code = getStatus(response);
        if (result.code == 1) {
            RemoteConfigManager.setSerialServerStatus(true);
            // The server sends seconds; multiplying by 1000 stores milliseconds, so 1234 becomes
            // 1234000.
            RemoteConfigManager.setSerialTimestamp(response.getLong("server_utime") * 1000);
        } else {
            RemoteConfigManager.setSerialServerStatus(false);
            result.message = getMessage(response);
            StringUtils.newBuilder("#saveActivateLog: ").append(result.message).toString();
            DebugLog.log();
        }

        return result;
    }

    public ResultWrapper<PointInfo> getUserInfo() {
        HashMap<String, String> params = getCommonParams();
        ResultWrapper<PointInfo> result = new ResultWrapper<>();

        JsonResponse response = post("vpn/get_user_info", params);

        result.code = getStatus(response);
        if (result.code == 1) {
            PointInfo pf = new PointInfo();

            // user_info may arrive as an already parsed object, a JSON string, or another value,
            // and is normalized to a JsonResponse before any field is read.
            Object obj = response.map.get("user_info");
            JsonResponse userInfo;
            if (obj instanceof JsonResponse) {
                userInfo = (JsonResponse) obj;
            } else if (obj instanceof String) {
                userInfo = JsonParser.parseObject((String) obj);
            } else {
                userInfo = (JsonResponse) JsonParser.toJson(obj);
            }

            pf.email = userInfo.getString("email");
            pf.token = userInfo.getString("token");
            pf.userId = userInfo.getLong("user_id");
            pf.points = userInfo.getInt("point");
            // The field is keyed "quote"; a negative quota is clamped to 0, so -5 is stored as 0.
            pf.quota = userInfo.getLong("quote");
            if (pf.quota < 0) {
                pf.quota = 0L;
            }

            RemoteConfigManager.setUserEmail(pf.email);
            RemoteConfigManager.setUserId(pf.userId);
            RemoteConfigManager.setUserToken(pf.token);
            RemoteConfigManager.setUserPoints(pf.points);
            RemoteConfigManager.setUserPackages(pf.quota);
            // Monthly usage is saved straight from the response and is not carried in the returned
            // PointInfo.
            RemoteConfigManager.setUsedPacket(userInfo.getLong("monthly_used_quote"));

            result.data = pf;
        } else {
            result.message = getMessage(response);
            StringUtils.newBuilder("#getUserInfo: ").append(result.message).toString();
            DebugLog.log();
        }

        return result;
    }

    public ResultWrapper<Pair<Integer, Long>> chargePoints(PurchaseInfo purchase, String price, boolean isSubscription) {
        // Subscriptions and one-off point purchases go to different endpoints but send the same
        // parameter set.
        String api = isSubscription ? "vpn/subscription_android" : "vpn/iap_point_android";

        HashMap<String, String> params = getCommonParams();
        SharedPreferences sharedPreferences = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", 0);
        // The device id comes from the sp_remote_config preferences; when none is stored it is
        // sent as "-1".
        params.put("device_id", String.valueOf(sharedPreferences.getLong("device_id", -1)));
        params.put("product_id", purchase.productId);
        params.put("order_id", purchase.orderId);
        params.put("receipt", purchase.receipt);
        params.put("amount", price);
        // Status is always sent as "1", and the purchase time is sent as its decimal string.
        params.put("status", "1");
        params.put("purchase_utime", String.valueOf(purchase.purchaseTime));

        ResultWrapper<Pair<Integer, Long>> result = new ResultWrapper<>();
        JsonResponse response = post(api, params);

        result.code = getStatus(response);
        if (result.code == 1) {
            int point = response.getInt("point");
            long quota = response.getLong("quote");
            // A negative quota is clamped to 0 before it is stored and returned.
            if (quota < 0) {
                quota = 0L;
            }

            RemoteConfigManager.setUserPoints(point);
            RemoteConfigManager.setUserPackages(quota);

            // The pair holds the points and the clamped quota from this response.
            result.data = new Pair<>(point, quota);
            RemoteConfigManager.setUserPackages(response.getLong("quote"));
            RemoteConfigManager.setUsedPacket(response.getLong("monthly_used_quote"));
        } else {
            result.message = getMessage(response);
            StringUtils.newBuilder("#chargePoints: ").append(result.message).toString();
            DebugLog.log();
        }

        return result;
    }

    public ResultWrapper<Long> getAppConfigs() {
        HashMap<String, String> params = getCommonParams();
        ResultWrapper<Long> result = new ResultWrapper<>();

        JsonResponse response = post("vpn/app_configs", params);

        result.code = getStatus(response);
        if (result.code == 1) {
            // On success the data is the server time, converted from seconds to milliseconds.
            result.data = response.getLong("server_utime") * 1000;
        } else {
            result.message = getMessage(response);
            StringUtils.newBuilder("#getAppConfigs: ").append(result.message).toString();
            DebugLog.log();
        }

        return result;
    }
}
