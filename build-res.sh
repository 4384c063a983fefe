#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that copy-dependencies put in target/aar,
# fixes their res for Debian's aapt 10, links the app's res and theirs in one aapt run (resource APK
# and the libraries' R classes; the committed R.java stays the app's R), writes Robolectric's
# test_config.properties and the site stand-in's key (stubs/site).
set -euo pipefail
cd "$(dirname "$0")"
A=target/aar R=target/generated-sources/r
rm -rf $A/x $A/test/classes $R
mkdir -p $A/x $A/test/classes $R target/classes target/test-classes/com/android/tools
res=() pkgs=()
for f in $A/main/*.aar $A/test/*.aar; do
  d=$A/x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $f in $A/test/*) out=$A/test/classes ;; *) out=target/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ $out = target/classes ] && [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/app.ap_ -m -J $R
rm $R/com/fenlevia/app/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.fenlevia.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/app.ap_" > target/test-classes/com/android/tools/test_config.properties
[ -f target/site.p12 ] || keytool -genkeypair -alias site -keyalg RSA -validity 3650 -storetype PKCS12 \
  -keystore target/site.p12 -storepass changeit -dname CN=poetry-site.example \
  -ext SAN=dns:poetry-site.example,dns:author-site.example >/dev/null 2>&1
