#!/bin/bash
# aapt v1: R.java for the app package and for every AAR package that has resources,
# plus the binary resources APK that Robolectric loads.
# usage: aapt.sh <project root> <app builddir> <extracted-aar dir>...
set -euo pipefail
BASE=$1; OUT=$2; shift 2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # apt-get install -y aapt android-framework-res (API 29)
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2; exit 1; }
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aars in "$@"; do
  for d in "$aars"/*/; do
    [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ] || continue
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    RES_ARGS+=(-S "${d%/}/res")
    # the first commit's own R.java files stay as they are: no R is generated again for their packages
    [ "$p" != "$APP_PKG" ] && [ ! -f "$BASE/src/main/java/${p//.//}/R.java" ] && PKGS+=("$p")
  done
done
# the code's own packages whose R it uses (app/r-packages.txt, one a line)
while read -r p _; do case "$p" in ''|'#'*) ;; *) PKGS+=("$p");; esac; done < "$BASE/app/r-packages.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r" "$OUT/assets"
ASSETS="$BASE/src/main/assets"; [ -d "$ASSETS" ] || ASSETS="$OUT/assets"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$ASSETS" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
