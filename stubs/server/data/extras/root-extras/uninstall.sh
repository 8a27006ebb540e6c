#!/system/bin/sh
# Root-extras uninstall script (stand-in for the real one), run as:
#   su root sh uninstall.sh <extras dir>
# Removes the Google apps from <system>/priv-app and <system>/app. <system> is $ANDROID_ROOT
# (set on a device; the su stand-in points it at its device root); unset, the script refuses to run.
[ -n "$ANDROID_ROOT" ] || { echo "ANDROID_ROOT is not set" >&2; exit 1; }
echo "Witness The Mighty Start Line from KK"
SYS="$ANDROID_ROOT"
rc=0
for pkg in com.google.android.gsf com.google.android.gsf.login com.google.android.gms com.android.vending com.google.android.play.games; do
  rm -rf "$SYS/priv-app/$pkg" "$SYS/app/$pkg" || rc=1
done
echo "Witness The Mighty Return Code from KK"
exit $rc
