#!/usr/bin/env bash
# Build step run by pom.xml: unpacks the AARs that Maven copied to target/aars, links the app's and
# the AARs' resources with aapt (R.java and target/resources.ap_), and puts the AARs' classes where
# javac and Robolectric find them (test-only AARs go to target/test-classes).
set -euo pipefail
t=target
case "$1" in
unpack)
  rm -rf $t/aar && mkdir -p $t/aar
  for a in $t/aars/*.aar; do
    n=$(basename "$a" .aar); mkdir -p $t/aar/$n; unzip -qo "$a" -d $t/aar/$n
  done ;;
link)
  mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
  res=(); pkgs=()
  for d in $t/aar/*; do
    case $(basename $d) in monitor-*|espresso-idling-resource-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
    if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
      res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    fi
  done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
  cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=calrenor.io.shivanicollege
P
  ;;
esac
