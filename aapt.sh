#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and links the resources with aapt into R and the apk Robolectric reads.
set -e
T=target
rm -rf $T/aar/x && mkdir -p $T/aar/x $T/classes $T/test-classes $T/generated-sources/r
res=() pkgs=()
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar) out=$T/classes
  case "$aar" in */test/*) [ -e "$T/aar/main/$name.aar" ] && continue; out=$T/test-classes;; esac
  unzip -qo "$aar" -d "$T/aar/x/$name"
  for jar in "$T/aar/x/$name"/classes.jar "$T/aar/x/$name"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = $T/classes ] || continue
  [ -d "$T/aar/x/$name/res" ] && res+=(-S "$T/aar/x/$name/res")
  if [ -s "$T/aar/x/$name/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$T/aar/x/$name/AndroidManifest.xml" | cut -d'"' -f2)
    [[ " ${pkgs[*]} " == *" $p "* ]] || pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/mslindia.apk
