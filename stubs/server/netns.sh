#!/bin/bash
# Stand-in network for the stub game/ranking server (GameServer.java): the client binds UDP 43090
# on the host, so the server runs in a network namespace of its own, joined to the host by a
# veth pair: host 10.211.0.1/30, namespace 10.211.0.2/30. Point the client's JVM at it with
#   -Djdk.net.hosts.file=stubs/server/hosts
# Usage (root): netns.sh up | down | start [server options] | stop
set -e
NS=racing-srv
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
OUT=$ROOT/target/stub-server
PID=$ROOT/target/stub-server.pid

stop() {
	if [ -f "$PID" ]; then kill "$(cat "$PID")" 2>/dev/null || true; rm -f "$PID"; fi
}

case "$1" in
up)
	ip netns list | grep -qw "$NS" && exit 0
	ip netns add $NS
	ip link add rs-host type veth peer name rs-srv
	ip link set rs-srv netns $NS
	ip addr add 10.211.0.1/30 dev rs-host
	ip link set rs-host up
	ip netns exec $NS ip addr add 10.211.0.2/30 dev rs-srv
	ip netns exec $NS ip link set rs-srv up
	ip netns exec $NS ip link set lo up
	;;
down)
	stop
	ip netns del $NS 2>/dev/null || true
	ip link del rs-host 2>/dev/null || true
	;;
start)
	shift
	stop
	mkdir -p "$OUT"
	javac -d "$OUT" "$ROOT/stubs/server/GameServer.java"
	cd "$ROOT"
	ip netns exec $NS java -cp "$OUT" GameServer "$@" > "$ROOT/target/stub-server.log" 2>&1 &
	echo $! > "$PID"
	for i in $(seq 50); do # until both ports are bound
		grep -q '^stub server: 43090' "$ROOT/target/stub-server.log" && exit 0
		kill -0 "$(cat "$PID")" 2>/dev/null || break
		sleep 0.2
	done
	cat "$ROOT/target/stub-server.log" >&2
	exit 1
	;;
stop)
	stop
	;;
*)
	echo "usage: $0 up|down|start [options]|stop" >&2
	exit 2
	;;
esac
