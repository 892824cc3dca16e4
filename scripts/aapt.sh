#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aars: their classes go into target/classes,
# their res/ to aapt, which makes R for the app and each library package and the resource table.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aars
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in "$out"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$extra"
