#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class path (target/classes),
# and links src/main/res with the AARs' res by Debian's aapt2 into R.java and the resources apk
# that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.renralin.namozvaqti
mkdir -p $T/aars $T/flat $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
stamp=$T/aars/.stamp
if [ ! -f $stamp ] || [ $T/aars.txt -nt $stamp ] || [ build/resources.sh -nt $stamp ]; then
  rm -rf $T/flat/*.zip; : > $T/aars/packages.txt
  for aar in $(sed 's/\\n/ /g; s/:/ /g' $T/aars.txt); do
    [ -f "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -n "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -n "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    echo "$pkg" >> $T/aars/packages.txt
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o $T/flat/$(basename "$d").zip || true
    fi
  done
  touch $stamp
fi
rm -f $T/app.zip
aapt2 compile --dir src/main/res -o $T/app.zip
libs=(); for z in $T/flat/*.zip; do libs+=("$z"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml -o $T/resources.ap_ \
  --java $T/generated-sources/r "${assets[@]}" "${libs[@]}" -R $T/app.zip --auto-add-overlay
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' $R
for pkg in $(sort -u $T/aars/packages.txt); do
  [ "$pkg" = "$APP" ] && continue
  dir=$T/generated-sources/r/${pkg//.//}; mkdir -p $dir
  { echo "package $pkg;"; echo "public final class R {"
    grep -o 'public static class [a-z]*' $R | awk -v app=$APP '{print "  public static class " $4 " extends " app ".R." $4 " {}"}'
    echo "}"; } > $dir/R.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
P
