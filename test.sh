#!/usr/bin/env bash
# Installs what is missing, builds the app and runs its test.
set -e
cd "$(dirname "$0")"
command -v aapt >/dev/null || { apt-get update && apt-get install -y aapt; }
npm install
rm -rf target
mkdir -p target/gen target/classes/com/android/tools
cd target
dep() { for d; do IFS=: read g a v t <<< $d; echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type></dependency>"; done; }
cat > pom.xml <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>com.zennoro</groupId><artifactId>tonight</artifactId><version>1.0</version>
<dependencyManagement><dependencies>$(dep androidx.lifecycle:lifecycle-process:2.6.1)</dependencies></dependencyManagement>
<dependencies>$(dep androidx.appcompat:appcompat:1.6.1 androidx.core:core:1.12.0 androidx.activity:activity:1.8.0 androidx.fragment:fragment:1.6.2 \
  androidx.coordinatorlayout:coordinatorlayout:1.2.0 androidx.webkit:webkit:1.12.1 org.apache.cordova:framework:10.1.1 \
  org.robolectric:android-all:14-robolectric-10818077:jar org.robolectric:robolectric:4.18.1:jar junit:junit:4.13.2:jar)</dependencies></project>
POM
mvn -B -q dependency:copy-dependencies -DoutputDirectory=lib
C=../node_modules/@capacitor/android/capacitor/src/main
for a in lib/*.aar; do unzip -qq $a -d $a.d; done
# aapt v1 rejects <id name=.../> in the AARs' values
sed -i 's/<id name=/<item type="id" name=/' lib/*.d/res/values/values.xml
aapt package -m --debug-mode --auto-add-overlay -M ../src/main/AndroidManifest.xml -I lib/android-all-*.jar -S ../src/main/res -S $C/res \
  $(printf -- '-S %s ' lib/*.d/res) -A ../src/main/assets -A $C/assets -J gen -F app.apk --custom-package com.getcapacitor.android \
  --extra-packages $(grep -ohP 'package="\K[^"]+' lib/*.d/AndroidManifest.xml | paste -sd:)
echo android_resource_apk=$PWD/app.apk > classes/com/android/tools/test_config.properties
CP=$(echo lib/*.jar lib/*.d/classes.jar | tr ' ' :)
javac -d classes -cp $CP $(find ../src $C/java gen -name '*.java')
java -cp classes:$CP org.junit.runner.JUnitCore com.zennoro.tonight.MainActivityTest
