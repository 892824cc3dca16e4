#!/bin/bash
# Starts the stand-in for the app's HTTP API server: http on $HTTP_PORT (80), https on $HTTPS_PORT (443).
set -e
cd "$(dirname "$0")/../.."
out=target/stub-server
mkdir -p $out/classes
javac -encoding UTF-8 -d $out/classes stubs/server/*.java
if [ ! -f $out/server.p12 ]; then
  rm -f $out/truststore.p12
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.app.example \
    -ext SAN=DNS:localhost,$(grep -o "api[a-z0-9.-]*" stubs/hosts | sed "s/^/DNS:/" | paste -sd,) \
    -keystore $out/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
fi
if [ ! -f $out/truststore.p12 ]; then
  keytool -exportcert -alias stub -keystore $out/server.p12 -storepass changeit -file $out/server.cer
  keytool -importcert -noprompt -alias stub -file $out/server.cer -keystore $out/truststore.p12 -storetype PKCS12 \
    -storepass changeit -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE
fi
exec java -Dfile.encoding=UTF-8 -cp $out/classes stubserver.ApiServer
