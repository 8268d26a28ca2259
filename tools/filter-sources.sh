#!/usr/bin/env bash
# Copy src/main/java to target/java less the files that build-excluded.txt lists
# (one path or bash glob, relative to src/main/java, per line; '#' starts the reason).
# A line '+ path' puts a file back that an earlier line left out.
# usage: filter-sources.sh SRC_JAVA EXCLUDE_LIST OUT_DIR
set -euo pipefail
src=$1
list=$2
out=$3
rm -rf "$out"
mkdir -p "$out"
cp -r "$src/." "$out/"
shopt -s globstar nullglob
cd "$out"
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
done < "$list"
find . -type d -empty -delete
echo "filter-sources: $(find . -name '*.java' | wc -l) java, $(find . -name '*.kt' | wc -l) kt files in the build"
