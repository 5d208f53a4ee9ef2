#!/bin/sh
# Unpacks the AAR libraries, puts their classes on the class path and links the app's resources
# with Debian's aapt 1 (see README). The committed R.java of the app is kept; libraries get theirs.
set -e
out=$PWD/target
cd "$out/aar"
res="" pkgs=""
for f in *.aar; do
    d=${f%.aar}
    [ -d "$d" ] || unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        # aapt 1 reads no <id name="x"/> in values
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res="$res -S $out/aar/$d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
cd "$out/.."
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "${pkgs#:}"
rm "$out/generated-sources/r/com/dorletec/audiovideomixer/R.java"
