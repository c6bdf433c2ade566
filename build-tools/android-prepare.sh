#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies that Maven copied into
# target/aar-files, puts their classes on the class paths, and runs Debian's aapt to make R
# (package com.elsavan.examination) and the resource apk that Robolectric loads.
set -euo pipefail
target="$1"
jetifier_cp="${2:-}"
# a run by hand reuses the class path of the last Maven run
if [ -n "$jetifier_cp" ]; then echo "$jetifier_cp" > "$target/jetifier.classpath"
elif [ -f "$target/jetifier.classpath" ]; then jetifier_cp="$(cat "$target/jetifier.classpath")"; fi
base="$(pwd)"
unpacked="$target/aar-unpacked"
rdir="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$unpacked" "$rdir.new"
mkdir -p "$unpacked" "$rdir.new" "$target/classes" "$target/test-classes"

res_args=()
packages=()
for scope in main test; do
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    dir="$unpacked/$name"
    # SmartRefreshLayout is compiled against the old support library: jetify it first
    if [[ "$name" == refresh-layout-* ]] && [ -n "$jetifier_cp" ]; then
      java -cp "$jetifier_cp" build-tools/Jetify.java "$aar" "$unpacked/$name-jetified.aar"
      aar="$unpacked/$name-jetified.aar"
    fi
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 does not read three forms that aapt2 writes into AAR resources
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      [ -d "$dir/res/layout" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      res_args+=(-S "$dir/res")
    fi
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
      pkg="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

# plain jars compiled against the old support library (the paho Android service): jetified, and
# put into target/classes, which comes before the original jar on the class paths
for jar in "$target/aar-files/jetify"/*.jar; do
  [ -e "$jar" ] && [ -n "$jetifier_cp" ] || continue
  java -cp "$jetifier_cp" build-tools/Jetify.java "$jar" "$unpacked/$(basename "$jar" .jar)-jetified.jar"
  unzip -q -o "$unpacked/$(basename "$jar" .jar)-jetified.jar" -d "$target/classes" -x 'META-INF/*'
done

extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --custom-package com.elsavan.examination "${extra[@]}" \
  -J "$rdir.new" -F "$target/resources.ap_"
rm -rf "$rdir" && mv "$rdir.new" "$rdir"

# where Robolectric finds the app's resources and manifest
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.elsavan.examination
PROPS
