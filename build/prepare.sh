#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the aar libraries, mirrors the sources that are in
# the build (src/main/java less the pom's exclusion list) and runs Debian's aapt, which writes the R
# classes of the app and of every library package, with one set of ids, and the resource apk.
# usage: prepare.sh BASEDIR TARGET FRAMEWORK_RES EXCLUDES
set -e
base=$1; target=$2; fw=$3; excludes=$4
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# 1. the sources in the build: a mirror of src/main/java less the excluded files
rm -rf "$target/src-main"; mkdir -p "$target/src-main"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's#^\./##' | sort > "$target/all-sources.txt"
echo "$excludes" | tr -s ' \t' '\n\n' | sed '/^$/d' | sort -u > "$target/excluded-sources.txt"
comm -23 "$target/all-sources.txt" "$target/excluded-sources.txt" | while read -r f; do
  mkdir -p "$target/src-main/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$target/src-main/$f"
done

# 2. the aars: classes into target/classes (main) or target/test-classes (test), res kept for aapt
unz() { unzip -qo "$@" 2>/dev/null || [ $? -eq 11 ]; }
res_args=(); pkgs=()
for scope in main test; do
  for a in "$target"/aars/$scope/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar); d="$target/aar/$n"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unz "$a" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    out="$target/classes"; [ $scope = test ] && out="$target/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unz "$j" -x 'META-INF/*' -d "$out"
    done
    if [ $scope = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# 3. aapt: R.java for the app and each library package, and the resource apk Robolectric reads
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
