#!/usr/bin/env bash
# Run by Maven in generate-sources: picks the sources listed in build/parts.txt, unpacks the AARs
# that Maven copied to target/aars, and links the resources with aapt into R.java and resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
SRC=src/main/java

# 1. Sources: each line of parts.txt is a glob under src/main/java; a line starting with - leaves files out.
rm -rf "$T/selected-sources" && mkdir -p "$T/selected-sources"
shopt -s globstar nullglob
declare -A keep=()
while read -r line; do
  line="${line%%#*}"; line="${line//[[:space:]]/}"
  [ -z "$line" ] && continue
  if [[ $line == -* ]]; then
    for f in $SRC/${line#-}; do unset "keep[$f]"; done
  else
    for f in $SRC/$line; do [ -f "$f" ] && keep[$f]=1; done
  fi
done < build/parts.txt
for f in "${!keep[@]}"; do
  d="$T/selected-sources/${f#$SRC/}"
  mkdir -p "$(dirname "$d")" && ln -s "$PWD/$f" "$d"
done

# 2. AARs: classes.jar (and libs/*.jar) onto the class path, res/ to aapt.
unpack() { # $1 aar dir, $2 classes dir
  for aar in "$1"/*.aar; do
    x="$T/aars/x/$(basename "$aar" .aar)"
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -qo "$aar" -d "$x"
      # aapt v1 knows <item type="id"/>, not the newer <id/> form.
      [ -d "$x/res/values" ] && sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' "$x"/res/values/*.xml
    fi
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || [ $? -eq 11 ]; done
  done
}
mkdir -p "$T/classes" "$T/test-classes"
unpack "$T/aars/main" "$T/classes"
for aar in "$T"/aars/test/*.aar; do [ -f "$T/aars/main/$(basename "$aar")" ] && rm "$aar"; done
unpack "$T/aars/test" "$T/test-classes"

res=(); pkgs=()
for aar in "$T"/aars/main/*.aar; do
  x="$T/aars/x/$(basename "$aar" .aar)"
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res+=(-S "$x/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
mkdir -p "$T/generated-sources/r"
IFS=:; extra="${pkgs[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
