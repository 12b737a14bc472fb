#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars (classes into target/classes, res kept with
# the three textual fixes Debian's aapt needs), then runs aapt for R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
MANIFEST=001_app/src/main/AndroidManifest.xml
mkdir -p $T/classes $T/aar $T/generated-sources/r
packages=""
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    # Kotlin finds top-level functions of a library (viewModelScope, lifecycleScope) through its module file.
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; fi
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
# Packages under which the code imports R.
for p in org.lorvaria.mediation.ssp cn.velrevo app app.core app.emoji app.creating common.core core.common \
         com.ai.draw com.qq.e com.kwad.sdk; do packages="$packages:$p"; done
our_res=()
for r in 002_com/src/main/res 001_app/src/main/res; do [ -d "$r" ] && our_res+=(-S "$r"); done
assets=()
[ -d 001_app/src/main/assets ] && assets=(-A 001_app/src/main/assets)
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${our_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "${packages#:}"
