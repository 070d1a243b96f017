#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied into target/aar/<scope>/
# (their classes into target/classes, or target/test-classes for test scope) and runs Debian's
# aapt over the app's resources and theirs: R.java into target/generated-sources/aapt, the
# resource apk that Robolectric reads into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
res_args=(-S src/main/res)
packages=br.com.brivora.core
for aar in "$target"/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir="$target/aar-unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes="$target/classes"
    [ "$scope" = test ] && classes="$target/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ "$scope" != test ] && [ -s "$dir/R.txt" ]; then
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" "${asset_args[@]}" \
    -J "$target/generated-sources/aapt" \
    -F "$target/resources.ap_" \
    --extra-packages "$packages"
