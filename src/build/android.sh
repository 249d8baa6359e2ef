#!/usr/bin/env bash
# Android part of the build, run by maven-antrun in generate-sources:
# unpacks each AAR dependency, puts its classes.jar on the class path (target/classes),
# makes R for the app and for every library package whose R the libraries use (Debian's aapt),
# and writes the config that tells Robolectric where the manifest and resources are.
# Usage: android.sh <local maven repository> <aar file>...
set -euo pipefail
cd "$(dirname "$0")/../.."
repo=$1; shift
top=$PWD
mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools

for f in "$@"; do
    rel=${f#"$repo"/}
    name=$(dirname "$(dirname "$rel")" | tr / .)
    dir=target/aar/$name
    if [ ! -f "$dir/.done" ]; then
        mkdir -p "$dir"
        unzip -o -q "$f" -d "$dir"
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$j" ] && { unzip -o -q "$j" -d target/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
        touch "$dir/.done"
    fi
done

packages=$(for j in target/aar/*/classes.jar; do unzip -p "$j" '*.class'; done \
    | grep -aoE '[a-zA-Z0-9_/]+/R\$' | sed 's/\/R\$$//' | tr / . | sort -u | grep -vE '^(android|com\.torvitor\.edu)$' | paste -sd: -)

res=()
[ -d src/main/res ] && res+=(-S src/main/res)
for d in target/aar/*/res; do
    [ -n "$(ls -A "$d" 2>/dev/null)" ] && res+=(-S "$d")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    -J target/generated-sources/r -F target/app.ap_ --extra-packages "$packages"

find target/generated-sources/r -name '*.java' > target/r-sources.txt
javac -nowarn -encoding UTF-8 -d target/classes @target/r-sources.txt

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/app.ap_
android_custom_package=com.torvitor.edu
PROPS
