#!/usr/bin/env bash
# Starts PostgreSQL from Debian's packages on loopback (127.0.0.1) for the programs and the tests.
# usage: scripts/postgres-local.sh [start|stop]   (PGPORT, PGDATA_LOCAL and BASE_NOME may be set)
set -euo pipefail
PORT=${PGPORT:-5432}
DATA=${PGDATA_LOCAL:-/var/tmp/erp-pgdata}
BASE=${BASE_NOME:-erp}
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql
fi
BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
run() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
if [ "${1:-start}" = stop ]; then run "$BIN/pg_ctl" -D "$DATA" -m fast stop; exit; fi
if [ ! -f "$DATA/PG_VERSION" ]; then
  mkdir -p "$DATA"; [ "$(id -u)" = 0 ] && chown postgres "$DATA"
  run "$BIN/initdb" -D "$DATA" -U postgres --auth=trust -E UTF8 >/dev/null
fi
run "$BIN/pg_ctl" -D "$DATA" -w -l "$DATA/server.log" \
  -o "-c listen_addresses=127.0.0.1 -p $PORT -k /tmp" status >/dev/null 2>&1 ||
  run "$BIN/pg_ctl" -D "$DATA" -w -l "$DATA/server.log" -o "-c listen_addresses=127.0.0.1 -p $PORT -k /tmp" start
run "$BIN/psql" -h 127.0.0.1 -p "$PORT" -U postgres -tAc "select 1 from pg_database where datname='$BASE'" | grep -q 1 ||
  run "$BIN/createdb" -h 127.0.0.1 -p "$PORT" -U postgres "$BASE"
echo "PostgreSQL on 127.0.0.1:$PORT, database $BASE"
