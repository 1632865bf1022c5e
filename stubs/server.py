#!/usr/bin/env python3
"""Local stand-in for the servers the app calls (holiday feed, weather, update check, licence status,
backup versions/upload/restore, sync codes). Loopback only. The app is pointed at it by the setting
"server_base_url" (SharedPreferences lorrarex_prefs), e.g. http://127.0.0.1:<port>.

Usage: python3 stubs/server.py [port]   (port 0 or none: any free port; the chosen port is printed first)

Every answer is computed from the request:
- GET /api/holiday.php?year=Y&region=CC: the region's fixed-date holidays from holidays.json for year Y;
  a holiday on a Thursday makes the Friday a bridge holiday and the following Saturday an adjusted
  workday (false). Unknown region: 404. Years after next year: {"ok":true,"days":{}} (not published).
- GET /api/weather.php?lat=..&lon=..: temperature falls with |latitude|, sky from the coordinates.
- GET /update: one version above the X-Client-VersionCode header.
- GET /license/status: always refuses ("invalid", no premium features). There is no way to change that.
- POST /backup (body SyncPayload JSON, header X-Sync-Code): stores it; GET /versions lists the caller's
  backups; GET /backup?id=N returns one.
- POST /api/rc_sync_code.php: a 10-character [A-Z0-9] code derived from the request body.
"""
import datetime
import hashlib
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HOLIDAYS = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "holidays.json"), encoding="utf-8"))
BACKUPS = {}  # sync code -> list of (version dict, payload dict)
LOCK = threading.Lock()


def holiday_year(region, year):
    days, names = {}, {}
    for key, name in HOLIDAYS[region].items():
        month, day = map(int, key.split("-"))
        date = datetime.date(year, month, day)
        days[key], names[key] = True, name
        if date.weekday() == 3:  # Thursday: bridge Friday off, work the Saturday after
            friday, saturday = date + datetime.timedelta(days=1), date + datetime.timedelta(days=2)
            if friday.year == year:
                days.setdefault(friday.strftime("%m-%d"), True)
            if saturday.year == year:
                days.setdefault(saturday.strftime("%m-%d"), False)
    return days, names


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/api/holiday.php":
            region, year = q.get("region", "").upper(), int(q.get("year", "0"))
            if region not in HOLIDAYS:
                return self.answer(404, {"ok": False, "error": "region not found"})
            if year > datetime.date.today().year + 1:
                return self.answer(200, {"ok": True, "days": {}, "names": {}, "shortnames": {}})
            days, names = holiday_year(region, year)
            return self.answer(200, {"ok": True, "days": days, "names": names, "shortnames": names})
        if url.path == "/api/weather.php":
            lat, lon = float(q.get("lat", "0")), float(q.get("lon", "0"))
            temperature = round(30 - abs(lat) * 0.6)
            sky = [("☀️", "Sunny"), ("⛅", "Partly cloudy"), ("🌧️", "Rain")][int(abs(lat) + abs(lon)) % 3]
            return self.answer(200, {"ok": True, "emoji": sky[0], "weather": sky[1], "temperature": f"{temperature}°C"})
        if url.path == "/update":
            code = int(self.headers.get("X-Client-VersionCode", "0") or 0) + 1
            return self.answer(200, {"versionCode": code, "versionName": f"{code // 100}.{code % 100 // 10}.{code % 10}",
                                     "downloadUrl": "", "releaseNotes": f"Version {code}", "releaseNotesCn": "",
                                     "releaseNotesEn": f"Version {code}", "clientExpireAt": None, "clientVersionExpired": False})
        if url.path == "/license/status":
            now = datetime.datetime.now(datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%S+00:00")
            return self.answer(403, {"status": "invalid", "expiresAt": None, "serverTime": now,
                                     "features": {"premiumFeaturesAllowed": False, "historyAutoDelete": False}})
        if url.path == "/versions":
            with LOCK:
                versions = [v for v, _ in BACKUPS.get(self.headers.get("X-Sync-Code", ""), [])]
            return self.answer(200, {"versions": versions})
        if url.path == "/backup":
            with LOCK:
                for v, payload in BACKUPS.get(self.headers.get("X-Sync-Code", ""), []):
                    if str(v["id"]) == q.get("id"):
                        return self.answer(200, payload)
            return self.answer(404, {"error": "backup not found"})
        self.answer(404, {"error": "unknown path"})

    def do_POST(self):
        url = urlparse(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length", "0") or 0))
        if url.path == "/api/rc_sync_code.php":
            digest = hashlib.sha256(body).hexdigest().upper()
            code = "".join(c if c.isalpha() else "ABCDEFGHIJ"[int(c)] if c.isdigit() else c for c in digest)[:6] + digest[-4:]
            return self.answer(200, {"sync_code": code})
        if url.path == "/backup":
            sync_code = self.headers.get("X-Sync-Code", "")
            if not sync_code:
                return self.answer(401, {"error": "missing sync code"})
            payload = json.loads(body or b"{}")
            with LOCK:
                entries = BACKUPS.setdefault(sync_code, [])
                version = {"id": len(entries) + 1, "platform": "android", "backup_type": payload.get("backupType") or "manual",
                           "saved_at": datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")}
                entries.append((version, payload))
            return self.answer(200, version)
        self.answer(404, {"error": "unknown path"})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
