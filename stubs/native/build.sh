#!/usr/bin/env bash
# Builds the stand-ins of the native algorithm libraries (one lib<name>.so per <name>.c here) into $1.
set -euo pipefail
src=$(cd "$(dirname "$0")" && pwd); out=$1
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for c in "$src"/*.c; do
  [ -f "$c" ] || continue
  n=$(basename "$c" .c); so=$out/lib$n.so
  [ "$so" -nt "$c" ] && [ -z "$(find "$src" -name '*.h' -newer "$so")" ] && continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$so" "$c" -lm
done
