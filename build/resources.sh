#!/usr/bin/env bash
# Android resource step of the Maven build (no Gradle here): unpacks each AAR that
# maven-dependency-plugin copied into $OUT/aar, puts its classes on the class path
# (target/classes; androidx.test ones into target/test-classes), and runs aapt over the
# app's resources and every AAR's res/ to make R.java and $OUT/resources.ap_.
set -euo pipefail
OUT=${1:-target}
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r" "$OUT/aar-unpacked"
resdirs=()
packages=()
for aar in "$OUT"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$OUT/aar-unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      androidx.test*) dest="$OUT/test-classes" ;;
      *) dest="$OUT/classes" ;;
    esac
    unzip -q -o "$dir/classes.jar" -d "$dest"
  fi
  case "$name" in androidx.test*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_" \
  --extra-packages "$extra"
