#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), and runs Debian's aapt over the app's
# res/ and every AAR's res/ to make the R classes and the resource apk that Robolectric loads (with the
# app's assets/). target/classes is emptied first, so that no class of a file now left out of the build
# lingers from an earlier build.
set -euo pipefail
base="$1"; target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/aar-res" "$target/generated-sources/r" "$target/classes"
mkdir -p "$target/aar" "$target/aar-res" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
packages=com.samsung.android.app.watchmanager2
resargs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes" >/dev/null; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aar-res/$name"
    # aapt v1 reads neither <id name=".."/> nor format on framework attrs, nor the API 31 android:lStar
    find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' {} +
    resargs+=(-S "$target/aar-res/$name")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -d "$dir/res" ]; then packages="$packages:$pkg"; fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" -A "$base/src/main/assets" \
  -I "$framework" --custom-package com.samsung.android.app.watchmanager --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"
# androidx reads ColorStateListItem_android_lStar, which the API 29 framework can't declare: alias core's lStar
find "$target/generated-sources/r" -name R.java -exec sed -i -E \
  's#(public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar=\3;#' {} +
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.samsung.android.app.watchmanager
PROPS
