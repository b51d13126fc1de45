# Called by the pom: puts the AARs on the class path, links the resources and compiles R.
set -e
cd "$(dirname "$0")"
rm -rf target/aar target/r
mkdir -p target/classes/com/android/tools target/r target/aar
res=() pkgs=() i=0
for a in $(tr : ' ' < target/aars.txt); do
  d=target/aar/$((i++))
  unzip -qo "$a" -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt p -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r --extra-packages $(IFS=:; echo "${pkgs[*]}") -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name '*.java')
echo "android_resource_apk=$PWD/target/resources.ap_" > target/classes/com/android/tools/test_config.properties
