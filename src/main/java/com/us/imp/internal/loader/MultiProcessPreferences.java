/*
 * Exposes a SharedPreferences-backed store, opened under the name "market_config", through a
 * ContentProvider so that other processes of the app can read and write the same values. A reader
 * builds a three-segment URI (key, type, default) with buildUri and queries it. query returns a
 * one-column MatrixCursor holding the stored value converted by type, or the default when the key
 * is absent. A writer hands ContentValues to PreferenceWriter.insertValues, which routes them
 * through the resolver to insert, where each entry is stored or removed according to its Java
 * type. The static fields set by initialize are shared by the provider instance and the static
 * helpers, so initialize must run, from onCreate or buildUri, before insert or query can match
 * anything.
 */
package com.us.imp.internal.loader;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import unnamed.ProcessPreferenceStore;
import unnamed.StringUtils;

public class MultiProcessPreferences extends ContentProvider {

    /**
     * 监听 PREFERENCE_AUTHORITY 的URI
     */
    public static UriMatcher uriMatcher;
    public static Uri contentUri;
    /**
     * Backing store shared by insert and query; null until initialize runs with a non-null
     * context.
     */
    public static ProcessPreferenceStore preferences;
    /**
     * Package name plus a fixed suffix, so each host app gets its own authority; the provider's
     * manifest authority must be this same string for the resolver to route these URIs here.
     */
    public static String authority;

    /**
     * 获取写文件的帮助类
     */
    public static PreferenceWriter getWriter(Context context) {
        // Returns a new writer on each call; nothing is cached.
        return new PreferenceWriter(context);
    }

    /**
     * 判断context 是否为空，
     * 创建数据操作接口 和 URI 相关变量赋值
     */
    public static void initialize(Context context) {
        // With a null context nothing is assigned, and every static field keeps its previous
        // value.
        if (context == null) return;
        preferences = new ProcessPreferenceStore(context, "market_config");
        authority = context.getPackageName() + ".us.PREFERENCE_AUTHORITY";

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "*/*/*", 34952);
        contentUri = Uri.parse("content://" + authority);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try{
            uriMatcher.match(uri);
        }catch (Exception ee){
        }

