#!/bin/bash
# Unpacks each AAR of target/aar-files into target/aar/<artifactId>/ and merges the classes into target/classes.
set -e
cd "$(dirname "$0")/target"
rm -rf aar classes; mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n"; unzip -q -o "$f" -d "aar/$n"; rm -rf "aar/$n/jni"
  for j in "aar/$n/classes.jar" aar/$n/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d classes; fi
  done
done
# dagger-android(-support) 2.23.2 predate AndroidX: name the support-library classes they use by their
# AndroidX names, as Jetifier does in an Android build.
python3 ../jetify.py classes/dagger/android
# Debian's aapt is aapt 1: rewrite the aapt2-only forms the libraries use (values, forward @id refs).
find aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' {} +
find aar -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
