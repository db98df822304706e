#!/usr/bin/env bash
# Recomputes not-yet-built.txt: builds, adds the files that fail to the list, and builds again until the build is clean.
# To try bringing files in, take their lines off the list first (or empty it), then run this.
set -u
cd "$(dirname "$0")/.." && mkdir -p target
for round in $(seq 1 30); do
  mvn -o -q -B compile > target/relist.log 2>&1 && { echo "clean after $round build(s)"; exit 0; }
  failing=$(grep -oE "$PWD/target/(src|stubs)/[^:]+\.(kt|java)" target/relist.log | sed "s#$PWD/target/src/##;s#$PWD/target/stubs/#stubs/#" | sort -u)
  [ -n "$failing" ] || { grep ERROR target/relist.log | head -20; exit 1; }
  echo "build $round: $(echo "$failing" | wc -l) failing"
  { cat not-yet-built.txt; echo "$failing"; } | sort -u -o not-yet-built.txt
done
exit 1