        return 0;
    }

    @Override
    public String getType(Uri uri) {

        return StringUtils.appendBoth(StringUtils.newBuilder("vnd.android.cursor.item/vnd."), authority , ".item");
    }


    /**
     * ContentProvider 数据通信最重要的一个方法；
     * @param uri  监听的目标URI
     * @param values 想要传递的数据
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try{
            // The path carries no data for writes; the values come only from the ContentValues.
            // PreferenceWriter passes placeholder segments just so the URI matches.
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 34952:
                    SharedPreferences.Editor editor;
                    // Each entry gets its own editor and its own apply, so a batch is not atomic.
                    // If an exception is swallowed partway through, earlier entries stay written.
                    // Below API level 9 no apply is made, so the edits are not persisted.
                    Set<Map.Entry<String, Object>> set = values.valueSet();
                    for (Map.Entry<String, Object> value : set) {
                        // Values of any other type, such as Double, Short or byte[], match none of
                        // the branches below and are dropped without notice.
                        Object v = value.getValue();
                        String key = value.getKey();
                        // A null value removes the key, so a caller deletes an entry by putting
                        // null for it.
                        if (v == null) {
                            editor = preferences.getEditor();
                            if (editor != null) {
                                editor.remove(key);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    editor.apply();
                                }
                            }
                        } else if (v instanceof String) { // 存储的是String类型，直接通过SharedPreference存储
                            editor = preferences.getEditor();
                            if (editor != null) {
                                editor.putString(key, (String) v);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    editor.apply();
                                }
                            }
                        } else if (v instanceof Boolean) { // 存储的是Boolean类型，直接通过SharedPreference存储
                            editor = preferences.getEditor();
                            if (editor != null) {
                                editor.putBoolean(key, (Boolean) v);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    editor.apply();
                                }
                            }
                        } else if (v instanceof Long) { // 存储的是Long类型，直接通过SharedPreference存储
                            editor = preferences.getEditor();
                            if (editor != null) {
                                editor.putLong(key, (Long) v);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    editor.apply();
                                }
                            }
                        } else if (v instanceof Integer) { // 存储的是Integer类型，直接通过SharedPreference存储
                            editor = preferences.getEditor();
                            if (editor != null) {
                                editor.putInt(key, (Integer) v);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    editor.apply();
                                }
                            }
                        } else if (v instanceof Float) { // 存储的是Float类型，直接通过SharedPreference存储
                            editor = preferences.getEditor();
                            if (editor != null) {
                                editor.putFloat(key, (Float) v);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    editor.apply();
                                }
                            }
                        }
                    }
                    break;
            }
        }catch (Exception ee){
        }
        // Always null; the caller gets no URI for the written values.
        return null;
    }

    /**
     * 初始化Context 并  返回结果
     */
    @Override
    public boolean onCreate() {
        try{
            if (uriMatcher == null) {
                // Uses the application context, so the static store does not keep a shorter-lived
                // context. The call is skipped when initialize already ran in this process, for
                // example through buildUri.
                initialize(getContext().getApplicationContext());
            }
            return true;
        }catch(Exception ee){
            return true;
        }
    }

    /**
     * 查询函数
     * @param uri 要查询的URI
     * @param projection 数组，返回结果中应该包含的各个列.
     *                   null 表示应该包括所有列。为了提高效率，应当明确列出所有数据域
     * @param selection 选择条件
     * @param sortOrder 结果排序的方式
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = null;
        String key = "";
        try{
            int uriType = uriMatcher.match(uri);
            switch (uriType) {
                case 34952:
                    // The segments are read in the order buildUri appends them: key, then type,
                    // then default.
                    key = uri.getPathSegments().get(0);  //"key";
                    String type = uri.getPathSegments().get(1);  //"type";
                    String defaultV = uri.getPathSegments().get(2);  //"value_default";

                    // The single column is named after the key, and the one row holds the value.
                    cursor = new MatrixCursor(new String[] { key });
                    MatrixCursor.RowBuilder builder = cursor.newRow();

                    Object res = defaultV;
                    boolean Contais = false;
                    SharedPreferences f = preferences.getPreferences();
                    if(f != null) {
                        Contais = f.contains(key);
                    }
                    // For a missing key the raw default segment is returned as a string with no
                    // type conversion. Querying count/integer/5 for an absent key yields "5", and
                    // an empty default arrives as "value_default".
                    if (Contais == false) {

                        // When this one fixed key is absent (matched case-insensitively), the
                        // result becomes every stored entry as "\nkey = k; value = v" lines
                        // instead of the default. With an empty store the default is kept.
                        if("tian_wang_gai_di_hu_bao_ta_zhen_he_yao".equalsIgnoreCase(key)){
                            // 如果是读取密码，添加调试机制
                            Map<String, ?> sps = null;
                            f = preferences.getPreferences();
                            if (f != null) {
                                sps = f.getAll();
                            }
                            if (null != sps && !sps.isEmpty()) {
                                Set<String> strings = sps.keySet();
                                String tmpRes = "";
                                for(String k : strings){
                                    String d = "";
                                    if(sps.get(k) != null){
                                        d = sps.get(k).toString();
                                    }
                                    tmpRes = tmpRes + "\nkey = " + k + "; value = " + d;
                                }
                                res = tmpRes;
                            }
                        }
                        builder.add(res);
                        return cursor;
                    }


                    // A type name not listed below skips every branch, and res keeps the default
                    // string.
                    if ("string".equals(type)) {
                        res = defaultV;
                        f = preferences.getPreferences();
                        if (f != null) {
                            res = f.getString(key, defaultV);
                        }
                    } else if ("boolean".equals(type)) {
                        boolean bv = false;
                        // A default of "1" means true and anything else, including
                        // "value_default", means false. The result is returned as the integer 1 or
                        // 0, not as a boolean.
                        boolean rbv = "1".equals(defaultV);
                        if (rbv) bv = true;

                        f = preferences.getPreferences();
                        if (f != null) {
                            bv = f.getBoolean(key, rbv);
                        }
                        res =  bv ? 1 : 0;
                    }  else if ("long".equals(type)) {
                        // Numeric defaults are parsed from the segment, so a non-numeric default
                        // such as "value_default" throws NumberFormatException, as does reading a
                        // key stored under another type. The catch swallows it, and the caller
                        // gets the one row with a null value.
                        long lv = Long.valueOf(defaultV);
                        long rlv = lv;

                        f = preferences.getPreferences();
                        if(f != null){
                            lv = f.getLong(key, rlv);
                        }
                        res = lv;
                    } else if ("integer".equals(type)) {
                        int iv = Integer.valueOf(defaultV);
                        int riv = iv;

                        f = preferences.getPreferences();
                        if(f != null){
                            iv = f.getInt(key, riv);
                        }
                        res = iv;
                    } else if ("float".equals(type)) {
                        float fv = Float.valueOf(defaultV);
                        float rfv = fv;

                        f = preferences.getPreferences();
                        if(f != null){
                            fv = f.getFloat(key, rfv);
                        }
                        res = fv;
                    }
                    builder.add(res);
                    break;
            }
        }catch (Exception ee){
        }

        // Null when the URI does not match, or when uriMatcher is still null and the caught
        // exception ends the method early.
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try{
        uriMatcher.match(uri);
        }catch (Exception ee){
        }

        return 0;
    }

    /**
     * @param key 键名
     * @param type 类型
     * @param defaultV 默认值
     */
    public static Uri buildUri(Context context, String key, String type, String defaultV) {
        // Lazy initialization lets any process build URIs before the provider's onCreate has run
        // there.
        if (contentUri == null) {
            initialize(context);
        }
        return contentUri.buildUpon().appendPath(key).appendPath(type).appendPath(TextUtils.isEmpty(defaultV) ? "value_default" : defaultV).build();
    }

    /**
     * 写入文件的帮助类
     */
    public static class PreferenceWriter {

        public Context context;


        public PreferenceWriter(Context context) {
            this.context = context;
        }

        /**
         * 用于向SP文件写入配置项
         */
        public void insertValues(ContentValues contentVals) {
            try{
                if (context != null) {
                    // Placeholder segments only satisfy the matcher; insert reads nothing from the
                    // path.
                    Uri uri = buildUri(context,"key", "type", "value_default");
                    // Any Throwable from the resolver, such as an unavailable provider, is
                    // dropped, and the write is lost without notice.
                    context.getContentResolver().insert(uri, contentVals);
                }
            }catch(Throwable tt){
            }
        }

    }

}
