/*
 * Singleton holding the province, city and district lists parsed from a JSON file on external
 * storage, together with the latest device position. initJsonData fills three parallel lists:
 * provinces, city names per province, and district names per city. These lists feed the picker
 * dialog and the search helpers. Text lookups compare names without a trailing 省, 市, 区 or 县.
 * Location uses the system LocationManager: initLocation must come before startLocation. Each fix
 * is stored in LMAppConfig, and a background thread reverse-geocodes it, matches the names against
 * the parsed data and posts a LocationMessage.
 */
package com.valbetec.app.login;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetec.app.LMAppConfig;
import com.valbetec.app.bean.FileJsonBean.AreaBean;
import com.valbetec.app.bean.FileJsonBean;
import com.valbetec.app.dialog.PickDistrictDialog;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.message.LocationMessage;
import com.valbetec.app.model.SearchRetModel;
import com.valbetec.app.utils.StringHelp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 省市区数据（DataManager.getFromList 下载的 city.txt）与当前定位。
 * 定位用系统 LocationManager，定位成功后写入 LMAppConfig.CURRENT_LOC* 并发送 LocationMessage(msgCode)。
 */
public class ProvinceCtrl {
    // 与 DataManager.getFromList 的下载路径一致
    private static final String CITY_FILE = "/sdcard/Android/data/cn.lanvovia.appservice/files/Documents/wdd/xlog/city/city.txt";

    private static ProvinceCtrl instance;

    /**
     * An empty list means nothing is loaded yet; the list is replaced as a whole, and volatile
     * lets other threads see the new one.
     */
    private volatile List<FileJsonBean> options1Items = new ArrayList<>();
    /**
     * Entry i holds the city names of province i, in the same order as that province's city list.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Entry [i][j] holds the district names of city j in province i; every province has at least
     * one inner list.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Application context set by initLocation and used to build the Geocoder.
     */
    private Context context;
    /**
     * Code copied into each LocationMessage posted after a fix.
     */
    private int msgCode;
    private LocationManager locationManager;
    /**
     * A single listener instance, so removeUpdates unregisters exactly the object that was given
     * to requestLocationUpdates.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private ProvinceCtrl() {
    }

    public static synchronized ProvinceCtrl getInstance() {
        if (instance == null) {
            instance = new ProvinceCtrl();
        }
        return instance;
    }

    /**
     * Returns the current list itself, not a copy; it is empty until initJsonData succeeds.
     */
    public List<FileJsonBean> getOptions1Items() {
        return options1Items;
    }

