#!/usr/bin/env bash
# Generates R.java (app package + extra app packages + every AAR package that has res/)
# and a binary resource APK for Robolectric, using Debian's aapt (aapt1).
# usage: aapt.sh <basedir> <buildDir> <extraAppPackages, colon separated, may be empty> <R2 packages, colon separated>
set -euo pipefail
base=$1; out=$2; extra=${3:-}; r2=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk   # API 29 framework resources (Debian)
gen=$out/generated-sources/r
mkdir -p "$gen" "$out/aars"
fresh=(); jet=()
# unpack each AAR (copied by maven-dependency-plugin) into its own folder; JDK's jar tool reads zip files
for f in "$out"/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  [ "$d/.done" -nt "$f" ] && continue   # already unpacked (incremental builds)
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  # make AAPT2-era values readable by aapt1:
  #  <id name="x"/>                        -> <item type="id" name="x"/>
  #  <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/> (no re-definition of framework attrs)
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
       s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?)/>}{my($a,$b)=($1,$2); ("$a$b"=~/name="android:/) ? "<attr$a$b/>" : $&}ge' {} +
    #  "@id/x" -> "@+id/x" in layouts: aapt1 rejects forward references to ids declared later
    find "$d/res" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  fi
  fresh+=("$d")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && jet+=("$j"); done
done
# Some AARs are built against the support library (SmartRefreshLayout 2.0.x): rewrite their
# android.support class references to androidx, as Gradle's jetifier does (build/jetify.map; fails on unmapped ones)
if [ ${#jet[@]} -gt 0 ]; then java "$base/build/Jetify.java" "$base/build/jetify.map" "${jet[@]}"; fi
for d in "${fresh[@]}"; do touch "$d/.done"; done
res=(-S "$base/src/main/res")          # app resources first: leftmost -S wins
pkgs=()
[ -n "$extra" ] && pkgs+=("$extra")
# AAR res dirs: material before the rest so its overrides of appcompat values win
for d in $(ls -d "$out"/aars/*.material-*/ 2>/dev/null; ls -d "$out"/aars/*/ | grep -v '\.material-'); do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra_pkgs=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra_pkgs" \
  -J "$gen" \
  -F "$out/resources.ap_"
set +x
# R2 (ButterKnife's @BindView ids in library modules): a copy of R under the name R2
for p in ${r2//:/ }; do
  d=$gen/${p//.//}
  sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
# R classes of the first commit (hand-written, fixed numbers) stay the only R in their package
for p in com/parse com/huawei/hiresearch/sensor com/huawei/hiresearch/research com/huawei/hiresearch/health; do
  [ -f "$base/src/main/java/$p/R.java" ] && rm -f "$gen/$p/R.java"
done
exit 0
