#!/usr/bin/env bash
# Android resources and AAR classes for a plain Maven + Robolectric build (no Gradle, no Android SDK).
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies has put
#   the compile/runtime AARs in target/aar-files/main and the test-only AARs in target/aar-files/test.
# usage: android-res.sh BASEDIR ANDROID_ALL_JAR
# needs: bash, perl, unzip, javap (JDK), aapt + framework-res.apk (Debian: aapt android-framework-res)
set -euo pipefail
B=$(cd "$1" && pwd); ANDROID_ALL=$2
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=$B/target
TOOLS=$B/tools
X=$T/aar                        # one folder per extracted AAR
OUT=$T/android                  # resources.ap_, R.txt, fw-extra.apk
GEN=$T/generated-sources/r      # R classes of the library packages
MANIFEST=$B/src/main/AndroidManifest.xml
PKG=$(perl -0ne 'print $1 if /<manifest\b[^>]*?\bpackage="([^"]+)"/s' "$MANIFEST")
mkdir -p "$X" "$OUT" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack the AARs; their classes.jar and libs/*.jar go on the class path by being unpacked into
#    target/classes (test-scope AARs, e.g. androidx.test:monitor, into target/test-classes).
unpack() { # $1 = aar file, $2 = class output folder
  local d=$X/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    [ -d "$d/res" ] && perl "$TOOLS/fix-aar-res.pl" "$d/res"
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # still compiled against the old support library: its names are rewritten to AndroidX (tools/Jetify.java)
    if unzip -p "$j" | grep -acE 'android/support/(annotation|design|v4/view/(NestedScrolling|ViewCompat)|v7/widget/RecyclerView)' >/dev/null; then
      JETIFY+=("$j")
    else
      unzip -q -o "$j" -d "$2"
    fi
  done
  return 0
}
JETIFY=()
shopt -s nullglob
for f in "$T"/aar-files/main/*.aar; do unpack "$f" "$T/classes"; done
for f in "$T"/aar-files/test/*.aar; do unpack "$f" "$T/test-classes"; done
[ ${#JETIFY[@]} -eq 0 ] || java -cp "$ASM_CP" "$TOOLS/Jetify.java" "$T/classes" "${JETIFY[@]}"

# 2. fw-extra.apk: the public framework attrs/colors/ids/... that API 30-35 added, at their real ids
#    (read from android-all's android.R), as a second "android" package (id 0x01, aapt -x) beside
#    API 29's framework-res.apk, so that AARs naming e.g. android:lStar or
#    @android:color/system_accent1_100 link. (Neither aapt nor aapt2 from Debian can read
#    android-all's own resources.arsc: API 35 writes 16-bit entry offsets.)
FWX=$OUT/fw-extra.apk
if [ ! -f "$FWX" ] || [ "$ANDROID_ALL" -nt "$FWX" ]; then
  w=$OUT/fw-extra; rm -rf "$w"; mkdir -p "$w/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$w/AndroidManifest.xml"
  aapt d resources "$FW" 2>/dev/null | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([^:]*\):.*/\1 \2/p' | sort -u > "$w/have.txt"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' 'android.R$color' 'android.R$id' 'android.R$string' \
      'android.R$bool' 'android.R$dimen' 'android.R$integer' |
    perl -e '
      my %have; open my $h, "<", shift or die; while (<$h>) { chomp; $have{$_} = 1 }
      my $t; print "<resources>\n";
      while (<STDIN>) {
        $t = $1 if /class android\.R\$(\w+)/;
        next unless /static final int (\w+) = (-?\d+);/ && !$have{"$t $1"};
        my ($n, $id) = ($1, sprintf "0x%08x", $2 & 0xffffffff);
        print {
          attr => qq(<attr name="$n"/>), color => qq(<color name="$n">#00000000</color>),
          id => qq(<item type="id" name="$n"/>), string => qq(<string name="$n">-</string>),
          bool => qq(<bool name="$n">false</bool>), dimen => qq(<dimen name="$n">0dp</dimen>),
          integer => qq(<integer name="$n">0</integer>) }->{$t},
          qq(<public type="$t" name="$n" id="$id"/>\n);
      }
      print "</resources>\n";' "$w/have.txt" > "$w/res/values/values.xml"
  aapt package -f -x -M "$w/AndroidManifest.xml" -S "$w/res" -F "$FWX"
fi

# 3. link: the app's res first, then every AAR's res as an overlay; ids of the app's resources are
#    pinned by res/values/public.xml. The app's R.java that aapt writes is only compared, never compiled.
#    AAPT=aapt2 (the pom's default) or AAPT=aapt (v1); both from Debian's package aapt. aapt v1 cannot
#    place an app resource at type id 0x01 (it keeps that for attr); aapt2 can.
STUBRES=("$B"/stubs/res/*/)      # stand-in modules: AndroidManifest.xml (package), res/, R.txt (symbols)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
link() {
rm -rf "$OUT/R"; mkdir -p "$OUT/R"
if [ "${AAPT:-aapt2}" = aapt2 ]; then
  rm -rf "$OUT/flat"; mkdir -p "$OUT/flat"
  aapt2 compile --dir "$B/src/main/res" -o "$OUT/flat/app.flata"
  OV=()
  for d in "$X"/*/; do
    [ -d "$d/res" ] && [ -f "$d/.done" ] || continue
    f=$OUT/flat/$(basename "$d").flata; aapt2 compile --dir "$d/res" -o "$f"; OV+=(-R "$f")
  done
  for d in "${STUBRES[@]}"; do   # the resources of stand-in library modules, like an AAR's
    f=$OUT/flat/stub-$(basename "$d").flata; aapt2 compile --dir "$d/res" -o "$f"; OV+=(-R "$f")
  done
  aapt2 link -o "$OUT/resources.ap_" --manifest "$MANIFEST" -I "$FW" -I "$FWX" "${ASSETS[@]}" \
    --auto-add-overlay "$OUT/flat/app.flata" "${OV[@]}" --java "$OUT/R" --output-text-symbols "$OUT/R.txt" \
    2> >(grep -v "warn: generated id 'android:id/" >&2)
else
  RES=(-S "$B/src/main/res")
  for d in "$X"/*/ "${STUBRES[@]}"; do [ -d "$d/res" ] && { [ -f "$d/.done" ] || [[ $d == $B/stubs/* ]]; } && RES+=(-S "$d/res"); done
  aapt package -f -m --no-crunch --auto-add-overlay \
    -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" -I "$FW" -I "$FWX" \
    -F "$OUT/resources.ap_" -J "$OUT/R" --output-text-symbols "$OUT" \
    2> >(grep -v -E 'ResourceType W .*(beyond type entryCount|larger than entry count|count inconsistent)|Package not found for resource #0101' >&2)
fi
}
PUB=$B/src/main/res/values/public.xml
RJ=$B/src/main/java/$(echo "$PKG" | tr . /)/R.java
# res/values/public.xml pins the ids of the hand-written R.java; it is made again (by a link without it)
# whenever R.java or a resource is newer than it.
if [ ! -f "$PUB" ] || [ -n "$(find "$RJ" "$B/src/main/res" -newer "$PUB" -type f ! -name public.xml | head -1)" ]; then
  rm -f "$PUB"; link
  perl "$TOOLS/public-xml.pl" --aapt2 "$RJ" "$OUT/R.txt" "$B/src/main/res" "$X"/*/res > "$PUB.tmp" 2>/dev/null
  mv "$PUB.tmp" "$PUB"
fi
link

# 4. R classes of the library packages (from each AAR's R.txt, with the linked ids)
rm -rf "$GEN"; mkdir -p "$GEN"
perl "$TOOLS/rclass.pl" "$OUT/R.txt" "$GEN" "$X"/*/ "${STUBRES[@]}"

# 5. the hand-written app R.java must hold the linked ids
[ -f "$RJ" ] && perl "$TOOLS/check-r.pl" "$RJ" "$OUT/R.txt"

# 6. tell Robolectric where the resources are (binary resources mode)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
