#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into target/classes, res/ to aapt), generates R
# with constant ids through Debian's aapt, and writes Robolectric's test_config.properties.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aarfiles/*.aar; do
  n=$(basename "$f" .aar)
  [ -d $T/aar/$n ] || { mkdir -p $T/aar/$n; unzip -qo "$f" -d $T/aar/$n; }
done
S=""; P=""
for d in $T/aar/*; do
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x "META-INF/*" 2>/dev/null)
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${P#:} -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.milatec.kubusi
P
