#!/usr/bin/env bash
# Links src/main/res with the resources of the AARs in target/aars (Debian's aapt) into
# target/res.apk, writes the libraries' R classes to target/generated-sources/r and unpacks the
# AARs' classes into target/classes.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes
res=() pkgs=()
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # aapt v1 reads neither AAPT2's <id/> nor android:lStar, which its framework-res lacks
  sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/; s/name="android:lStar"/name="android_lStar" format="float"/' "$d"/res/values/*.xml 2>/dev/null || true
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm generated-sources/r/com/calvabex/previsoes/R.java
