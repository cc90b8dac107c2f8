#!/bin/sh
# Set JAVA_HOME to the Java 8 or newer that should run the program, e.g.:
#JAVA_HOME=/usr/lib/jvm/java-8-openjdk
JAVA=java
if [ -n "$JAVA_HOME" ]; then JAVA="$JAVA_HOME/bin/java"; fi
cd "$(dirname "$0")" && exec "$JAVA" -jar MM3-WebAssistant.jar "$@"
