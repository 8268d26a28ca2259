#!/usr/bin/env bash
# Copy src/main/java to OUT_DIR less the files that each EXCLUDE_LIST lists
# (one path or bash glob, relative to src/main/java, per line; '#' starts the reason).
# A line '+ path' puts a file back that an earlier line of the same list left out.
# With --only LIST, OUT_DIR keeps only the files that LIST selects (its lines and '+' lines read as above).
# usage: filter-sources.sh SRC_JAVA OUT_DIR [--only LIST] [EXCLUDE_LIST ...]
set -euo pipefail
src=$(realpath "$1")
out=$2
shift 2
only=
if [ "${1:-}" = --only ]; then only=$(realpath "$2"); shift 2; fi
shopt -s globstar nullglob

# remove from DIR what LIST selects; '+' lines copy a file back from src
apply() {
  local list dir=$2 line pattern f
  list=$(realpath "$1")
  ( cd "$dir"
    while IFS= read -r line; do
      pattern=${line%%#*}
      pattern=$(echo "$pattern" | xargs)
      [ -z "$pattern" ] && continue
      if [ "${pattern:0:1}" = "+" ]; then
        f=$(echo "${pattern:1}" | xargs)
        mkdir -p "$(dirname "$f")" && cp "$src/$f" "$f"
        continue
      fi
      for f in $pattern; do rm -rf -- "$f"; done
    done < "$list" )
}

rm -rf "$out"
mkdir -p "$out"
cp -r "$src/." "$out/"
if [ -n "$only" ]; then
  rest=$(mktemp -d)
  cp -r "$src/." "$rest/"
  apply "$only" "$rest"
  (cd "$rest" && find . -type f) | while IFS= read -r f; do rm -f "$out/$f"; done
  rm -rf "$rest"
fi
for list in "$@"; do apply "$list" "$out"; done
find "$out" -type d -empty -delete
echo "filter-sources: $(find "$out" -name '*.java' | wc -l) java, $(find "$out" -name '*.kt' | wc -l) kt files in the build"
