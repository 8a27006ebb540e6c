/*
 * Web API answer reporting the app, device, ROM and screen as one JSON object with four nested
 * sections. Each section is a static nested class whose create factory assigns its arguments to
 * Gson-exposed fields. SystemInfoResult.create then bundles the four sections and sets code to OK,
 * so the sections are built first and passed in. A null section is stored as given and left out by
 * Gson's default serialization.
 */
package io.teldatix.webapi.handlers.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.teldatix.webapi.handlers.WebApiResult;

/**
 * The app, device, ROM and screen this page runs on.
 */
public class SystemInfoResult extends WebApiResult {

    @SerializedName("app")
    @Expose
    public AppInfo app;

    @SerializedName("device")
    @Expose
    public DeviceInfo device;

    @SerializedName("rom")
    @Expose
    public RomInfo rom;

    @SerializedName("screen")
    @Expose
    public ScreenInfo screen;

    /**
     * Stores the four section references as given, so a section changed after this call also
     * changes in this result.
     */
    public static SystemInfoResult create(AppInfo app, DeviceInfo device, RomInfo rom, ScreenInfo screen) {
        SystemInfoResult result = new SystemInfoResult();
        result.code = "OK";
        result.app = app;
        result.device = device;
        result.rom = rom;
        result.screen = screen;
        return result;
    }

    /**
     * App section under the app key. create takes versionCode, uuid, locale and versionName in
     * that order and assigns each unchanged.
     */
    public static class AppInfo {
        @SerializedName("version_code")
        @Expose
        public int versionCode;

        @SerializedName("uuid")
        @Expose
        public String uuid;

        @SerializedName("locale")
        @Expose
        public String locale;

        @SerializedName("version_name")
        @Expose
        public String versionName;

        public static AppInfo create(int versionCode, String uuid, String locale, String versionName) {
            AppInfo info = new AppInfo();
            info.versionCode = versionCode;
            info.uuid = uuid;
            info.locale = locale;
            info.versionName = versionName;
            return info;
        }
    }

    /**
     * Device section under the device key, made of four plain strings. create assigns brand,
     * manufacturer, model and product in parameter order.
     */
    public static class DeviceInfo {
        @SerializedName("brand")
        @Expose
        public String brand;

        @SerializedName("manufacturer")
        @Expose
        public String manufacturer;

        @SerializedName("model")
        @Expose
        public String model;

        @SerializedName("product")
        @Expose
        public String product;

        public static DeviceInfo create(String brand, String manufacturer, String model, String product) {
            DeviceInfo info = new DeviceInfo();
            info.brand = brand;
            info.manufacturer = manufacturer;
            info.model = model;
            info.product = product;
            return info;
        }
    }

    /**
     * ROM section under the rom key. sdk is its only numeric field, and the other three are copied
     * as strings.
     */
    public static class RomInfo {
        @SerializedName("fingerprint")
        @Expose
        public String fingerprint;

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("display")
        @Expose
        public String display;

        @SerializedName("sdk")
        @Expose
        public int sdk;

        public static RomInfo create(String fingerprint, String id, String display, int sdk) {
            RomInfo info = new RomInfo();
            info.fingerprint = fingerprint;
            info.id = id;
            info.display = display;
            info.sdk = sdk;
            return info;
        }
    }

    /**
     * Screen section under the screen key. dpi is kept as an int beside a float density, while
     * resolution is a single string rather than separate width and height values.
     */
    public static class ScreenInfo {
        @SerializedName("dpi")
        @Expose
        public int dpi;

        @SerializedName("resolution")
        @Expose
        public String resolution;

        @SerializedName("density")
        @Expose
        public float density;

        public static ScreenInfo create(int dpi, String resolution, float density) {
            ScreenInfo info = new ScreenInfo();
            info.dpi = dpi;
            info.resolution = resolution;
            info.density = density;
            return info;
        }
    }
}
