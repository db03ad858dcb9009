#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aar-files, puts
# their classes in target/aar-classes, links the app's and their resources with Debian's aapt
# (R for the app and every AAR package) and tells Robolectric where the linked resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
rm -rf "$t/aars" "$t/aar-classes" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/aar-classes" "$t/generated-sources/r" "$t/tmp" "$t/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for aar in "$t"/aar-files/*.aar; do
  dir=$t/aars/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$t/aar-classes" && jar xf "$jar")
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.sellerix.bestdownloader.allvideodownloader
PROPS
