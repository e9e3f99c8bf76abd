#!/bin/bash
# Builds the native-lib stand-in: build.sh JAVA_HOME OUTDIR -> OUTDIR/libnative-lib.so (gcc, any Linux arch).
set -e
src="$(dirname "$0")/native-lib.c"
jni=""
for home in "$1" "$1/.." "$JAVA_HOME" "$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")"; do
  if [ -n "$home" ] && [ -f "$home/include/jni.h" ]; then jni="$home/include"; break; fi
done
[ -n "$jni" ] || { echo "jni.h not found (install a JDK, or set JAVA_HOME)" >&2; exit 1; }
mkdir -p "$2"
out="$2/libnative-lib.so"
if [ ! -f "$out" ] || [ "$src" -nt "$out" ]; then
  gcc -shared -fPIC -O2 -I"$jni" -I"$jni/linux" "$src" -o "$out"
fi
