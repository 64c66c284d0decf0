#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin copied the AARs into target/aar/{main,test}/:
#  1. unzips each AAR, and its classes.jar (+ libs/*.jar) into target/classes
#     (test-only AARs into target/test-classes), so javac and surefire see them;
#  2. runs Debian's aapt over src/main/res + every AAR's res: R.java for the app
#     package and every AAR package, and target/aapt/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric.
# Needs: apt-get install -y aapt android-framework-res unzip
# Usage: aapt.sh <basedir> <builddir> <app package>
set -euo pipefail
base=$1 build=$2 app_pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then   # Debian packages exist for amd64 and arm64
    echo "aapt.sh: installing Debian packages aapt android-framework-res unzip" >&2
    { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip; } >&2
  else
    echo "aapt.sh: needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
  fi
fi

unz() { unzip -qo "$@" 2>/dev/null || [ $? -eq 11 ]; }   # 11: the -x pattern matched nothing
explode() { # <dir with *.aar> <class output dir>
  local aar d
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    unz "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unz "$j" -x 'META-INF/*' -d "$2"; fi
    done
  done
  for j in "$1"/*.jar; do   # plain jars placed here (e.g. jetified ones)
    if [ -e "$j" ]; then unz "$j" -x 'META-INF/*' -d "$2"; fi
  done
}
explode "$build/aar/main" "$build/classes"
# aapt 1 (Android 10) reads no aapt2-only syntax and knows no framework attr newer than API 29:
#  <id name="x"/> -> <item type="id" name="x"/>; drop android:lStar (API 31) from declare-styleables
#  (its R field is re-added below as an alias of the library's own lStar attr).
find "$build"/aar/main/*/res -path '*/values*/*.xml' -print0 2>/dev/null |
  xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"[[:space:]]*\/>/d' 
explode "$build/aar/test" "$build/test-classes"

gen=$build/generated-sources/r
out=$build/aapt
rm -rf "$gen" "$out"
mkdir -p "$gen" "$out" "$build/test-classes/com/android/tools"
res_args=()   # aapt: the leftmost -S wins a clash, so the app's own res comes first
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
pkgs=()
for d in "$build"/aar/main/*/; do
  [ -d "${d}res" ] && res_args+=(-S "${d}res")
  if [ -f "${d}AndroidManifest.xml" ]; then
    p=$(tr '\n' ' ' < "${d}AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$gen" -F "$out/resources.ap_"

find "$gen" -name R.java -print0 | xargs -0 -r sed -i -E \
  's/^([[:space:]]*)public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/'

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
