#!/usr/bin/env bash
# Android resource + AAR step for a Maven/Robolectric build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copy-dependencies
# has copied every AAR to target/aar-files/ (main scope) and target/aar-files-test/ (all scopes).
#
#   1. jar-extracts each main AAR's classes.jar (and libs/*.jar) into target/classes
#      (test-only AARs into target/test-classes) so javac and surefire see them;
#   2. aapt2-compiles each AAR's res/ and the app's src/main/res;
#   3. aapt2-links them against Debian's API 29 framework-res.apk into one resource apk
#      and generates R.java for the app package and every library package that has
#      resources (--extra-packages);
#   4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
#   Library assets (pdfbox-android's fonts and glyph lists) are merged with the app's into
#   target/aapt/assets and linked with -A.
#
# usage: android-res.sh <basedir> <build-dir> <r-package> [min-sdk] [target-sdk]
set -euo pipefail

BASE=$(cd "$1" && pwd)
TARGET=$2
mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
RPKG=$3
MINSDK=${4:-21}
TARGETSDK=${5:-33}

AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
AARS=$TARGET/aars
AARS_TEST=$TARGET/aars-test
OUT=$TARGET/aapt
GEN=$TARGET/generated-sources/r
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
mkdir -p "$OUT/compiled" "$GEN" "$CLASSES" "$TEST_CLASSES/com/android/tools"

# --- 0. unzip AARs (name-version.aar is immutable: unzip once, drop stale versions) -
unpack_all() { # <dir of .aar files> <dest root>
  local f n
  mkdir -p "$2"
  for d in "$2"/*/; do  # drop dirs of AARs no longer in the dependency set
    [ -d "$d" ] || continue; n=$(basename "$d")
    [ -f "$1/$n.aar" ] || rm -rf "$d" "$OUT/compiled/$n.zip"
  done
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    if [ ! -f "$2/$n/.stamp" ]; then
      rm -rf "${2:?}/$n"; mkdir -p "$2/$n"
      (cd "$2/$n" && jar xf "$f") && touch "$2/$n/.stamp"
    fi
  done
}
unpack_all "$TARGET/aar-files" "$AARS"
if [ -d "$TARGET/aar-files-test" ]; then unpack_all "$TARGET/aar-files-test" "$AARS_TEST"; fi

# The package attribute of an AAR's manifest = the Java package of its R class.
aar_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

# --- 1. classes -----------------------------------------------------------------
extract_jars() { # <aar dir> <dest dir>
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$dest" && jar xf "$j") # jar (JDK) instead of unzip: no extra package needed
  done
  rm -rf "$dest/META-INF/MANIFEST.MF"
}
main_aars=()
for d in "$AARS"/*/; do
  d=${d%/}; [ -d "$d" ] || continue
  main_aars+=("$d")
  extract_jars "$d" "$CLASSES"
done
if [ -d "$AARS_TEST" ]; then
  for d in "$AARS_TEST"/*/; do
    d=${d%/}; name=$(basename "$d")
    [ -d "$AARS/$name" ] && continue  # already on the main class path
    extract_jars "$d" "$TEST_CLASSES"
  done
fi

# --- 2. compile resources ---------------------------------------------------------
lib_inputs=()
extra_pkgs=()
for d in "${main_aars[@]}"; do
  name=$(basename "$d")
  pkg=$(aar_package "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$OUT/compiled/$name.zip
    if [ ! -f "$z" ] || [ -n "$(find "$d/res" -newer "$z" -print -quit)" ]; then
      "$AAPT2" compile --dir "$d/res" -o "$z"
    fi
    lib_inputs+=(-R "$z")
  fi
  # every library that has symbols in R.txt references its own R class
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$RPKG" ]; then
    extra_pkgs+=("$pkg")
  fi
done
app_zip=$OUT/compiled/app.zip
rm -f "$app_zip"
if [ -d "$APP_RES" ]; then "$AAPT2" compile --dir "$APP_RES" -o "$app_zip"; fi

# --- 2b. assets: every AAR's assets/ plus the app's ---------------------------------
ASSETS=$OUT/assets
rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for d in "${main_aars[@]}" "$APP_ASSETS"; do
  src=$d; [ "$d" != "$APP_ASSETS" ] && src=$d/assets
  if [ -d "$src" ]; then cp -r "$src"/. "$ASSETS"/; fi
done

# --- 3. link ----------------------------------------------------------------------
includes=(-I "$FRAMEWORK")
extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
args=(link -o "$OUT/resources.ap_"
      "${includes[@]}"
      --manifest "$MANIFEST"
      --min-sdk-version "$MINSDK" --target-sdk-version "$TARGETSDK"
      --auto-add-overlay
      --java "$GEN" --custom-package "$RPKG"
      --output-text-symbols "$OUT/R.txt")
[ -n "$extra" ] && args+=(--extra-packages "$extra")
if [ -n "$(ls -A "$ASSETS")" ]; then args+=(-A "$ASSETS"); fi
# every library is an overlay (-R); the app's res comes last and wins.
args+=("${lib_inputs[@]}")
[ -f "$app_zip" ] && args+=(-R "$app_zip")
"$AAPT2" "${args[@]}"

# --- 4. Robolectric build-system API --------------------------------------------
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$RPKG
EOF
echo "android-res: $(( ${#lib_inputs[@]} / 2 )) AAR res sets linked; R packages: $RPKG:${extra}"
