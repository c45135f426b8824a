#!/usr/bin/env bash
# ./tools/run.sh test [mvn args]  builds the app and the college server stand-in, starts the stand-in, runs the tests (e.g. -Dtest=LoginTest), stops it.
# ./tools/run.sh start  starts the stand-in, opens the launcher activity under Robolectric and leaves target/screenshot.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${STUB_PORT:-18080}
mvn -q -B -f stubs/server/pom.xml package
mkdir -p target/stub
java -jar stubs/server/target/college-server.jar "$port" stubs/server/seed.json target/stub > target/stub/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 100); do
  [ -f target/stub/stub-truststore.p12 ] && (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break
  kill -0 $server 2>/dev/null || { cat target/stub/server.log; exit 1; }
  sleep 0.2
done
mode=${1:-test}; shift || true
case "$mode" in
test) mvn -B -Dstub.port="$port" test "$@" ;;
start) mvn -B -Dstub.port="$port" test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" && echo "screenshot: target/screenshot.png" ;;
*) echo "usage: $0 [test|start]" >&2; exit 2 ;;
esac
