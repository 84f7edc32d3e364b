#!/usr/bin/env bash
# What Android's build tools would do, for Maven (called in generate-sources):
# unpack the AARs' classes, make R.java with Debian's aapt and the resource
# apk that Robolectric loads through com/android/tools/test_config.properties.
set -e
out=$PWD/target
res=(-S src/main/res)
packages=()
mkdir -p "$out/aar/unpacked" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
for aar in "$out"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar/unpacked/$name
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    classes=$out/test-classes
    [ -f "$out/aar/main/$name.aar" ] && classes=$out/classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/callblock.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$out/callblock.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bridelor.callblock
END
