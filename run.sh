#!/usr/bin/env bash
# Builds the program and starts it in the working directory example/ (its settings, conf.properties,
# and its output tables, VOTables/ and ASCIITables/, go there), together with the stand-in VO
# server of stubs/ when nothing answers on 127.0.0.1:8765. Another main class may be given:
#   ./run.sh org.zalvelin.votoolbox.RegTest
set -e
cd "$(dirname "$0")"
MAIN=${1:-org.zalvelin.sedtoolbernd.gui.SEDToolView}
mvn -q -B install -DskipTests
mvn -q -B -pl 001_sedtoolbernd dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile="$PWD/target/classpath.txt"
CP="$PWD/001_sedtoolbernd/target/classes:$(cat target/classpath.txt)"
if ! (exec 3<>/dev/tcp/127.0.0.1/8765) 2>/dev/null; then
	java -cp stubs/target/classes voserver.VOServer > target/voserver.log 2>&1 &
	SERVER=$!
	trap 'kill $SERVER' EXIT
	until (exec 3<>/dev/tcp/127.0.0.1/8765) 2>/dev/null; do sleep 0.2; done
fi
cd example
java -cp "$CP" "$MAIN"
