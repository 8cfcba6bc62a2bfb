#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ for aapt) and makes R and
# the resource package that Robolectric reads. Called by the pom at generate-sources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/aar-x
gen=$target/generated-sources/r
mkdir -p "$out" "$gen" "$target/classes" "$target/test-classes"
pkgs=(); res=()
for f in "$target"/aar/*.aar; do
  n=$(basename "$f" .aar); d=$out/$n
  [ -d "$d" ] || unzip -qqo "$f" -d "$d"
  dest=$target/classes
  case $n in androidx.test.*) dest=$target/test-classes;; esac
  [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -x "META-INF/*" -d "$dest" || [ $? = 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
