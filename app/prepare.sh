#!/bin/bash
# Runs before compilation (generate-sources):
#  1. target/src: links to every source of ../src/main/java except those named in ../excluded-sources.txt
#     (files that don't compile yet), plus the stand-ins of outside code in ../stubs/android/java; the data-binding
#     mapper is written for the layouts present;
#  2. aapt (Debian's, Android 10's) compiles ../src/main/res with the libraries' res into target/resources.ap_,
#     the resource apk Robolectric loads, and writes com.ssbpl.xts.R and each library's R into target/generated-sources/r;
#  3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the apk and manifest are.
set -e
cd "$(dirname "$0")"
root=$(cd .. && pwd); t=$root/app/target; aar=$root/android-libs/target/aar
rm -rf "$t/src" "$t/generated-sources/r"; mkdir -p "$t/src" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
link_tree() {  # $1 source root, $2 exclusion list (may be missing)
  (cd "$1" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$t/all.txt"
  if [ -f "$2" ]; then grep -v '^\s*\(#\|$\)' "$2" | sort -u > "$t/excl.txt"; else : > "$t/excl.txt"; fi
  comm -23 "$t/all.txt" "$t/excl.txt" | while read -r f; do
    mkdir -p "$t/src/$(dirname "$f")"; ln -sf "$1/$f" "$t/src/$f"
  done
}
link_tree "$root/src/main/java" "$root/excluded-sources.txt"
[ -d "$root/stubs/android/java" ] && link_tree "$root/stubs/android/java" /dev/null
# The data-binding mapper for the layouts present (layout-mapper.py): LayoutBinderMapper names all 185 layouts of the
# finished app; the build compiles it with the entries whose layout and binding classes are in.
m="$t/src/unnamed/LayoutBinderMapper.java"
if [ -L "$m" ]; then python3 "$root/app/layout-mapper.py" "$root/src/main/res" "$t/src" < "$(readlink "$m")" > "$m.tmp"; mv "$m.tmp" "$m"; fi
echo "prepare: $(find "$t/src" -type l | wc -l) sources in the build"

res=(-S "$root/src/main/res"); pkgs=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.ssbpl.xts
PROPS
