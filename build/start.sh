#!/usr/bin/env bash
# Starts the app as a device would, in Robolectric (see README "Start the app").
# usage: build/start.sh [activity-class [--data=URI] [key=value | key=int:N | key=bool:B ...]]
set -euo pipefail
cd "$(dirname "$0")/.."
args=(-q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false)
if [ $# -gt 0 ]; then
  args+=("-Dlaunch.activity=$1"); shift
  case "${1:-}" in --data=*) args+=("-Dlaunch.data=${1#--data=}"); shift ;; esac
  extras=$(IFS=';'; echo "$*")
  [ -n "$extras" ] && args+=("-Dlaunch.extras=$extras")
fi
[ "${MAINTENANCE:-}" = true ] && args+=(-Dlaunch.maintenance=true)
[ -n "${SIGNED_IN:-}" ] && args+=("-Dlaunch.user=$SIGNED_IN")
[ -n "${SLICE:-}" ] && args+=("-Dlaunch.slice=$SLICE")
exec mvn "${args[@]}"
