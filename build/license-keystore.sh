#!/bin/bash
# Creates the self-signed key of the licence server stand-in (stubs/license-server) and a trust
# store holding its certificate, for tests and demos only. Skips when both files exist.
#   target/license-server.jks      key pair, CN/SAN services.mobile-license.example (+ localhost, 127.0.0.1)
#   target/license-truststore.jks  its certificate; JVM: -Djavax.net.ssl.trustStore=... (password changeit)
set -e
cd "$(dirname "$0")/.."
KEY=target/license-server.jks
TRUST=target/license-truststore.jks
PASS=changeit
HOST=services.mobile-license.example
if [ -f "$KEY" ] && [ -f "$TRUST" ]; then exit 0; fi
mkdir -p target
rm -f "$KEY" "$TRUST" target/license-server.crt
keytool -genkeypair -alias license -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=$HOST" -ext "SAN=dns:$HOST,dns:localhost,ip:127.0.0.1" \
    -storetype JKS -keystore "$KEY" -storepass "$PASS" -keypass "$PASS"
keytool -exportcert -alias license -rfc -file target/license-server.crt -keystore "$KEY" -storepass "$PASS"
keytool -importcert -noprompt -alias license -file target/license-server.crt \
    -storetype JKS -keystore "$TRUST" -storepass "$PASS"
