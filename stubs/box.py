#!/usr/bin/env python3
"""Box stand-in: a plain stand-in for the controller box the app drives, an HF-A11-style serial
Wi-Fi module with the LED/curtain/fan controller behind it. Not the real device.

UDP 48899: answers the discovery string HF-A11ASSISTHREAD with "ip,MAC,model", and the module's
AT commands with "+ok"; it keeps what WSSSID/WSKEY/WMODE/LANN/WAKEY/WAP set (RELD restores the
start values) and answers AT+WSCAN with the networks given on its command line: in one datagram,
or with --wscan-lines one datagram a line and a 1-byte one to end, as some module firmware does.
TCP 8899: takes the app's connections and prints every frame it receives, decoded.

Run it in its own network namespace (stubs/box-net.sh does that), since the app binds UDP 48899.
"""
import argparse
import socket
import sys
import threading

UDP_PORT = 48899
TCP_PORT = 8899
KEPT = ("WSSSID", "WSKEY", "WMODE", "LANN", "WAKEY", "WAP")


def log(text):
    print(text, flush=True)


class Module:
    """The Wi-Fi module's settings, as its AT commands read and write them."""

    def __init__(self, networks, wscan_lines):
        self.networks = networks
        self.wscan_lines = wscan_lines
        self.settings = {}
        self.reset()

    def reset(self):
        self.settings = {"WMODE": "AP", "WAP": "11BGN,EasyLight,auto", "WAKEY": "OPEN,NONE"}

    def answer(self, text):
        """Returns the datagrams that answer one datagram (none where the module stays silent)."""
        reply = self.reply(text)
        if reply is None:
            return []
        if self.wscan_lines and reply.startswith("+ok=Ch,"):
            return ["+ok=\r\n"] + [line + "\n\r" for line in reply[4:].split("\n\r") if line] + ["\n"]
        return [reply]

    def reply(self, text):
        if text == "HF-A11ASSISTHREAD":
            return None
        if text == "+ok" or text.strip() == "AT+Q":
            return None
        if not text.startswith("AT+"):
            return None
        command = text[3:].strip()
        name, _, value = command.partition("=")
        if name == "WSCAN":
            lines = ["Ch,SSID,BSSID,Security,Indicator"]
            for i, (ssid, security) in enumerate(self.networks):
                lines.append("%d,%s,%s,%s,%d" % (1 + i % 11, ssid, "00:25:36:%02X:10:01" % i,
                                                security, 90 - 7 * i))
            return "+ok=" + "\n\r".join(lines) + "\n\r\n\r"
        if name == "RELD":
            self.reset()
            log("module: settings restored " + repr(self.settings))
            return "+ok=rebooting...\r\n\r\n"
        if name in KEPT and value:
            self.settings[name] = value
            log("module: %s set to %s" % (name, value))
        elif name in KEPT:
            return "+ok=%s\r\n\r\n" % self.settings.get(name, "")
        elif name == "Z":
            log("module: restart with " + repr(self.settings))
        return "+ok\r\n\r\n"


def serve_udp(ip, mac, model, module):
    sock = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    sock.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    sock.bind(("0.0.0.0", UDP_PORT))
    log("udp: listening on %d" % UDP_PORT)
    while True:
        data, peer = sock.recvfrom(2048)
        text = data.decode("latin-1")
        log("udp: %s says %r" % (peer[0], text))
        if text == "HF-A11ASSISTHREAD":
            replies = ["%s,%s,%s" % (ip, mac, model)]
        else:
            replies = module.answer(text)
        for reply in replies:
            sock.sendto(reply.encode("latin-1"), peer)


def hexs(block):
    return " ".join("%02X" % b for b in block)


def app_id(block):
    return block[1] | block[2] << 8 | block[3] << 16


def action(block):
    """A 12-byte command block: 55 (live) or 66 (inside a timer packet)."""
    total = sum(block[4:9]) & 0xFF
    check = "checksum ok" if total == block[9] else "checksum WRONG (want %02X)" % total
    return "app %06X rooms %s command %s %s" % (app_id(block), format(block[5], "08b"),
                                                 hexs(block[6:9]), check)


def days(bits):
    names = ["Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"]
    return ",".join(n for i, n in enumerate(names) if bits >> i & 1) or "none"


def decode(packet):
    kind = packet[0]
    if kind == 0x55:
        return "frame: " + action(packet)
    if kind == 0xE6:
        which = "all" if packet[4] == 0xFF else str(packet[4])
        return "timer delete: app %06X serial %s" % (app_id(packet), which)
    now, head = packet[0:12], packet[12:24]
    clock = "now 20%02d-%02d-%02d %02d:%02d:%02d" % tuple(now[4:10])
    first = "timer serial %d %s" % (head[4], "enabled" if head[5] else "disabled")
    act = action(packet[-12:])
    if kind == 0xE1:
        return "week %s, %s, days %s at %02d:%02d, action %s" % (
            first, clock, days(head[7]), head[8], head[9], act)
    when = packet[24:36]
    return "day %s, %s, on 20%02d-%02d-%02d %02d:%02d, action %s" % (
        first, clock, when[4], when[5], when[6], when[7], when[8], act)


SIZES = {0x55: 12, 0xE6: 12, 0xE1: 72, 0xE3: 84}


def serve_client(conn, peer):
    log("tcp: %s connected" % peer[0])
    buffer = b""
    with conn:
        while True:
            data = conn.recv(4096)
            if not data:
                break
            buffer += data
            while buffer:
                if buffer[0] == 0xFF:
                    log("tcp: heartbeat")
                    buffer = buffer[1:]
                    continue
                size = SIZES.get(buffer[0])
                if size is None:
                    log("tcp: unknown byte %02X" % buffer[0])
                    buffer = buffer[1:]
                    continue
                if len(buffer) < size:
                    break
                packet, buffer = buffer[:size], buffer[size:]
                log("tcp: " + decode(packet))
    log("tcp: %s closed" % peer[0])


def serve_tcp():
    server = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    server.bind(("0.0.0.0", TCP_PORT))
    server.listen(8)
    log("tcp: listening on %d" % TCP_PORT)
    while True:
        conn, peer = server.accept()
        threading.Thread(target=serve_client, args=(conn, peer), daemon=True).start()


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--ip", required=True, help="the address the box answers discovery with")
    parser.add_argument("--mac", default="ACCF23A1B2C3", help="12 hex digits")
    parser.add_argument("--model", default="HF-LPB100")
    parser.add_argument("--network", action="append", default=[],
                        help="SSID,SECURITY for the AT+WSCAN list, e.g. Home,WPA2PSK/AES")
    parser.add_argument("--wscan-lines", action="store_true",
                        help="answer AT+WSCAN one datagram a line")
    args = parser.parse_args()
    networks = [tuple(n.split(",", 1)) for n in args.network] or [
        ("HomeNet", "WPA2PSK/AES"), ("Cafe", "NONE"), ("OldRouter", "WEP")]
    threading.Thread(target=serve_tcp, daemon=True).start()
    serve_udp(args.ip, args.mac, args.model, Module(networks, args.wscan_lines))


if __name__ == "__main__":
    sys.exit(main())
