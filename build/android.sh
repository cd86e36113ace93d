#!/usr/bin/env bash
# Run by Maven in generate-sources, after dependency:copy-dependencies has put the AARs in
# target/aar. Unpacks each AAR, puts its classes where javac and Robolectric find them
# (androidx.test's into target/test-classes, the others into target/classes), and links the app's
# resources with every AAR's resources through Debian's aapt, which writes com.telmetia.boomoji.R,
# the libraries' R classes (one set of ids) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=()
packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  unzip -qo "$aar" -d "$dir"
  case "$name" in
    androidx.test*) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  if [ -f "$dir/classes.jar" ]; then
    # exit code 11: the jar holds nothing but META-INF (support-v4 is only a bundle of others)
    unzip -qqo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  fi
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
