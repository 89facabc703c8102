#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts the AAR dependencies' classes on the class paths
# (support-library AARs rewritten to androidx by jarjar), and runs Debian's aapt over the app's and
# the libraries' resources to make R and the resource package Robolectric reads.
# Usage: prepare-android.sh TARGET_DIR   (run by Maven in generate-sources)
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$(tr ':' '\n' < "$target/aars.txt")
test_aars=$(comm -13 <(echo "$aars" | sort) <(tr ':' '\n' < "$target/test-aars.txt" | sort))
work=$target/aar
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools"

rules=$work/jarjar.rules
cat > "$rules" <<'RULES'
rule android.support.v7.app.** androidx.appcompat.app.@1
rule android.support.v7.view.** androidx.appcompat.view.@1
rule android.support.v7.widget.** androidx.appcompat.widget.@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.graphics.drawable.** androidx.core.graphics.drawable.@1
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.annotation.** androidx.annotation.@1
rule com.orangegangsters.github.swipyrefreshlayout.** com.omadahealth.github.swipyrefreshlayout.@1
RULES

# unpack AAR $1 and its class jars into $2 (once per build directory)
unpack() {
    local aar=$1 into=$2 name dir jar
    name=$(basename "$aar" .aar)
    dir=$work/$name
    [ -f "$dir/.done" ] && return 0
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
        jiaozivideoplayer-*|ratingdialog-*|swipy-*)
            java -cp "$target/jarjar/*" org.pantsbuild.jarjar.Main process "$rules" \
                "$dir/classes.jar" "$dir/classes-androidx.jar"
            mv "$dir/classes-androidx.jar" "$dir/classes.jar" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # exit 11: nothing to extract (some GMS AARs have an empty classes.jar)
        unzip -q -o "$jar" -x 'META-INF/*' -d "$into" || [ $? -eq 11 ]
    done
    touch "$dir/.done"
}
for aar in $aars; do unpack "$aar" "$target/classes"; done
for aar in $test_aars; do unpack "$aar" "$target/test-classes"; done

# one aapt call: the app's res first (it wins), then each library's res in Maven's order
args=(-S "$base/src/main/res")
extra=()
for aar in $aars; do
    dir=$work/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        extra+=("${pkg/com.orangegangsters/com.omadahealth}")
    fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${args[@]}" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -J "$target/generated-sources/r" -F "$target/kiosk.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/kiosk.ap_
android_custom_package=com.nordetra
PROPS
