#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AndroidX/osmdroid/gms AARs that
# maven-dependency-plugin copied to target/aar, links the app's resources with theirs using Debian's
# aapt v1, writes the libraries' R classes, checks the ids against the committed R.java, and tells
# Robolectric where the manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=$ROOT/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.sysalin.drivergofun
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/aar/x" "$T/aar/res" "$T/r-all" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aar/res" "$T/r-all" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# Classes of each AAR go into the output folder, so Kotlin, javac and Robolectric all see them.
unpack() { # aar, classes dir
  local d=$T/aar/x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  true
}

RES_ARGS=() ; PKGS=()
for aar in "$T"/aar/main/*.aar; do
  unpack "$aar" "$T/classes"
  d=$T/aar/x/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # Only the libraries whose classes read their own R get one.
  if [ -d "$d/res" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//./\/}/R\\$")" != 0 ]; then
    [ "$pkg" != androidx.viewpager ] && PKGS+=("$pkg")
  fi
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$T/aar/res/$(basename "$aar" .aar)"
    RES_ARGS+=(-S "$T/aar/res/$(basename "$aar" .aar)")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# Two aapt v1 incompatibilities in the AARs' values files.
find "$T/aar/res" -path '*/values*/*.xml' -print0 | xargs -0 perl -pi -e \
  's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g'

# API 29's framework-res lacks android:lStar (0x01010647 on API 31+), which core uses.
L=$T/aar/lstar; mkdir -p "$L/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$L/AndroidManifest.xml"
cat > "$L/res/values/values.xml" <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$L/AndroidManifest.xml" -S "$L/res" -I "$FW" -F "$L/lstar.apk"

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" -I "$L/lstar.apk" -F "$T/app.ap_" -J "$T/r-all" --extra-packages "$EXTRA" \
  --output-text-symbols "$T/r-all" 2> >(grep -v 'ResourceType W\|libpng warning' >&2)

# The libraries' R classes are compiled; the app's own is the committed one.
for p in "${PKGS[@]}"; do
  mkdir -p "$T/generated-sources/r/${p//./\/}"
  cp "$T/r-all/${p//./\/}/R.java" "$T/generated-sources/r/${p//./\/}/R.java"
done

# Every resource the app ships must have the id the committed R.java gives it.
python3 - "$T/r-all/${APP_PKG//./\/}/R.java" "$ROOT/src/main/java/${APP_PKG//./\/}/R.java" "$ROOT/src/main/res" <<'EOF'
import re, sys, os
def ids(path):
    out, cls = {}, None
    for line in open(path):
        m = re.search(r'class (\w+)', line)
        if m: cls = m.group(1)
        m = re.search(r'public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m: out[(cls, m.group(1))] = int(m.group(2), 16)
    return out
gen, committed = ids(sys.argv[1]), ids(sys.argv[2])
shipped = set()
for d, _, files in os.walk(sys.argv[3]):
    for f in files:
        text = open(os.path.join(d, f), errors='replace').read() if f.endswith('.xml') else ''
        kind = os.path.basename(d).split('-')[0]
        if kind != 'values':
            shipped.add((kind, os.path.splitext(f)[0]))
        shipped.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
        for t, n in re.findall(r'<(string|color|style|item type="id")\s+name="([\w.]+)"', text):
            shipped.add(('id' if t.startswith('item') else t, n.replace('.', '_')))
bad = [f"{c}.{n}: R.java {committed[(c, n)]:#x}, linked {gen.get((c, n), 0):#x}"
       for (c, n) in sorted(shipped) if (c, n) in committed and gen.get((c, n)) != committed[(c, n)]]
bad += [f"{c}.{n}: shipped but not in R.java" for (c, n) in sorted(shipped - set(committed))]
if bad:
    sys.exit("resource ids drifted from the committed R.java:\n  " + "\n  ".join(bad))
EOF

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOF
