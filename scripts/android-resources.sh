#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: puts every AAR's classes on the classpath and
# compiles the app's resources with every AAR's resources through Debian's aapt, giving R for the
# app and for each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.dramevik.app
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

res=()
pkgs=()
unpack() { # $1: AAR file, $2: where its classes go
  local d=$T/aar/$(basename "$1" .aar)
  [ -d "$d" ] && return
  unzip -q -o "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name=..>, a format on android: attrs, nor forward @id/ references
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for aar in $(tr ':' '\n' < $T/aars-main.txt); do unpack "$aar" $T/classes; done
for aar in $(tr ':' '\n' < $T/aars-test.txt); do unpack "$aar" $T/test-classes; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_

# Library code reads its own package's R: each one's inner classes extend the app's.
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
types=$(grep -o 'public static class [a-z_]*' "$R" | cut -d' ' -f4)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue
  mkdir -p "$T/generated-sources/r/${p//.//}"
  {
    echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"
  } > "$T/generated-sources/r/${p//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
