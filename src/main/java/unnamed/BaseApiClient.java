/*
 * Sends requests to two HTTP services through one shared client whose connect and write timeouts
 * are 20 seconds and whose read timeout is 60 seconds. activate posts an XML device record and
 * reduces the XML reply to an integer through parseResultCode. post form-encodes a parameter map,
 * sends it to baseUrl plus a path, and returns a JsonResponse whose "status" entry also carries
 * local failure codes. getCommonParams builds app, OS, language, user and token fields that
 * callers can pass to post, and getStatus and getMessage read the "status" and "msg" fields of a
 * reply.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSONException;

import jp.velberia.security.vpn.FreeVPNApplication;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseApiClient {
    public HttpClient2 httpClient;
    public String baseUrl;
    public Context context;

    public BaseApiClient(Context applicationContext) {
        this.context = applicationContext.getApplicationContext();
        this.baseUrl = "https://vpn-api.example/v2/";
        this.httpClient = new HttpClient2(new HttpClient2.HttpClientBuilder());
        // The first client only supplies a default builder; its copy gets the timeouts and then
        // replaces it, so only the second client is kept.
        HttpClient2.HttpClientBuilder builder = this.httpClient.toBuilder();
        // checkDuration converts each duration to milliseconds, so the builder holds 20000, 20000
        // and 60000.
        builder.connectTimeout = Util.checkDuration("timeout", (long)20, TimeUnit.SECONDS);
        builder.writeTimeout = Util.checkDuration("timeout", (long)20, TimeUnit.SECONDS);
        builder.readTimeout = Util.checkDuration("timeout", (long)60, TimeUnit.SECONDS);
        this.httpClient = new HttpClient2(builder);
    }

    public int activate(String hwId, String serialNumber) {
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            // For versionName "1.2" and versionCode 12 this gives "1.2--12".
            String buildId = packageInfo.versionName + "--" + packageInfo.versionCode;
            // The body is one form field named xml whose value is the XML record, built by plain
            // string concatenation of the arguments.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), "xml=<data><hwId>" + hwId + "</hwId><sn>" + serialNumber + "</sn><productVersion>JP-KS-KSV-MASTER-1000</productVersion><buildId>" + buildId + "</buildId></data>");
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://activation.example/Activation/requestActivation");
            requestBuilder.method("POST", body);
            Request request = requestBuilder.build();
            Call call = this.httpClient.execute(request);
            Response responseData = call.execute();
            // isSuccessful accepts any 2xx code, but only 200 is parsed, so a 204 reply still
            // returns -3.
            if (responseData != null && responseData.isSuccessful()) {
                if (responseData.code() == 200) {
                    String result = responseData.body().string();
                    if (!TextUtils.isEmpty(result)) {
                        // Returns the detail value from the reply, or 1 when none applies.
                        return this.parseResultCode(result);
                    }

                    return -1;
                } else {
                    return -3;
                }
            } else {
                return -3;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only after a network failure or a failed package lookup.
        return -1;
    }

    public final int parseResultCode(String xml) {
        // Returned unchanged when no usable detail element is found or parsing throws, including a
        // non-numeric detail text.
        int detail = 1;

        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            String resultCode = "";

            while(true) {
                // Event types 1, 2 and 4 are the XmlPullParser END_DOCUMENT, START_TAG and TEXT
                // constants.
                while(eventType != 1) {
                    if (eventType == 2) {
                        String name = parser.getName();
                        if (name.equals("resultCode")) {
                            // Moves onto the element's text; the loop's own next call at the
                            // bottom then continues past it.
                            parser.next();
                            if (parser.getEventType() == 4) {
                                resultCode = parser.getText();
                            }
                        }

                        // The detail is read only after a result code ending in 0.
                        if (name.equals("detail") && resultCode.endsWith("0")) {
                            parser.next();
                            if (parser.getEventType() == 4) {
                                detail = Integer.parseInt(parser.getText());
                            }
                        }
                    }

                    eventType = parser.next();
                }

                return detail;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return detail;
        }
    }

    public HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        int i = 0;

        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            // If the lookup fails, app_version is left out of the map rather than sent empty.
            params.put("app_version", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        params.put("platform", String.valueOf(2));
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        Locale locale = this.context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equals("zh")) {
            // The cases are the hash codes of "CN", "SG" and "TW"; each is confirmed with equals,
            // and any other country sets -1.
            switch(country.hashCode()) {
                case 2155:
                    if (country.equals("CN")) {
                        i = 1;
                    } else {
                        i = -1;
                    }
                    break;
                case 2644:
                    if (country.equals("SG")) {
                        i = 2;
                    } else {
                        i = -1;
                    }
                    break;
                case 2691:
                    if (country.equals("TW")) {
                        i = 3;
                    } else {
                        i = -1;
                    }
                    break;
                default:
                    i = -1;
            }

            // Every path above assigns i, so CN and SG map to "cn" while TW and every other
            // Chinese locale fall to the default "tw".
            switch(i) {
                case 0:
                default:
                    language = "tw";
                    break;
                case 1:
                case 2:
                    language = "cn";
            }
        } else if (language.equals("ja")) {
            language = "ja";
        } else {
            language = "en";
        }

        params.put("language", language);
        long userId = RemoteConfigManager.getUserId();
        // -1 means no user ID is known, and the field is then omitted.
        if (userId != -1L) {
            params.put("user_id", String.valueOf(userId));
        }

        // The token is omitted when it is absent or empty.
        String token = FreeVPNApplication.instance.getSharedPreferences("sp_remote_config", 4).getString("user_token", null);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        return params;
    }

    public int getStatus(JsonResponse jsonResponse) {
        return jsonResponse.getInt("status");
    }

    public String getMessage(JsonResponse jsonResponse) {
        return jsonResponse.getString("msg");
    }

    public JsonResponse post(String path, HashMap<String, String> params) {
        JsonResponse response = new JsonResponse();
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Keys and values are appended as given, each pair followed by "&".
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        // The substring drops the final "&", so params must hold at least one entry.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), builder.substring(0, builder.length() - 1));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.baseUrl + path);
        requestBuilder.post(body);
        Request request = requestBuilder.build();

        try {
            Call call = this.httpClient.execute(request);
            Response responseData = call.execute();
            if (responseData != null && responseData.isSuccessful()) {
                if (responseData.code() == 200) {
                    String result = responseData.body().string();
                    if (TextUtils.isEmpty(result)) {
                        response.map.put("status", -1);
                    } else {
                        // The parsed server JSON replaces the local object, so its own "status"
                        // field is what getStatus later reads.
                        response = JsonParser.parse(result);
                    }
                } else {
                    // A 2xx reply other than 200 stores its HTTP code as the status.
                    response.map.put("status", responseData.code());
                }
            } else {
                response.map.put("status", responseData.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Status -1 covers both an empty body and a network failure, and -2 a body that is not
            // valid JSON.
            response.map.put("status", -1);
        } catch (JSONException e) {
            e.printStackTrace();
            response.map.put("status", -2);
        }

        return response;
    }
}
