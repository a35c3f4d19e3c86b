#!/bin/bash
# Called by exec-maven-plugin in generate-sources, cwd = project dir.
# Before it, maven-dependency-plugin copied the resolved AARs to target/aar (compile scope)
# and target/aar-test (test scope). This script:
#  1. unpacks each AAR; its classes.jar (+ libs/*.jar) is extracted into target/classes
#     (test AARs: target/test-classes), which are on javac's and surefire's class path;
#  2. runs Debian's aapt over src/main/res + every AAR's res/ -> target/generated-sources/r/**/R.java
#     (app + one R per library package) and the resource APK target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
set -euo pipefail
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$PWD/src/main/AndroidManifest.xml
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

explode() { # $1 = x.aar, $2 = where its classes go
  local d=${1%.aar}
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}

res=() pkgs=()
for a in "$T"/aar/*.aar; do
  explode "$a" "$T/classes"
  d=${a%.aar}
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
for a in "$T"/aar-test/*.aar; do explode "$a" "$T/test-classes"; done

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" -S "$PWD/src/main/res" "${res[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
