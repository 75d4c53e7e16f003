#!/usr/bin/env bash
# Compiles into a build folder of one's own (default target): bash build/check.sh [dir]; errors in $dir.log
dir=${1:-target}
cd "$(dirname "$0")/.."
mvn -q -B -o compile -DbuildDir="$PWD/$dir" > "$dir.log" 2>&1; rc=$?
grep -E "^\[ERROR\] .*\.(kt|java)|^e: |error:" "$dir.log" | sort -u > "$dir.errors"
echo "rc=$rc errors=$(wc -l < "$dir.errors") (see $dir.errors)"
