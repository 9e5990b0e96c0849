#!/usr/bin/env bash
# Brings the app's backend up when it is not running: PostgreSQL (port 54329), then
# parse-server (http://localhost:1337/parse), then seeds the classes that are empty.
# The database, the uploaded files and the logs live together in $EXPO_DATA.
# Safe to run twice. `bash parse/start.sh stop` stops both.
set -euo pipefail
cd "$(dirname "$0")"
DATA=${EXPO_DATA:-/tmp/expopublicitas}
PGDATA=$DATA/pg
PGPORT=54329
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
as_pg() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/bash -c "$1"; else bash -c "$1"; fi; }

if [ "${1:-}" = stop ]; then
  [ -f $DATA/parse.pid ] && kill "$(cat $DATA/parse.pid)" 2>/dev/null || true
  rm -f $DATA/parse.pid
  as_pg "$PGBIN/pg_ctl -D $PGDATA -m fast stop" >/dev/null 2>&1 || true
  exit 0
fi

if ! "$PGBIN/pg_isready" -q -h 127.0.0.1 -p $PGPORT; then
  if [ ! -s "$PGDATA/PG_VERSION" ]; then
    mkdir -p "$PGDATA"
    chmod 755 "$DATA"
    [ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
    as_pg "$PGBIN/initdb -D $PGDATA -A trust -U postgres" >/dev/null
  fi
  as_pg "$PGBIN/pg_ctl -D $PGDATA -o '-p $PGPORT -k /tmp -c listen_addresses=127.0.0.1' -l $PGDATA/log -w start" >/dev/null
fi
psql="psql -h 127.0.0.1 -p $PGPORT -U postgres -tAq"
[ "$($psql -c "select 1 from pg_roles where rolname='parse'")" = 1 ] ||
  $psql -c "create role parse login password 'parse' superuser"
[ "$($psql -c "select 1 from pg_database where datname='parse'")" = 1 ] ||
  $psql -c "create database parse owner parse"

if ! curl -fs http://localhost:1337/parse/health >/dev/null; then
  [ -d node_modules ] || npm ci --no-audit --no-fund
  (here=$PWD; cd "$DATA" && exec nohup node "$here/index.js" > parse.log 2>&1) &
  echo $! > $DATA/parse.pid
  for _ in $(seq 60); do
    curl -fs http://localhost:1337/parse/health >/dev/null && break
    sleep 0.5
  done
  curl -fs http://localhost:1337/parse/health >/dev/null || { cat $DATA/parse.log; exit 1; }
fi
node seed.js
