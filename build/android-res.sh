#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their
# resources are compiled with the app's by Debian's aapt into R.java and target/resources.ap_.
# The build folder is the first argument (default target); OUT (default the same) lets a second
# run write its R and resources elsewhere.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}; O=${OUT:-$T}; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $O/aar-x $O/generated-sources/r; mkdir -p $O/aar-x $T/classes $O/generated-sources/r
res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$O/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ "$O" = "$T" ] && [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  case $d in */support-*|*-28.0.0|*/runtime-1*|*/viewmodel-1*) continue;; esac  # old support classes (ARouter, SmartRefreshLayout) only
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# R$id.java keeps the numeric view ids: pin each of its names to its value
mkdir -p $O/res-ids/values
{ echo '<resources>'; sed -n 's/.*int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/<item type="id" name="\1"\/><public type="id" name="\1" id="\2"\/>/p' 'src/main/java/ecloud/com/pos/R$id.java'
  echo '<public type="layout" name="item_message_type0" id="0x7f0b0072"/><public type="layout" name="item_message_type1" id="0x7f0b0073"/>'
  echo '</resources>'; } > $O/res-ids/values/ids.xml
pkgs+=(ecloud.com.login ecloud.com.payment com.youth.banner com.sdk.interaction.interactionidentity)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $O/res-ids "${res[@]}" -I $FW \
  -J $O/generated-sources/r --custom-package ecloud.com.base --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $O/resources.ap_
[ "$O" = "$T" ] || exit 0
rm -rf $T/classes/META-INF
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=ecloud.com.pos\n' "$(cd "$O" && pwd)/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
