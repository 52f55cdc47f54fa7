#!/bin/bash
# Android build steps that Maven has no plugin for, run from maven-antrun-plugin:
#  1. unpack each AAR copied by maven-dependency-plugin (AARS_DIR/{main,test}/*.aar) into its
#     own directory (classes.jar, res/, AndroidManifest.xml, R.txt ...);
#  2. compile src/main/res + every AAR's res/ with Debian's aapt (v1) into one resources apk
#     for Robolectric's binary resources mode; ids of src/main/res/values/public.xml stay fixed;
#  3. generate R.java for the library packages only (never for the app's own packages, whose
#     R.java files are committed) into R_DIR;
#  4. write the manifest Robolectric reads (main manifest + <application> children of the test
#     AARs' manifests, e.g. ui-test-manifest's ComponentActivity) and
#     TEST_CLASSES/com/android/tools/test_config.properties.
set -euo pipefail
: "${BASEDIR:?}" "${AARS_DIR:?}" "${OUT_DIR:?}" "${R_DIR:?}" "${FRAMEWORK_RES:?}" "${TEST_CLASSES:?}"
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
TEST_MANIFEST=$BASEDIR/src/test/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "android-prepare: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# 1. unpack AARs (once per AAR file)
for scope in main test; do
  for aar in "$AARS_DIR/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      if command -v unzip >/dev/null; then unzip -q -o "$aar" -d "$dir"; else (cd "$dir" && jar xf "$aar"); fi
      touch "$dir/.unpacked"
    fi
  done
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
STAMP=$OUT_DIR/.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$MANIFEST" "$APP_RES" "$AARS_DIR" "$BASEDIR/tools" ${TEST_MANIFEST:+$(ls "$TEST_MANIFEST" 2>/dev/null)} ${EXTRA_ASSETS:+$(ls -d "$EXTRA_ASSETS" 2>/dev/null)} -newer "$STAMP" -print -quit 2>/dev/null)" ] \
   && [ -f "$TEST_CLASSES/com/android/tools/test_config.properties" ]; then
  exit 0   # up to date
fi

# 2./3. resources
rm -rf "$OUT_DIR" "$R_DIR"; mkdir -p "$OUT_DIR/lib-res" "$OUT_DIR/r-gen" "$OUT_DIR/assets" "$R_DIR"
S_ARGS=(); PKGS=()
for dir in "$AARS_DIR"/main/*/ "$AARS_DIR"/test/*/; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$OUT_DIR/lib-res/$name"
    S_ARGS+=(-S "$OUT_DIR/lib-res/$name")
  fi
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$OUT_DIR/assets/"; fi
done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$OUT_DIR/assets/"
# assets kept outside the repo (the exercise catalogue), when that folder exists
if [ -n "${EXTRA_ASSETS:-}" ] && [ -d "$EXTRA_ASSETS" ]; then cp -r "$EXTRA_ASSETS/." "$OUT_DIR/assets/"; fi
PKGS=($(printf '%s\n' "${PKGS[@]}" | sort -u))
# aapt v1 does not know aapt2's short <id name="x"/> form: rewrite it as <item type="id">.
grep -rl '<id ' "$OUT_DIR/lib-res" --include='*.xml' | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' || true
APP_S=(); [ -d "$APP_RES" ] && APP_S=(-S "$APP_RES")

# manifest for Robolectric (Robolectric reads the one compiled into the resources apk)
ROBO_MANIFEST=$OUT_DIR/AndroidManifest.xml
{
  for m in "$AARS_DIR"/test/*/AndroidManifest.xml ${TEST_MANIFEST:+$(ls "$TEST_MANIFEST" 2>/dev/null)}; do
    [ -f "$m" ] || continue
    awk 'state==0 && /<application/ {state=1}
         state==1 { if ($0 ~ /\/>[[:space:]]*$/) {state=0; next} if ($0 ~ />[[:space:]]*$/) {state=2}; next }
         state==2 && /<\/application>/ {state=0; next}
         state==2 {print}' "$m"
  done
} | sed "s/\${applicationId}/$APP_PKG/g" > "$OUT_DIR/test-entries.xml"
awk -v f="$OUT_DIR/test-entries.xml" '/<\/application>/ { while ((getline l < f) > 0) print l } {print}' "$MANIFEST" > "$ROBO_MANIFEST"
run_aapt() {
  "$AAPT" package -f -m --auto-add-overlay --no-crunch --non-constant-id \
    -M "$ROBO_MANIFEST" -I "$FRAMEWORK_RES" "${APP_S[@]}" "${S_ARGS[@]}" -A "$OUT_DIR/assets" \
    -F "$OUT_DIR/resources.ap_" -J "$OUT_DIR/r-gen" \
    ${PKGS[0]:+--custom-package "${PKGS[0]}"} \
    $( [ ${#PKGS[@]} -gt 1 ] && echo --extra-packages "$(IFS=:; echo "${PKGS[*]:1}")" )
}
# Library resources may name framework attributes newer than framework-res.apk (API 29), such
# as android:lStar; drop those references from the copies and try again.
for attempt in 1 2 3 4 5; do
  if run_aapt > "$OUT_DIR/aapt.log" 2>&1; then ok=1; break; fi
  ok=0
  missing=$(grep -o "No resource found that matches the given name: attr 'android:[A-Za-z0-9_]*'" "$OUT_DIR/aapt.log" | sed "s/.*'android:\(.*\)'/\1/" | sort -u || true)
  missing+=" "$(grep -o "No resource identifier found for attribute '[A-Za-z0-9_]*' in package 'android'" "$OUT_DIR/aapt.log" | sed "s/.*attribute '\([^']*\)'.*/\1/" | sort -u || true)
  missing+=" "$(grep -o "unable to find attribute android:[A-Za-z0-9_]*" "$OUT_DIR/aapt.log" | sed "s/.*android://" | sort -u || true)
  missing=$(echo $(printf '%s\n' $missing | sort -u))
  [ -n "$missing" ] || break
  echo "android-prepare: dropping references to framework attrs missing from $(basename "$FRAMEWORK_RES"): $missing"
  for a in $missing; do
    grep -rl "android:$a\b" "$OUT_DIR/lib-res" | xargs -r sed -i -E \
      -e "/<attr name=\"android:$a\"[^>]*\/>/d" \
      -e "/<item name=\"android:$a\">.*<\/item>/d" \
      -e "s/ android:$a=\"[^\"]*\"//g"
  done
done
if [ "$ok" != 1 ]; then cat "$OUT_DIR/aapt.log" >&2; exit 1; fi
cp -r "$OUT_DIR/r-gen/." "$R_DIR/"

# 4. test_config.properties

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROBO_MANIFEST
android_merged_assets=$OUT_DIR/assets
android_resource_apk=$OUT_DIR/resources.ap_
android_custom_package=$APP_PKG
PROPS
touch "$STAMP"
echo "android-prepare: resources apk with $(( ${#S_ARGS[@]} / 2 )) library res dirs, R classes for ${#PKGS[@]} library packages"