    /**
     * 解析 city.txt，生成选择器的省、市、区三级列表。耗时，调用方在子线程执行。
     */
    public synchronized void initJsonData() {
        // Stays null when the file is missing or cannot be parsed; the method then returns and
        // keeps any lists loaded earlier.
        List<FileJsonBean> list = null;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(CITY_FILE)), StandardCharsets.UTF_8)) {
            list = new Gson().fromJson(reader, new TypeToken<List<FileJsonBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            XLog.d("省市数据解析失败:" + CITY_FILE);
            return;
        }
        // The lists are built into locals and assigned only at the end, so readers never see
        // half-filled lists.
        ArrayList<ArrayList<String>> o2 = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> o3 = new ArrayList<>();
        for (FileJsonBean province : list) {
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
            // A province without a city list gets an empty name list, which keeps indexes aligned
            // with the province list.
            if (province.getCityList() != null) {
                for (FileJsonBean.CityBean city : province.getCityList()) {
                    cityNames.add(city.getCityName());
                    ArrayList<String> areas = new ArrayList<>();
                    if (city.getAreaList() != null) {
                        for (AreaBean area : city.getAreaList()) {
                            areas.add(area.areaName);
                        }
                    }
                    // Added even when empty, so index j here matches city j in the name list.
                    areaNames.add(areas);
                }
            }
            // 选择器按下标取第一个市的区列表，没有市的省也要占一个位置
            if (areaNames.isEmpty()) {
                areaNames.add(new ArrayList<String>());
            }
            o2.add(cityNames);
            o3.add(areaNames);
        }
        options2Items = o2;
        options3Items = o3;
        // Assigned last because the emptiness checks use this list, so the other two are already
        // in place once it becomes non-empty.
        options1Items = list;
        XLog.d("省市数据初始化完成,省份数:" + list.size());
    }

    /**
     * 显示省市区选择框
     *
     * @param threeLevels   true 选到区，false 只选到市
     * @param isDestination true 时不显示当前定位城市
     */
    public void initCustomOptionPicker(boolean threeLevels, boolean isDestination, Context context, OnPositionSelectListener listener) {
        // Loads on the calling thread when nothing is loaded yet; because initJsonData is
        // synchronized, this call waits for a parse that is already running elsewhere.
        if (options1Items.isEmpty()) {
            initJsonData();
        }
        // A list that is still empty here means the file could not be read.
        if (options1Items.isEmpty()) {
            Toast.makeText(context, "城市数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A level count of 3 shows districts; 2 stops at cities.
        PickDistrictDialog dialog = new PickDistrictDialog(context, threeLevels ? 3 : 2, listener);
        dialog.setData(options1Items, options2Items, options3Items, isDestination);
        dialog.show();
    }

    /**
     * @return {省下标, 市下标}，没有同名的市时为 {-1, -1}
     */
    public int[] getSelectOptions(String name, ArrayList<ArrayList<String>> options2Items) {
        // Both names are shortened, so 广州 matches a stored 广州市; the first match in province order
        // wins.
        String key = shortName(name);
        for (int i = 0; i < options2Items.size(); i++) {
            List<String> cities = options2Items.get(i);
            for (int j = 0; j < cities.size(); j++) {
                if (shortName(cities.get(j)).equals(key)) {
                    return new int[]{i, j};
                }
            }
        }
        return new int[]{-1, -1};
    }

    /**
     * 在一段文字（如语音识别的“广州”、“上海 5吨3方”）中找出城市，优先按市名，其次按区名。
     *
     * @return {省code, 市code, 区code, 省名, 市名, 区名}，未找到的为 ""
     */
    public String[] getSelectCodeAndName(String place, List<FileJsonBean> items) {
        // Slots 0 to 2 hold the province, city and district codes, and slots 3 to 5 hold the
        // matching names.
        String[] values = {"", "", "", "", "", ""};
        if (TextUtils.isEmpty(place) || items == null) {
            return values;
        }
        // Pass 0 accepts only a city-name hit; pass 1 also accepts a district hit, so a city named
        // anywhere in the text beats a district match in an earlier province.
        for (int pass = 0; pass < 2; pass++) {
            for (FileJsonBean province : items) {
                if (province.getCityList() == null) {
                    continue;
                }
                for (FileJsonBean.CityBean city : province.getCityList()) {
                    AreaBean hit = null;
                    if (city.getAreaList() != null) {
                        for (AreaBean area : city.getAreaList()) {
                            // Takes the first district of this city whose shortened name occurs in
                            // the text, e.g. 天河区 is found in 广州天河 through 天河.
                            if (!TextUtils.isEmpty(area.areaName) && place.contains(shortName(area.areaName))) {
                                hit = area;
                                break;
                            }
                        }
                    }
                    boolean cityHit = !TextUtils.isEmpty(city.getCityName()) && place.contains(shortName(city.getCityName()));
                    // With the text 广州天河 and a city 广州市 that holds the district 天河区, pass 0
                    // matches the city and also fills in the district from the hit above.
                    if (cityHit || (pass == 1 && hit != null)) {
                        values[0] = province.getProvinceCode();
                        values[1] = city.getCityCode();
                        values[3] = province.getProvinceName();
                        values[4] = city.getCityName();
                        // Without a district hit in this same city, slots 2 and 5 stay empty.
                        if (hit != null) {
                            values[2] = hit.areaCode;
                            values[5] = hit.areaName;
                        }
                        return values;
                    }
                }
            }
        }
        // When neither pass finds a match, all six slots are returned empty.
        return values;
    }

    /**
     * 输入文字搜索：省名+市名包含文字的市，以及名称包含文字的区
     */
    public List<SearchRetModel> initEditListView(String text, List<FileJsonBean> items) {
        List<SearchRetModel> list = new ArrayList<>();
        for (FileJsonBean province : items) {
            if (province.getCityList() == null) {
                continue;
            }
            for (FileJsonBean.CityBean city : province.getCityList()) {
                String pName = province.getProvinceName();
                String cName = city.getCityName();
                // When the province and city names are equal, e.g. both 北京市, the name appears once
                // instead of as 北京市 北京市.
                String prefix = pName.equals(cName) ? pName : pName + " " + cName;
                // Matching against the joined names lets text that spans both names also hit;
                // empty text matches every city and every district that has a name.
                if ((pName + cName).contains(text)) {
                    list.add(searchModel(prefix, province, city, "", ""));
                }
                // Each matching district becomes a separate result, so one city can yield several
                // entries.
                if (city.getAreaList() != null) {
                    for (AreaBean area : city.getAreaList()) {
                        if (area.areaName != null && area.areaName.contains(text)) {
                            list.add(searchModel(prefix + " " + area.areaName, province, city, area.areaName, area.areaCode));
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * City-level results pass an empty district name and code.
     */
    private SearchRetModel searchModel(String name, FileJsonBean province, FileJsonBean.CityBean city, String areaName, String areaCode) {
        SearchRetModel model = new SearchRetModel();
        model.setName(name);
        model.setOption1(province.getProvinceName());
        model.setCode1(province.getProvinceCode());
        model.setOption2(city.getCityName());
        model.setCode2(city.getCityCode());
        model.setOption3(areaName);
        model.setCode3(areaCode);
        return model;
    }

    /**
     * 区编码所属的市编码，找不到时为 ""
     */
    public String getCityCodeByArea(String areaCode) {
        // Null or empty input returns "" without searching.
        if (TextUtils.isEmpty(areaCode)) {
            return "";
        }
        // Searches only the loaded data, so before initJsonData succeeds every lookup returns "".
        for (FileJsonBean province : options1Items) {
            if (province.getCityList() == null) {
                continue;
            }
            for (FileJsonBean.CityBean city : province.getCityList()) {
                if (city.getAreaList() == null) {
                    continue;
                }
                for (AreaBean area : city.getAreaList()) {
                    if (areaCode.equals(area.areaCode)) {
                        return city.getCityCode();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 两点间距离，如“850米”、“1.53公里”
     */
    public String getDistance(double lon1, double lat1, double lon2, double lat2) {
        // The distance formula and the formatting are in StringHelp; the arguments are longitude
        // first, then latitude.
        return StringHelp.formatDistance(StringHelp.getDistance(lon1, lat1, lon2, lat2));
    }

    public void hideSoft(EditText editText, Context context) {
        try {
            // Any failure, such as a null EditText, is only logged.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // “苏州市”与“苏州”视为同一地名
    private static String shortName(String name) {
        if (name == null) {
            return "";
        }
        // The length guard keeps two-character names whole, e.g. 东区 stays 东区 rather than becoming
        // 东.
        if (name.length() > 2 && "省市区县".indexOf(name.charAt(name.length() - 1)) >= 0) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    // ---------------- 定位 ----------------

    /**
     * 初始化定位，定位成功后发送 LocationMessage(msgCode)
     */
    public void initLocation(Activity activity, int msgCode) {
        // Keeps the application context, not the activity, because this static singleton outlives
        // pages.
        this.context = activity.getApplicationContext();
        this.msgCode = msgCode;
        // Until this runs, startLocation returns at once because locationManager is null.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        if (locationManager == null) {
            return;
        }
        try {
            // Only enabled providers are listed; the network provider is preferred over GPS, and
            // when neither is available nothing starts.
            List<String> providers = locationManager.getProviders(true);
            String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                XLog.d("无可用的定位服务");
                return;
            }
            // A cached fix is reported at once, so callers may get a position before the first
            // live update.
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocation(last);
            }
            // Requests updates with a 10000 ms minimum interval and a 100 m minimum distance;
            // callbacks run on the main looper, so the calling thread needs no Looper.
            locationManager.requestLocationUpdates(provider, 10000, 100, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            XLog.d("没有定位权限");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void destroyLocation() {
        stopLocation();
        // Cleared so that startLocation does nothing until initLocation runs again.
        locationManager = null;
    }

    public void initWzwlLocation(Activity activity, int msgCode) {
        initLocation(activity, msgCode);
    }

    public void startWzwlLocation() {
        startLocation();
    }

    /**
     * 记录经纬度；城市、区名由 Geocoder（没有时跳过）在子线程解析，区编码从省市数据中查找
     */
    private void onLocation(final Location location) {
        // The coordinates are stored even when geocoding is skipped below.
        LMAppConfig.CURRENT_LOC_LANTIDE = location.getLatitude();
        LMAppConfig.CURRENT_LOC_LONGTIDE = location.getLongitude();
        // Copied into finals so the thread uses the context and code that were current at this
        // fix, even if initLocation runs again meanwhile.
        final Context ctx = context;
        final int code = msgCode;
        // Without a context or a Geocoder backend, only the coordinates are recorded and no
        // message is posted.
        if (ctx == null || !Geocoder.isPresent()) {
            return;
        }
        // A new thread is started for each fix because getFromLocation blocks while it looks up
        // the address.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(ctx, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        return;
                    }
                    Address address = addresses.get(0);
                    // Falls back to the admin area when the locality is empty; when both are
                    // empty, nothing is posted.
                    String city = TextUtils.isEmpty(address.getLocality()) ? address.getAdminArea() : address.getLocality();
                    String zone = address.getSubLocality() == null ? "" : address.getSubLocality();
                    if (TextUtils.isEmpty(city)) {
                        return;
                    }
                    // For example, 广州市 plus 天河区 is searched as 广州市天河区. If the city data is not
                    // loaded, all codes come back as "", but the message is still posted.
                    String[] values = getSelectCodeAndName(city + zone, options1Items);
                    LMAppConfig.CURRENT_LOC = city;
                    LMAppConfig.CURRENT_LOC_ZONE = zone;
                    LMAppConfig.CURRENT_LOC_ZONE_CODE = values[2];
                    XLog.d("定位:" + city + zone + "," + values[2]);
                    LocationMessage message = new LocationMessage(code, city, zone, values[2]);
                    message.cityCode = values[1];
                    // Posted from this worker thread; each subscriber's thread mode decides where
                    // it is handled.
                    EventBus.getDefault().post(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
