#!/bin/sh
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# $B/aar (main) and $B/aar-test (tests), puts their classes on the class path
# ($B/classes, $B/test-classes), then links src/main/res with the AARs' res by aapt into
# the R classes ($B/generated-sources/r) and the resource apk Robolectric reads.
set -e
B="$1"; FRAMEWORK="$2"
rm -rf "$B/aar-x" "$B/generated-sources/r"
mkdir -p "$B/aar-x" "$B/classes" "$B/test-classes" "$B/generated-sources/r"
unpack() { # aar, class dir
  d="$B/aar-x/$(basename "$1" .aar)"
  unzip -o -qq "$1" classes.jar 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || test $? -eq 11
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -o -qq "$j" '*.class' 'META-INF/*.kotlin_module' -x 'META-INF/versions/*' -d "$2" 2>/dev/null || test $? -eq 11; }
  done
  return 0
}
for a in "$B"/aar/*.aar; do unpack "$a" "$B/classes"; done
for a in "$B"/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" "$B/test-classes"; done
RES=""; PKGS="gta.colmena.digital:androidx.room"
for d in "$B"/aar-x/*; do
  case "$d" in */monitor-*|*/espresso-*) continue;; esac
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ "$p" != androidx.core ] && PKGS="$PKGS:$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -A src/main/assets -I "$FRAMEWORK" \
  -J "$B/generated-sources/r" --extra-packages "$PKGS" -F "$B/resources.ap_"
