#!/usr/bin/env bash
# Builds the project and runs the backend stand-in (mallapp.server.MallServer) on loopback.
# Usage: bash tools/backend.sh [port]   (default 8080)
set -e
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile
exec java -cp "target/classes:$(cat target/classpath.txt)" mallapp.server.MallServer "${1:-8080}"
