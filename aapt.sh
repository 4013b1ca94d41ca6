#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars and
# target/test-aars (those that the app does not use), gathers their classes, and has Debian's aapt
# make R and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
res=()
pkgs=()
for kind in aars test-aars; do
  rm -rf $kind-classes && mkdir -p $kind-classes
  for aar in $kind/*.aar; do
    [ $kind = aars ] || [ ! -f "aars/${aar#*/}" ] || continue
    dir=unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $kind-classes
    done
    [ $kind = aars ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=($(grep -o ' package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
  done
done
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  -F resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
