#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied, puts their classes on the class path, and has aapt build R and the resources apk that
# Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for scope in main test; do
    for f in "$t"/aar-files/$scope/*.aar; do
        [ -e "$f" ] || continue
        d="$t/aar/$scope/$(basename "$f" .aar)"
        mkdir -p "$d" && unzip -qo "$f" -d "$d"
        out="$t/test-classes"; [ $scope = main ] && out="$t/classes"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
        done
        if [ $scope = main ] && [ -d "$d/res" ]; then
            # aapt 1 does not know the <id name="x"/> shorthand.
            find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$d/res")
        fi
        if [ $scope = main ] && [ -s "$d/R.txt" ]; then
            pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
echo "android_resource_apk=$(pwd)/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
