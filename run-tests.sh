#!/usr/bin/env bash
# Build and test from a clean checkout: Debian's aapt + framework resources (+ tesseract for OCR), then Maven.
set -euo pipefail
cd "$(dirname "$0")"
need=""
command -v aapt >/dev/null 2>&1 || need="$need aapt"
[ -f /usr/share/android-framework-res/framework-res.apk ] || need="$need android-framework-res"
command -v tesseract >/dev/null 2>&1 || need="$need tesseract-ocr"
[ -n "$(ls /usr/share/tesseract-ocr/*/tessdata/chi_sim.traineddata 2>/dev/null)" ] || need="$need tesseract-ocr-chi-sim"
[ -n "$(ls /usr/share/tesseract-ocr/*/tessdata/eng.traineddata 2>/dev/null)" ] || need="$need tesseract-ocr-eng"
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need >/dev/null
fi
exec mvn -B test "$@"
