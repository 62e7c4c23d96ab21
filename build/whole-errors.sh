#!/usr/bin/env bash
# Compiles the whole of src/main/java (profile 'whole') and lists the errors left, file by file.
# Usage: build/whole-errors.sh [path prefix under src/main/java to filter on]
# Kotlin's errors come first: javac's show only once the Kotlin sources compile.
cd "$(dirname "$0")/.." || exit 1
mvn -B -Pwhole compile > target/whole.log 2>&1
grep -E '^\[ERROR\] /.*\.(kt|java)(: \(|:[0-9]+: error)' target/whole.log | sed -E 's#^\[ERROR\] .*/(src/main/java|generated-sources/main)/##' | sort -u > target/whole-errors.txt
grep -E "^${1:-}" target/whole-errors.txt | sed -E 's/(\.kt|\.java):.*/\1/' | uniq -c
echo "$(grep -cE "^${1:-}" target/whole-errors.txt) errors (details: target/whole-errors.txt)"
