#!/bin/sh
# Run by the Maven build (generate-sources). Maven puts no AAR on a class path, so this unpacks the
# classes of each AAR that the dependency plugin copied (the app's into target/classes, the
# test-only ones into target/test-classes), then compiles the app's and the AARs' resources with
# Debian's aapt into the R classes and the resource package that Robolectric loads.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/unpacked
res="-S src/main/res"
packages=""
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    case "$aar" in
        */test/*) [ -f "$T/aar/main/$name.aar" ] && continue; classes=$T/test-classes ;;
        *) classes=$T/classes ;;
    esac
    dir=$T/aar/unpacked/$name
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
    if [ $classes = $T/classes ]; then
        [ -d "$dir/res" ] && res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    --extra-packages "${packages#:}" -J $T/generated-sources/r -F $T/resources.ap_
