/*
 * Reports the state of a fixed set of framework and store packages through the PackageManager and
 * removes unwanted copies of them. getPackageNames gives the list, which depends on the Android
 * version; getPackageEntries turns it into PackageEntry records, and isAllInstalled,
 * getInstallState and removeUnwantedPackages all work from those records. A package the
 * PackageManager can't find gets no record at all, so callers compare the list size with
 * getPackageNames().length to detect it. getIconResource picks the row icon used by AppViewHolder.
 */
package io.teldatix.download;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import io.teldatix.R;
import io.teldatix.util.AndroidVersion;
import io.teldatix.util.AppContext;
import io.teldatix.core.SystemApkPaths;
import io.teldatix.support.ApkInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageUtils
{
    /**
     * Two steps: the name is mapped to a kind from 0 to 3, then the kind to a drawable; an empty
     * name, or any name outside the four cases such as the games package, gets the attached-file
     * icon.
     */
    static int getIconResource(String packageName)
    {
        if (TextUtils.isEmpty(packageName))
            return R.drawable.ic_attached_file;
        byte kind = -1;
        switch (packageName)
        {
            case "com.android.vending":
                kind = 3;
                break;
            case "com.google.android.gms":
                kind = 2;
                break;
            case "com.google.android.gsf.login":
                kind = 1;
                break;
            case "com.google.android.gsf":
                kind = 0;
                break;
        }
        switch (kind)
        {
            case 0:
                return R.drawable.ic_framework;
            case 1:
                return R.drawable.ic_account_management;
            case 2:
                return R.drawable.ic_service;
            case 3:
                return R.drawable.ic_googleplay;
        }
        return R.drawable.ic_attached_file;
    }
    
    /**
     * True only when the package is found and has application info.
     */
    private static boolean isInstalled(String packageName, PackageManager pm)
    {
        PackageInfo info = getPackageInfoOrNull(packageName, pm);
        return ((info != null) && (info.applicationInfo != null));
    }
    
    /**
     * Only found packages get an entry: with no application info it is marked missing, otherwise
     * installed with its label, and system or updated system apps also record whether an APK
     * exists at SystemApkPaths' path for that name.
     */
    public static ArrayList<PackageEntry> getPackageEntries()
    {
        PackageManager pm = AppContext.get().getPackageManager();
        String[] packageNames = getPackageNames();
        ArrayList<PackageEntry> packageStates = new ArrayList<>(packageNames.length);
        int count = packageNames.length;
        for (int i = 0; i < count; ++i)
        {
            String name = packageNames[i];
            PackageInfo info;
            try
            {
                info = pm.getPackageInfo(name, 0);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // A package that isn't found is skipped without an entry, so the result can be
                // shorter than the name list.
                continue;
            }
            PackageEntry result = new PackageEntry();
            result.packageName = name;
            if (info.applicationInfo == null)
            {
                result.missing = true;
                packageStates.add(result);
            }
            else
            {
                result.installed = true;
                result.label = info.applicationInfo.loadLabel(pm).toString();
                // System apps, including updated system apps
                if ((info.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0)
                {
                    result.system = false;
                    packageStates.add(result);
                }
                else
                {
                    result.system = true;
                    result.hasCache = new File(SystemApkPaths.getApkPath(name)).exists();
                    packageStates.add(result);
                }
            }
        }
        return packageStates;
    }
    
    /**
     * Recent Android versions get four names and drop the gsf.login package; older versions get
     * five.
     */
    public static String[] getPackageNames()
    {
        if (AndroidVersion.isRecent())
        {
            return new String[]{ "com.google.android.gsf", "com.google.android.gms",
                    "com.android.vending", "com.google.android.play.games" };
        }
        else
        {
            return new String[]{ "com.google.android.gsf", "com.google.android.gsf.login",
                    "com.google.android.gms", "com.android.vending", "com.google.android.play.games" };
        }
    }
    
    /**
     * Calls uninstall for every entry that isn't a present system app, that is, non-system
     * installs and entries with no application info; packages that weren't found have no entry and
     * are left alone. Returns true if at least one uninstall was requested, whatever its outcome.
     */
    public static boolean removeUnwantedPackages()
    {
        boolean removed = false;
        ArrayList<PackageEntry> entries = getPackageEntries();
        Iterator<PackageEntry> iterator = entries.iterator();
        while (iterator.hasNext())
        {
            PackageEntry entry = iterator.next();
            // Keep packages that are present as system apps
            if ((!entry.missing) && (entry.system))
                continue;
            ApkInstaller.uninstallPackage(AppContext.get(), entry.packageName);
            removed = true;
        }
        return removed;
    }
    
    /**
     * A null manager falls back to the application context's PackageManager; a name that isn't
     * found gives null instead of an exception.
     */
    private static PackageInfo getPackageInfoOrNull(String pkg, PackageManager manager)
    {
        if (manager == null)
            manager = AppContext.get().getPackageManager();
        try
        {
            return manager.getPackageInfo(pkg, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }
    
    /**
     * A short list means some package wasn't found, so it fails before any entry is checked.
     */
    public static boolean isAllInstalled()
    {
        ArrayList<PackageEntry> entries = getPackageEntries();
        if (entries.size() != getPackageNames().length) {
            return false;
        }
        for (PackageEntry entry : entries)
        {
            if (entry.missing)
            {
                return false;
            }
            if (!entry.installed)
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Looks each name up directly, so it needs no entry list and stops at the first package that
     * isn't found or has no application info.
     */
    public static boolean areAllPackagesInstalled()
    {
        PackageManager pm = AppContext.get().getPackageManager();
        String[] packages = getPackageNames();
        for (String pkg : packages)
        {
            if (!isInstalled(pkg, pm))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns 0 when every needed package has a present entry and at least one is a system app
     * with an APK at its system path, 1 when all are present but none has one, and 2 when any
     * entry is missing or the list is shorter than the name list. For example, four entries on a
     * device needing five always give 2.
     */
    public static int getInstallState(ArrayList<PackageEntry> packageEntries)
    {
        String[] neededPackages = getPackageNames();
        boolean hasMissing = false;
        boolean hasSystemWithCache = false;
        for (PackageEntry selected : packageEntries)
        {
            // The flag stays true once set, so later entries can't clear it; the same holds for
            // hasSystemWithCache below.
            if ((hasMissing) || (selected.missing)) {
                hasMissing = true;
            }
            if ((hasSystemWithCache) || ((!selected.missing) && (selected.system) && (selected.hasCache)))
                hasSystemWithCache = true;
        }
        if ((!hasMissing) && (packageEntries.size() == neededPackages.length))
        {
            if (hasSystemWithCache)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 2;
        }
    }
    
    /**
     * Filled only by getPackageEntries: missing and installed are set as opposites, and label,
     * system and hasCache are set only for installed entries.
     */
    public static class PackageEntry
    {
        public String packageName;
        public boolean missing;
        public boolean installed;
        public String label;
        public boolean system;
        public boolean hasCache;
    }
}
