@echo off
rem Set JAVA_HOME to the Java 8 or newer that should run the program, e.g.:
rem set JAVA_HOME=C:\Program Files\Java\jre8
set JAVA=java
if defined JAVA_HOME set "JAVA=%JAVA_HOME%\bin\java"
cd /d "%~dp0"
"%JAVA%" -jar MM3-WebAssistant.jar %*
