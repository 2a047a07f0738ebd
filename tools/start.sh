#!/usr/bin/env bash
# Starts the stand-in server (stubs/server), runs the app's launcher activity under Robolectric
# against it (src/test/java/com/obveza/LaunchApp.java), then stops the server again.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
python3 stubs/server/server.py --port "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dobveza.baseUrl="http://localhost:$port/"
