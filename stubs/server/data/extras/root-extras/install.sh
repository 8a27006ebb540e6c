#!/system/bin/sh
# Root-extras install script (stand-in for the real one), run as:
#   su root sh install.sh <extras dir> [<package> <apk path>]...
# Copies each APK to $ANDROID_ROOT/priv-app/<package>/<package>.apk ($ANDROID_ROOT is /system on
# a device; the su stand-in points it at its device root). Refuses to run without ANDROID_ROOT.
# After a change: cd here; zip ../root-extras.zip *.sh
[ -n "$ANDROID_ROOT" ] || { echo "ANDROID_ROOT is not set" >&2; exit 1; }
echo "Witness The Mighty Start Line from KK"
SYS="$ANDROID_ROOT"
shift
rc=0
while [ $# -ge 2 ]; do
  mkdir -p "$SYS/priv-app/$1" && cp "$2" "$SYS/priv-app/$1/$1.apk" && chmod 644 "$SYS/priv-app/$1/$1.apk" || rc=1
  shift 2
done
echo "Witness The Mighty Return Code from KK"
exit $rc
