#!/bin/bash
# Builds the stand-in native libraries of com.jd.jdaisfrontend.ttsengine with the machine's gcc:
# libnative_tts.so (jdtts.c) and the empty companions the code loads first (c++_shared, pcre, world).
# usage: build.sh <java home> <out dir>
set -euo pipefail
JH=$1; OUT=$2; SRC=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT"
gcc -O2 -shared -fPIC -I"$JH/include" -I"$JH/include/linux" "$SRC/jdtts.c" -o "$OUT/libnative_tts.so" -lm -lpthread
for l in c++_shared pcre world; do echo "" | gcc -shared -fPIC -x c - -o "$OUT/lib$l.so"; done
