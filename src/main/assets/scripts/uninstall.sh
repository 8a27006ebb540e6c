#!/system/bin/sh
# Built-in uninstall script, used when the root extras bring none. Run as:
#   su root sh uninstall.sh <script dir>
# Removes the Google apps from the system folder "$ANDROID_ROOT" and prints the markers that
# UninstallTask checks: the start line first, the return-code line last.
[ -n "$ANDROID_ROOT" ] || { echo "ANDROID_ROOT is not set" >&2; exit 1; }
echo "Witness The Mighty Start Line from KK"
rc=0
for pkg in com.google.android.gsf com.google.android.gsf.login com.google.android.gms com.android.vending com.google.android.play.games; do
  rm -rf "$ANDROID_ROOT/priv-app/$pkg" "$ANDROID_ROOT/app/$pkg" || rc=1
done
echo "Witness The Mighty Return Code from KK"
exit $rc
