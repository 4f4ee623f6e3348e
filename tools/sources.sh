#!/bin/bash
# Lays out the sources the build compiles: src/main/java and stubs/*/java, less every file named in
# app/excluded-sources.txt (the exclusion list: "<path from the project root>  <why it can't compile yet>").
# usage: sources.sh <project root> <out dir>
set -euo pipefail
ROOT=$1; OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$ROOT/src/main/java/." "$OUT/"
for s in "$ROOT"/stubs/*/java; do [ -d "$s" ] && cp -r "$s/." "$OUT/"; done
n=0
while read -r path _; do
  case "$path" in ''|'#'*) continue;; esac
  f="$OUT/${path#src/main/java/}"
  [ -f "$f" ] || { echo "excluded-sources.txt names a missing file: $path" >&2; exit 1; }
  rm "$f"; n=$((n+1))
done < "$ROOT/app/excluded-sources.txt"
echo "sources: $(find "$OUT" -type f | wc -l) files, $n excluded"
