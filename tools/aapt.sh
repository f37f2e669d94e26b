#!/usr/bin/env bash
# Build step (run by pom.xml before javac): unpacks each AAR that Maven copied to target/aar (its
# classes onto the class paths, its res for aapt), then makes R and the resource apk with aapt.
set -e
fw=${1:-/usr/share/android-framework-res/framework-res.apk}; t=${2:-target}
# R's ids are constants inlined into the classes that use them: compile everything anew each time.
rm -rf $t/aar-x $t/classes $t/test-classes $t/generated-sources/r $t/generated-sources/annotations
mkdir -p $t/aar-x $t/classes $t/test-libs $t/generated-sources/r
res="-S src/main/res"; pkgs=com.alreza.lezhua:com.core.lib.share
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n; mkdir -p $d; unzip -qo "$a" -d $d
  # test-only AARs (Robolectric's androidx.test) go to the test class path as jars
  case $n in androidx.test*) cp $d/classes.jar $t/test-libs/$n.jar; continue;; esac
  [ -f $d/classes.jar ] && unzip -qqo $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
  [ -d $d/res ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I "$fw" -J $t/generated-sources/r -F $t/resources.ap_ --custom-package com.alreza --extra-packages $pkgs
