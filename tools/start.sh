#!/usr/bin/env bash
# The app's start: builds it, starts the backend stand-in as its own process on loopback, and runs
# the app under Robolectric from its launcher (src/test/java/com/milatec/kubusi/AppStart.java),
# printing each screen and saving it as a PNG in target/start.  Usage: bash tools/start.sh [port]
set -e
cd "$(dirname "$0")/.."
PORT=${1:-8080}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile
java -cp "target/classes:$(cat target/classpath.txt)" mallapp.server.MallServer "$PORT" > target/backend.log 2>&1 &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null' EXIT
for i in $(seq 50); do grep -q listening target/backend.log 2>/dev/null && break; sleep 0.2; done
mvn -B -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dkubusi.baseUrl="http://127.0.0.1:$PORT/" -DtrimStackTrace=false | grep -E '^(==|\[mall\])' || true
grep '^\[mall\]' target/backend.log | sed 's/^/backend: /'
