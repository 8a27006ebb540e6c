/*
 * Tests the bridge between WebActivity's page and the app's apis. setUp copies stubs/server/data
 * into a temporary folder, starts ApiServer on its default port, and opens WebActivity on a page
 * that server serves. Each api is called by handing a JSON request to the WebView's chrome client
 * as onJsPrompt, and the synchronous answer is read back from the prompt result. Apis that answer
 * later load javascript:<callback>(json) URLs; callback() pumps the main looper and parses those
 * URLs until a final answer arrives. Helpers register activities and installed packages with
 * Robolectric's package manager, grant the permission screen, and pop started intents. A folder
 * named by the TELDATIX_DEVICE environment variable holds the rooted marker that the root apis
 * check.
 */
package io.teldatix.webapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.teldatix.R;
import io.teldatix.StartAppTest;
import io.teldatix.activity.FeedbackActivity;
import io.teldatix.activity.MainActivity;
import io.teldatix.activity.WebActivity;
import io.teldatix.config.Config;
import io.teldatix.framework.activity.RequestPermissionActivity;
import io.teldatix.support.DeviceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.ApiServer;

/**
 * The page bridge: a page of the API stand-in loaded in WebActivity calls each api as WebView
 * would, through the prompt client, and reads async answers from the javascript: URLs loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiTest {
    private static final String PAGE = "http://127.0.0.1:8808/files/faq/q1.html";
    /**
     * This file exists only after fileApisDownloadUnzipAndCopy writes its random bytes to
     * files/big.bin in the copied data folder.
     */
    private static final String BIG = "http://127.0.0.1:8808/files/big.bin";

    /**
     * Holds the copied server data, the server's scratch folder, and the files the file apis
     * write. JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private ApiServer server;
    private File data;
    private Application app;
    private WebActivity activity;
    private WebView web;
    /**
     * Read from the environment when the test instance is built; if the variable is unset, new
     * File(null) throws NullPointerException. Creating or deleting the "rooted" file inside it
     * switches the rooted answers, and tearDown deletes that file.
     */
    private final File device = new File(System.getenv("TELDATIX_DEVICE"));

    @Before
    public void setUp() throws Exception {
        // The stand-in's data, with room for a file that downloads in many steps.
        data = temp.newFolder("data");
        // A relative path, so it resolves against the working directory the tests run in.
        Path from = new File("stubs/server/data").toPath();
        // The method reference adapts the Files.walk stream to Iterable, so the copy inside the
        // loop can throw IOException. Only regular files are copied, each after its parent
        // directories, so the relative layout is kept.
        for (Path path : (Iterable<Path>) Files.walk(from)::iterator) {
            if (!Files.isDirectory(path)) {
                Files.createDirectories(data.toPath().resolve(from.relativize(path)).getParent());
                Files.copy(path, data.toPath().resolve(from.relativize(path)));
            }
        }
        // Retries every 500 ms for as long as start throws BindException, and fails the assertion
        // once 180 seconds have passed. Any other exception ends setUp at once. Each retry asks
        // for a fresh scratch folder.
        for (long until = System.currentTimeMillis() + 180000; server == null; Thread.sleep(500)) {
            try {
                server = ApiServer.start(ApiServer.DEFAULT_PORT, data, temp.newFolder());
            } catch (BindException e) {
                assertTrue(System.currentTimeMillis() < until);
            }
        }
        app = RuntimeEnvironment.getApplication();
        // The url extra names the page WebActivity opens, as the following assertion checks.
        activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", PAGE)).setup().get();
        web = activity.findViewById(R.id.web);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server frees the fixed port for the next test's setUp. Removing the rooted
        // marker and the file provider paths keeps a test from seeing the state left by another.
        server.stop();
        new File(device, "rooted").delete();
        StartAppTest.forgetFileProviderPaths();
    }

    /**
     * Sends the JSON as the prompt message through the onJsPrompt path a page's prompt() call
     * takes. The client must claim the prompt by returning true, and the string it confirms is
     * parsed as a JSON object.
     */
    private JsonObject prompt(String json) {
        JsPromptResult result = new JsPromptResult(r -> { });
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, PAGE, json, "", result));
        return new JsonParser().parse(result.getStringResult()).getAsJsonObject();
    }

    private JsonObject call(String api, String params) {
        // Builds {"api":..., "params":...}, leaving the params key out when params is null;
        // dispatcherRules shows that the title api rejects that case as Bad Request. Nothing is
        // escaped, so callers must pass ready-made JSON.
        return prompt("{\"api\":\"" + api + "\"" + (params == null ? "" : ",\"params\":" + params) + "}");
    }

    private void assertOk(JsonObject answer) {
        // Uses the whole answer as the failure message, so a wrong code shows the full reply.
        assertEquals(answer.toString(), "OK", answer.get("code").getAsString());
    }

    private Intent nextStarted() {
        // Removes and returns the oldest intent started and not yet read, or null once none is
        // left. Tests rely on that null to prove an api started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Answers the permission screen that the api opened as the user would: allowed. */
    private void allowPermissions() {
        Intent asked = nextStarted();
        // The api must have opened RequestPermissionActivity with its permission list as an extra.
        // The grant array passed back always holds two GRANTED entries, with request code 0.
        assertEquals(RequestPermissionActivity.class.getName(), asked.getComponent().getClassName());
        String[] permissions = asked.getStringArrayExtra("permissions");
        Robolectric.buildActivity(RequestPermissionActivity.class, asked).setup().get()
                .onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED});
    }

    /** Runs the main looper until the page's callback got an answer that ends it; returns every answer. */
    private List<JsonObject> callback(String name) throws Exception {
        List<JsonObject> answers = new ArrayList<>();
        // A matching answer URL looks like javascript:dl({...}). The JSON is the text between this
        // prefix and the URL's final character, which is the closing parenthesis.
        String prefix = "javascript:" + name + "(";
        String last = null;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each pass runs one queued main-looper task, or sleeps 5 ms when the looper is idle so
        // background threads can post, and then reads the last loaded URL. After 20 seconds
        // without an ending answer, the test fails and lists the answers seen so far.
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; ) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
            String url = shadowOf(web).getLastLoadedUrl();
            // Only the most recently loaded URL is inspected. Comparing it with the last one
            // parsed keeps the same load from being counted on every pass.
            if (url != null && !url.equals(last) && url.startsWith(prefix)) {
                last = url;
                JsonObject answer = new JsonParser().parse(url.substring(prefix.length(), url.length() - 1))
                        .getAsJsonObject();
                answers.add(answer);
                // An answer whose status is downloading is kept and the wait goes on. Any other
                // answer, including one with no status at all, ends the wait and is returned along
                // with the earlier ones.
                if (!answer.has("status") || !"downloading".equals(answer.get("status").getAsString())) {
                    return answers;
                }
            }
        }
        fail("no answer to " + name + ": " + answers);
        return null;
    }

    private void addActivity(String pkg, String cls, IntentFilter filter) {
        ComponentName component = new ComponentName(pkg, cls);
        // Registering the component and its filter lets the package manager's intent resolution
        // find it from the launch apis.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void installPackage(String pkg, int flags) {
        // Every package installed here reports version 7 and "7.0". FLAG_SYSTEM marks it as a
        // system app, and 0 as a user-installed one.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 7;
        info.versionName = "7.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void launchApisStartTheirIntents() {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.game", "com.example.game.Main", launcher);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        addActivity("com.android.vending", "com.android.vending.Details", market);
        IntentFilter settings = new IntentFilter("android.settings.APPLICATION_DETAILS_SETTINGS");
        settings.addCategory(Intent.CATEGORY_DEFAULT);
        settings.addDataScheme("package");
        addActivity("com.android.settings", "com.android.settings.Details", settings);
        addActivity("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity", new IntentFilter());

        assertOk(call("launch/app", "{\"package\":\"com.example.game\"}"));
        assertEquals("com.example.game.Main", nextStarted().getComponent().getClassName());
        // An unknown package answers Error, and nothing is started.
        assertEquals("Error", call("launch/app", "{\"package\":\"com.example.none\"}").get("code").getAsString());
        assertNull(nextStarted());

        // The asked store is missing: any store opens the app's page.
        assertOk(call("launch/store", "{\"app_package\":\"com.example.game\",\"store_package\":\"no.such.store\"}"));
        Intent store = nextStarted();
        // When the store named in the request is absent, the intent has no package set, so any app
        // that handles market: URIs can take it.
        assertEquals("market://details?id=com.example.game", store.getDataString());
        assertNull(store.getPackage());

        assertOk(call("launch/settings", "{\"package\":\"com.example.game\"}"));
        assertEquals("package:com.example.game", nextStarted().getDataString());

        assertOk(call("launch/self/feedback", null));
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertOk(call("launch/miui/doze/self", null));
        Intent doze = nextStarted();
        // The activity registered with an empty filter is still reached by its explicit component,
        // with this app's package name as an extra.
        assertEquals("com.miui.powerkeeper.ui.HiddenAppsConfigActivity", doze.getComponent().getClassName());
        assertEquals(app.getPackageName(), doze.getStringExtra("package_name"));
    }

    @Test
    public void installApisOpenTheirModesAndSystemScreens() throws Exception {
        // Each row gives the api, its params JSON or null, and the mode extra expected on the
        // MainActivity intent: 1 for the root apis and 2 for the non-root ones. The packages extra
        // is present only when the api was given a package list.
        Object[][] modes = {{"install/root", null, 1}, {"install/non-root", null, 2},
                {"install/root/packages", "{\"packages\":[\"com.google.android.gms\",\"com.android.vending\"]}", 1},
                {"install/non-root/packages", "{\"packages\":[\"com.google.android.gms\",\"com.android.vending\"]}", 2}};
        for (Object[] mode : modes) {
            assertOk(call((String) mode[0], (String) mode[1]));
            Intent main = nextStarted();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(mode[2], main.getIntExtra("mode", -1));
            assertEquals(mode[1] == null ? null : Arrays.asList("com.google.android.gms", "com.android.vending"),
                    main.getStringArrayListExtra("packages"));
        }

        File apk = new File(app.getFilesDir(), "game.apk");
        // A three-byte file in the app's files dir is enough for the api to open a VIEW intent
        // with the package archive MIME type.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        assertOk(call("install/apk", "{\"path\":\"" + apk + "\"}"));
        Intent installer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // A user-installed copy of a Google package: root install is refused until it is uninstalled.
        installPackage("com.android.vending", 0);
        // With com.android.vending installed as a user app (flags 0), the root install answers
        // Unsatisfied. It starts exactly one intent, carrying that package's URI; the assertNull
        // that follows proves there was no second one.
        assertEquals("Unsatisfied", call("install/root", null).get("code").getAsString());
        assertEquals("package:com.android.vending", nextStarted().getDataString());
        assertNull(nextStarted());
        // The non-root uninstall then asks to delete that same package.
        assertOk(call("uninstall/non-root", null));
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.vending", uninstall.getDataString());
    }

    @Test
    public void infoApisHoldThisDevicesValues() throws Exception {
        JsonObject info = call("info", null);
        assertOk(info);
        // Expected values come from the package manager, so the info answer must match the running
        // app's own version.
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        JsonObject appInfo = info.getAsJsonObject("app");
        assertEquals(self.versionCode, appInfo.get("version_code").getAsInt());
        assertEquals(self.versionName, appInfo.get("version_name").getAsString());
        assertEquals(DeviceId.getOrCreateUuid(), appInfo.get("uuid").getAsString());
        assertEquals(Build.MODEL, info.getAsJsonObject("device").get("model").getAsString());
        assertEquals(Build.VERSION.SDK_INT, info.getAsJsonObject("rom").get("sdk").getAsInt());
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + "x" + metrics.heightPixels,
                info.getAsJsonObject("screen").get("resolution").getAsString());

        // Installed with FLAG_SYSTEM, so the app api reports it as installed, at version 7, and as
        // a system app.
        installPackage("com.google.android.gms", ApplicationInfo.FLAG_SYSTEM);
        JsonObject gms = call("app", "{\"package\":\"com.google.android.gms\"}");
        assertOk(gms);
        assertTrue(gms.get("installed").getAsBoolean());
        assertEquals(7, gms.get("version_code").getAsInt());
        assertTrue(gms.get("system").getAsBoolean());
        JsonObject none = call("app", "{\"package\":\"com.example.none\"}");
        assertOk(none);
        assertFalse(none.get("installed").getAsBoolean());

        // Here the status lists exactly one package, com.google.android.gms, with the state
        // NOT-INSTALLED.
        JsonObject status = call("install/status", null);
        assertOk(status);
        assertEquals("NOT-INSTALLED", status.get("state").getAsString());
        assertEquals(1, status.getAsJsonArray("packages").size());
        assertEquals("com.google.android.gms",
                status.getAsJsonArray("packages").get(0).getAsJsonObject().get("package").getAsString());

        // The rooted answer follows the marker file: false while device/rooted is absent, true
        // once it exists. This holds both for the direct device/rooted api and for the
        // install/root/permissions callback.
        device.mkdirs();
        assertFalse(call("device/rooted", null).get("rooted").getAsBoolean());
        assertOk(call("install/root/permissions", "{\"callback\":\"root\"}"));
        assertFalse(callback("root").get(0).get("rooted").getAsBoolean());
        assertTrue(new File(device, "rooted").createNewFile());
        assertTrue(call("device/rooted", null).get("rooted").getAsBoolean());
        assertOk(call("install/root/permissions", "{\"callback\":\"root2\"}"));
        assertTrue(callback("root2").get(0).get("rooted").getAsBoolean());
    }

    @Test
    public void settingApisChangeTheAppsSettings() {
        assertOk(call("schedule/accelerator/permissions", null));
        // The accelerator-permissions api stores its flag as true under permissions_on_accelerator
        // in the config preferences.
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("permissions_on_accelerator", false));
        assertOk(call("install/automate", "{\"enabled\":true}"));
        assertTrue(Config.isAcceleratorEnabled());
        assertOk(call("install/automate", "{\"enabled\":false}"));
        assertFalse(Config.isAcceleratorEnabled());
        assertOk(call("install/page/finish", "{\"skip\":true}"));
        assertTrue(Config.isSkipGooglePlayInstallation());
        assertOk(call("toast", "{\"message\":\"Hello\"}"));
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertOk(call("title", "{\"title\":\"Page\"}"));
        assertOk(call("loading/hide", null));
    }

    @Test
    public void fileApisDownloadUnzipAndCopy() throws Exception {
        // 32 << 20 is 33,554,432 bytes. Seed 1 makes the content the same on every run, and the
        // loop below requires at least one downloading answer before the completed one.
        byte[] big = new byte[32 << 20];
        new Random(1).nextBytes(big);
        Files.write(new File(data, "files/big.bin").toPath(), big);
        assertOk(call("download", "{\"url\":\"" + BIG + "\",\"callback\":\"dl\"}"));
        allowPermissions();
        List<JsonObject> answers = callback("dl");
        // The ending answer is removed from the list so that all remaining ones can be checked as
        // progress steps. Each must report the full file size as its total and a progress no
        // larger than that.
        JsonObject done = answers.remove(answers.size() - 1);
        assertEquals(answers.toString(), "completed", done.get("status").getAsString());
        assertFalse(answers.isEmpty());
        for (JsonObject progress : answers) {
            assertEquals("downloading", progress.get("status").getAsString());
            assertEquals(big.length, progress.get("total").getAsLong());
            assertTrue(progress.get("progress").getAsLong() <= big.length);
        }
        // The file at the completed answer's path must match the source byte for byte.
        assertArrayEquals(big, Files.readAllBytes(new File(done.get("path").getAsString()).toPath()));

        File zip = temp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("dir/b.txt"));
            out.write("zipped".getBytes(StandardCharsets.UTF_8));
        }
        File unzipped = new File(temp.getRoot(), "unzipped");
        assertOk(call("unzip", "{\"zip\":\"" + zip + "\",\"target\":\"" + unzipped + "\",\"callback\":\"uz\"}"));
        // unzip, like copy, opens the permission screen first, so it has to be granted before
        // waiting on the callback.
        allowPermissions();
        assertOk(callback("uz").get(0));
        assertEquals("zipped", new String(Files.readAllBytes(new File(unzipped, "dir/b.txt").toPath()), StandardCharsets.UTF_8));

        File copy = new File(temp.getRoot(), "copy");
        assertOk(call("copy", "{\"source\":\"" + unzipped + "\",\"target\":\"" + copy + "\",\"callback\":\"cp\"}"));
        allowPermissions();
        assertOk(callback("cp").get(0));
        // Copying the unzipped folder keeps its inner dir/b.txt path.
        assertEquals("zipped", new String(Files.readAllBytes(new File(copy, "dir/b.txt").toPath()), StandardCharsets.UTF_8));

        // A source that is not there is the task's error, sent to the callback.
        assertOk(call("copy", "{\"source\":\"" + new File(temp.getRoot(), "none") + "\",\"target\":\"" + copy
                + "\",\"callback\":\"cp2\"}"));
        // The permission screen opens even when the source is missing; the Error code arrives only
        // through the callback.
        allowPermissions();
        assertEquals("Error", callback("cp2").get(0).get("code").getAsString());
    }

    @Test
    public void rootUninstallRunsTheScriptAndAnswersTheCallback() throws Exception {
        // A system app folder under the device root. With the rooted marker present, the root
        // uninstall answers the callback OK and the folder is gone afterwards.
        File gms = new File(device, "system/priv-app/com.google.android.gms");
        assertTrue(gms.isDirectory() || gms.mkdirs());
        assertTrue(new File(device, "rooted").createNewFile());
        assertOk(call("uninstall/root", "{\"callback\":\"un\"}"));
        assertOk(callback("un").get(0));
        assertFalse(gms.exists());

        // Without the marker, the same call answers the callback with Error and a non-empty
        // message.
        new File(device, "rooted").delete();
        assertOk(call("uninstall/root", "{\"callback\":\"un2\"}"));
        JsonObject failed = callback("un2").get(0);
        assertEquals("Error", failed.get("code").getAsString());
        assertTrue(failed.get("message").getAsString().length() > 0);
    }

    @Test
    public void dispatcherRules() {
        // check_only asks only whether the api exists: OK for download and Not Found for an
        // unknown name. Nothing is started either way.
        JsonObject exists = prompt("{\"api\":\"download\",\"check_only\":true}");
        assertOk(exists);
        assertNull(nextStarted());
        assertEquals("Not Found", prompt("{\"api\":\"no/such\",\"check_only\":true}").get("code").getAsString());
        // An unknown api gets Not Found without check_only as well.
        assertEquals("Not Found", call("no/such", "{}").get("code").getAsString());

        // A missing or empty parameter, no params at all, a bad package list, a request without api.
        assertEquals("Bad Request", call("launch/app", "{}").get("code").getAsString());
        assertEquals("Bad Request", call("copy", "{\"source\":\"/a\",\"target\":\"\",\"callback\":\"c\"}")
                .get("code").getAsString());
        assertEquals("Bad Request", call("title", null).get("code").getAsString());
        // A package list holding an empty string is rejected in the same way as a missing
        // parameter.
        assertEquals("Bad Request", call("install/root/packages", "{\"packages\":[\"\"]}").get("code").getAsString());
        // A request with no api key at all is a Bad Request.
        assertEquals("Bad Request", prompt("{\"params\":{}}").get("code").getAsString());
        // None of the rejected calls started an activity.
        assertNull(nextStarted());
    }
}
