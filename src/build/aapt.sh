#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (target/aars/{main,test}.txt), puts their classes on the class path
# (target/classes, target/test-classes), and runs Debian's aapt over the app's res and the AARs' res:
# it writes R.java for the app and every library package, and the resource package target/app.ap_.
set -euo pipefail
base=$1; out=$2
aars=$out/aars
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
unpack() { # zip dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi
}
main=$(tr ':' '\n' < "$aars/main.txt" | grep '\.aar$' || true)
all=$(tr ':' '\n' < "$aars/test.txt" | grep '\.aar$' || true)
resargs=(); pkgs=(); assets=()
# the app's own res first: it takes precedence
rm -rf "$aars/app"; mkdir -p "$aars/app"
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res" "$aars/app/res" || mkdir -p "$aars/app/res"
resargs+=(-S "$aars/app/res")
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
for aar in $all; do
  g=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  name=$(basename "$aar" .aar)
  d=$aars/${g}_$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; unpack "$aar" "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' {} +
      find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  if grep -qxF "$aar" <<< "$main"; then dest=$out/classes; else dest=$out/test-classes; fi
  if [ ! -f "$d/.classes" ] || [ ! -d "$dest/META-INF" ]; then
    [ -f "$d/classes.jar" ] && unpack "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$dest"; done
    touch "$d/.classes"
  fi
  [ "$g" = support ] && continue   # support-library classes only: their res clash with AndroidX
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${resargs[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/aapt" -F "$out/app.ap_"
