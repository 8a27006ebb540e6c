#!/system/bin/sh
# Root-extras install script (stand-in for the real one), run as:
#   su root sh install.sh <extras dir> [<package> <apk path>]...
# Copies each APK to <system>/priv-app/<package>/<package>.apk. <system> is $ANDROID_ROOT
# (/system on a device; the su stand-in points it at its device root).
echo "Witness The Mighty Start Line from KK"
SYS="${ANDROID_ROOT:-/system}"
shift
rc=0
while [ $# -ge 2 ]; do
  mkdir -p "$SYS/priv-app/$1" && cp "$2" "$SYS/priv-app/$1/$1.apk" && chmod 644 "$SYS/priv-app/$1/$1.apk" || rc=1
  shift 2
done
echo "Witness The Mighty Return Code from KK"
exit $rc
