#!/bin/bash
# Compiles the app's and the AARs' resources with aapt into R classes and a resource apk,
# and puts each AAR's classes on the class path.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
args=(); pkgs=()
rm -rf $T/aar
for f in $T/aars/*.aar; do n=$(basename "$f" .aar); mkdir -p "$T/aar/$n" && unzip -qo "$f" -d "$T/aar/$n"; done
for d in $T/aar/*/; do
  out=$T/classes; case "$d" in *androidx.test*) out=$T/test-classes;; esac
  mkdir -p $out
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x "META-INF/*" -d $out >/dev/null 2>&1 || true; done
  case "$d" in *androidx.test*) continue;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.marysanchez.floatingtube.player
P
