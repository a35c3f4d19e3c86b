#!/bin/bash
# Starts the API stand-in (stubs/api_server.py) on 127.0.0.1:8099, the server_url setting, then
# launches MainActivity under Robolectric against it and prints what the start screen shows.
set -euo pipefail
cd "$(dirname "$0")"
python3 stubs/api_server.py --port 8099 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
