#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied to target/aar/<scope>/, put their
# classes on the class path (extracted into target/classes or target/test-classes), and run
# Debian's aapt over the app's res/ plus every AAR's res/: R.java for the app package, the
# extra packages and every AAR package, and the resource APK that Robolectric loads.
#
# usage: android-res.sh SRC_MAIN TARGETDIR APP_PACKAGE EXTRA_PACKAGES(colon-separated)
set -euo pipefail

src_main=$1
target=$2
app_package=$3
extra_packages=${4:-}

manifest=$src_main/AndroidManifest.xml
app_res=$src_main/res
app_assets=$src_main/assets
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
out=$target/android
testcfg=$target/generated-test-resources/robolectric/com/android/tools
rm -rf "$unpacked" "$gen" "$out" "$testcfg"
mkdir -p "$unpacked" "$gen" "$out" "$testcfg" "$target/classes" "$target/test-classes"

known_attrs=$out/framework-attrs.txt
aapt dump resources "$framework" \
  | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x4.*#\1#p' > "$known_attrs"

res_args=()
packages=()
shopt -s nullglob
for scope_dir in "$target"/aar/*/; do
  scope=$(basename "$scope_dir")
  case $scope in
    test) classes_dest=$target/test-classes ;;
    *)    classes_dest=$target/classes ;;
  esac
  for aar in "$scope_dir"*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -q -o "$jar" -d "$classes_dest"
    done
    rm -f "$classes_dest/META-INF/MANIFEST.MF"
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

res_dirs=()
for ((i = 1; i < ${#res_args[@]}; i += 2)); do res_dirs+=("${res_args[i]}"); done
[ ${#res_dirs[@]} -gt 0 ] && perl "$(dirname "$0")/aapt1-compat.pl" "$known_attrs" "${res_dirs[@]}"

extra=$extra_packages
for p in "${packages[@]}"; do extra=${extra:+$extra:}$p; done

assets_args=()
[ -d "$app_assets" ] && assets_args=(-A "$app_assets")

aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$app_res" "${res_args[@]}" \
  "${assets_args[@]}" \
  -I "$framework" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  -F "$out/resources.ap_"

cat > "$testcfg/test_config.properties" <<CFG
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_package
CFG
echo "android-res: $(find "$gen" -name R.java | wc -l) R.java files, $out/resources.ap_"
