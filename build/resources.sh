#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class paths, res/ for aapt),
# then has Debian's aapt make R and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in $t/aar/test/*.aar; do
	name=$(basename "$aar" .aar)
	dir=$t/aar/unpacked/$name
	rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
	classes=$t/test-classes
	[ -e "$t/aar/main/$name.aar" ] && classes=$t/classes
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		# aapt reads the older syntax of what these libraries wrote for aapt2
		find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
			-e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
			-e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' \
			-e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
		find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
		res+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.my.miniBlog007
EOF
