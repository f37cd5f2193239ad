#!/usr/bin/env bash
# Starts or stops the box stand-in (stubs/box.py) as another host: its own network namespace
# "easybox" at 10.231.0.2, joined by a veth pair to this machine at 10.231.0.1/24. The app's
# broadcast setting (easylight.broadcast) for it is 10.231.0.255. Needs root.
#   stubs/box-net.sh start [LOG] [box.py options]   default LOG: /tmp/easylight-box.log
#   stubs/box-net.sh stop
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
ns=easybox
case "${1:-}" in
start)
    log=${2:-/tmp/easylight-box.log}
    shift $(( $# >= 2 ? 2 : 1 ))
    "$0" stop >/dev/null 2>&1 || true
    ip netns add $ns
    ip link add ebox0 type veth peer name ebox1
    ip link set ebox1 netns $ns
    ip addr add 10.231.0.1/24 broadcast 10.231.0.255 dev ebox0
    ip link set ebox0 up
    ip netns exec $ns ip addr add 10.231.0.2/24 broadcast 10.231.0.255 dev ebox1
    ip netns exec $ns ip link set ebox1 up
    ip netns exec $ns ip link set lo up
    ip netns exec $ns python3 -u "$here/box.py" --ip 10.231.0.2 "$@" >"$log" 2>&1 &
    echo $! > /tmp/easylight-box.pid
    for _ in $(seq 50); do grep -q "udp: listening" "$log" 2>/dev/null && break; sleep 0.1; done
    echo "box at 10.231.0.2, log $log"
    ;;
stop)
    [ -f /tmp/easylight-box.pid ] && kill "$(cat /tmp/easylight-box.pid)" 2>/dev/null || true
    rm -f /tmp/easylight-box.pid
    ip link del ebox0 2>/dev/null || true
    ip netns del $ns 2>/dev/null || true
    ;;
*)
    echo "usage: $0 start [LOG] [box.py options] | stop" >&2
    exit 2
    ;;
esac
