#!/bin/bash
# Puts each AAR's classes.jar into the class path (target/classes) and makes R with aapt
# from src/main/res and every AAR's res.
set -e
T=${1:-target}
cd "$(dirname "$0")"
mkdir -p "$T/classes" "$T/generated-sources/r"
P="in.mitenex.echosdk:in.mitenex.library.echoAdUnits:in.mitenex.library.echoNotifications"; S=""
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    mkdir -p "$d"; (cd "$d" && unzip -qo "../$(basename "$a")")
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    touch "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$P" -F "$T/app.ap_"
