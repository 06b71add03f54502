#!/usr/bin/env bash
# Run by Maven: unpacks the AARs' classes into target/classes and their assets; Debian's aapt makes the
# resource APK and R (com.garrero, com.zalrofen, and gms.common for Firebase), which javac compiles.
set -eu
out=$1
mkdir -p "$out/classes" "$out/assets" "$out/unpacked" "$out/r"
for aar in "$out"/aars/*.aar; do
    dir=$out/unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'assets/*' 'res/*' -d "$dir" || [ $? -eq 11 ]
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes"; fi
    done
    if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$out/assets"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$(ls -d "$out"/unpacked/play-services-basement-*)/res" -A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.garrero --extra-packages com.zalrofen:com.google.android.gms.common \
    -J "$out/r" -F "$out/resources.apk"
javac -nowarn -d "$out/classes" $(find "$out/r" -name R.java)
