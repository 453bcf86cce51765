#!/usr/bin/env bash
# Starts the app under Robolectric with the console stand-in (stubs/host/host/Console.java) reading
# commands from standard input.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:target/aar/monitor/classes.jar:target/aar/idling/classes.jar:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore host.Console
