#!/usr/bin/env bash
# Unpacks the Android libraries (aar) that Maven copied under target/aars, puts their classes on the
# class path (target/classes, test-only ones in target/test-classes) and compiles the app's resources
# with theirs through Debian's aapt into R.java and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1 package=$2 framework=$3
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aars/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar, classes dir
    local aar=$1 out=$work/$(basename "$1" .aar)
    unzip -qo "$aar" -d "$out"
    local jar
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        [ -f "$jar" ] || continue
        rm -rf "$work/jar" && unzip -qo "$jar" -d "$work/jar"
        rm -rf "$work/jar/META-INF" "$work/jar/module-info.class"
        cp -r "$work/jar/." "$2"
    done
    [ -d "$out/res" ] || return 0
    # aapt 10 reads neither <id name=".."/> in values nor android:lStar (newer than its framework).
    find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar"/d' {} +
    res_dirs+=(-S "$out/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -n1)")
}

res_dirs=() packages=()
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_dirs[@]}" \
    -A "$root/src/main/assets" -I "$framework" --custom-package "$package" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar.
find "$target/generated-sources/r" -name R.java -exec sed -i -E \
    's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
