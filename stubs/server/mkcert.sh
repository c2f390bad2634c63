#!/bin/sh
# Stand-in of the app's server (stubs/server): makes its TLS key store and the trust store the test
# JVM uses. Usage: mkcert.sh <project basedir> <build dir>. Skips when both stores are newer than hosts.
set -e
base=${1:-.}
build=${2:-$base/target}
hosts="$base/stubs/server/hosts"
server="$build/stub-server.p12"
trust="$build/stub-trust.p12"
if [ -f "$server" ] && [ -f "$trust" ] && [ "$server" -nt "$hosts" ] && [ "$trust" -nt "$hosts" ]; then
    exit 0
fi
mkdir -p "$build"
rm -f "$server" "$trust" "$build/stub-server.cer"
san="ip:127.0.0.1"
for h in $(grep -v '^#' "$hosts" | sed 's/^127\.0\.0\.1//'); do
    san="$san,dns:$h"
done
keytool -genkeypair -noprompt -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stub-server" -ext "SAN=$san" -storetype PKCS12 \
    -keystore "$server" -storepass changeit -keypass changeit
keytool -exportcert -alias stub-server -keystore "$server" -storepass changeit -file "$build/stub-server.cer"
keytool -importcert -noprompt -alias stub-server -file "$build/stub-server.cer" -storetype PKCS12 \
    -keystore "$trust" -storepass changeit
rm -f "$build/stub-server.cer"
