#!/usr/bin/env bash
# Run by Maven (generate-sources): the sources that build, the AARs' classes on the class path,
# R for the app and each library package, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar

# Sources: src/main/java and stubs/, less the files in build/left-out.txt (paths under src/main/java).
rm -rf $T/app-src && mkdir -p $T/app-src
cp -r src/main/java/. $T/app-src/; [ -d stubs ] && cp -r stubs/. $T/app-src/
grep -v '^\s*#' build/left-out.txt | sed '/^\s*$/d' | while read -r p; do rm -rf "$T/app-src/$p"; done

# Each AAR unpacked once; its classes go where the compilers and the tests find them. Classes of an
# earlier build go first, so no class of a deleted source stays.
rm -rf $T/classes $T/kotlin-classes $T/test-classes $T/test-aar-classes
mkdir -p $T/classes $T/test-aar-classes
for f in $AAR/*.aar; do
  [ -d "${f%.aar}" ] || unzip -qo "$f" -d "${f%.aar}"
done
for d in $AAR/*/; do
  dest=$T/classes; [[ $d == */monitor-* ]] && dest=$T/test-aar-classes
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $dest
  done
  # aapt v1 rejects <id name="x"/>: rewrite as <item type="id" name="x"/>.
  [ -d "$d"res/values ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"res/values/*.xml
done

# R and the .ap_: one -S per library res/, one extra package per library manifest.
res=(-S src/main/res); pkgs=()
for d in $AAR/*/; do
  [[ $d == */monitor-* ]] && continue
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "${d}res")
  p=$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/app-src -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melvirex.bandfriend
P
