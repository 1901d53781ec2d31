#!/usr/bin/env bash
# Run by Maven: unpacks the AARs in target/aar (jetifying VerticalViewPager's) into target/classes, makes
# R with Debian's aapt for the app, the stand-ins and each AAR, and tells Robolectric where they are.
set -euo pipefail
out=target/aar-unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/generated-sources/r target/classes target/test-classes/com/android/tools
resources=(-S src/main/res -S stubs/res)
packages=com.jpushlib:com.chad.library
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  if [[ $name == library-19.0.1 ]]; then
    java -cp "$JETIFIER_CP" scripts/Jetify.java "$aar" "$out/$name-jetified.aar"
    aar=$out/$name-jetified.aar
  fi
  unzip -qo "$aar" -d "$out/$name"
  [[ -f $out/$name/classes.jar ]] && unzip -qo "$out/$name/classes.jar" -d target/classes -x 'META-INF/*'
  if [[ -d $out/$name/res ]]; then
    # aapt v1 rejects <id name="x"/>.
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$out/$name"/res/values*/*.xml 2>/dev/null || true
    resources+=(-S "$out/$name/res")
  fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$packages"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.chat.chaliao
PROPS
