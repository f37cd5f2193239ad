#!/usr/bin/env bash
# Starts or stops the box stand-in (stubs/box.py) as another host: its own network namespace
# "easyboxN" at 10.231.N.2, joined by a veth pair to this machine at 10.231.N.1/24, with N from
# the BOX variable (default 0). The app's broadcast setting (easylight.broadcast) for box N is
# 10.231.N.255. Needs root.
#   [BOX=N] stubs/box-net.sh start [LOG] [box.py options]   default LOG: /tmp/easylight-boxN.log
#   [BOX=N] stubs/box-net.sh stop
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
n=${BOX:-0}
ns=easybox$n
case "${1:-}" in
start)
    log=${2:-/tmp/easylight-box$n.log}
    shift $(( $# >= 2 ? 2 : 1 ))
    "$0" stop >/dev/null 2>&1 || true
    ip netns add $ns
    ip link add ebox${n}h type veth peer name ebox${n}b
    ip link set ebox${n}b netns $ns
    ip addr add 10.231.$n.1/24 broadcast 10.231.$n.255 dev ebox${n}h
    ip link set ebox${n}h up
    ip netns exec $ns ip addr add 10.231.$n.2/24 broadcast 10.231.$n.255 dev ebox${n}b
    ip netns exec $ns ip link set ebox${n}b up
    ip netns exec $ns ip link set lo up
    ip netns exec $ns python3 -u "$here/box.py" --ip 10.231.$n.2 "$@" >"$log" 2>&1 &
    echo $! > /tmp/easylight-box$n.pid
    for _ in $(seq 50); do grep -q "udp: listening" "$log" 2>/dev/null && break; sleep 0.1; done
    echo "box $n at 10.231.$n.2, log $log"
    ;;
stop)
    [ -f /tmp/easylight-box$n.pid ] && kill "$(cat /tmp/easylight-box$n.pid)" 2>/dev/null || true
    rm -f /tmp/easylight-box$n.pid
    ip link del ebox${n}h 2>/dev/null || true
    ip netns del $ns 2>/dev/null || true
    ;;
*)
    echo "usage: [BOX=N] $0 start [LOG] [box.py options] | stop" >&2
    exit 2
    ;;
esac
