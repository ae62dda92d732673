#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path, links the app's and the
# libraries' resources with Debian's aapt, writes R for every package that reads one, and tells
# Robolectric where the linked resources are.
set -eu
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$T/aar-x" "$T/aar-res" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

stamp="$T/aar-x/.stamp"
# an AAR newly added to the pom keeps its repository date, so one not yet unpacked also counts
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar" -newer "$stamp" -name '*.aar' | head -1)" ] \
   || [ -n "$(for a in "$T"/aar/*.aar; do [ -d "$T/aar-x/$(basename "$a" .aar)" ] || echo "$a"; done)" ]; then
  rm -rf "$T/aar-res"/*
  for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar); x="$T/aar-x/$name"
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    out="$T/classes"; case "$name" in monitor-*) out="$T/test-classes";; esac
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$out" -x 'META-INF/*'
    done
    # the old support libraries only lend their classes to the pre-androidx libraries
    case "$name" in support-*|recyclerview-v7-*) rm -rf "$x/res";; esac
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      r="$T/aar-res/$name"; cp -r "$x/res" "$r"
      # aapt v1: library attrs may not redeclare a format for android: attrs, and layouts may not
      # forward-reference ids; <id> tags are written as <item type="id">
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g; s/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$r" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      find "$r" -path "*/values*" -name "*.xml" -exec sed -i "/name=\"android:lStar\"/d" {} +
    fi
  done
  touch "$stamp"
fi

pkgs=$(for m in "$T"/aar-x/*/AndroidManifest.xml; do d=$(dirname "$m"); [ -d "$T/aar-res/$(basename "$d")" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u)
extra="com.jalvavio:app:com.jalvavio.askiconnect:com.jalvavio.vendingdex:app.resources:com.jalvavio.imagerecognition"
for p in $pkgs; do extra="$extra:$p"; done
libres=(); for r in "$T"/aar-res/*; do [ -d "$r" ] && libres+=(-S "$r"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${libres[@]}" "${assets[@]}" -I "$FW" -F "$T/resources.ap_" --extra-packages "$extra" 2>&1 | { grep -v "nothing matches overlay file" || true; }

# androidx.core reads android:lStar (API 31), which framework-res (API 29) lacks: the attr is left out
# of the link above, and its styleable index points at the library's own lStar attr
grep -rl 'int ColorStateListItem_lStar' "$T/generated-sources/r" | xargs sed -i -E \
  's/^(\s*)public static final int ColorStateListItem_lStar ?= ?([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.jalvavio.android
P
