#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes into target/classes, makes R and the
# resource package (target/app.ap_) with Debian's aapt, and makes the server stand-in's TLS keystore.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || true
    done
    # aapt v1 does not read the aapt2 shorthand <id name="x"/>
    grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item name="\1" type="id"/>#g' || true
  fi
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -f "$d/classes.jar" ] || continue
  n=$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$" || true)
  [ "$n" = 0 ] || pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $t/generated-sources/r -F $t/app.ap_
if [ ! -f $t/stubs.p12 ]; then
  san=$(grep -v '^#' stubs/hosts | awk 'NF {print "dns:" $2}' | paste -sd, -)
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 -keystore $t/stubs.p12 \
    -storepass changeit -keypass changeit -dname CN=localhost -ext "SAN=$san" >/dev/null 2>&1
fi
