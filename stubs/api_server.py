#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one can't be had): serves the calls of
com.teldevel.api.ApiService and the media files, from stubs/api-data, on 127.0.0.1.

Usage: python3 stubs/api_server.py [--port 8099] [--data stubs/api-data]

Python 3 standard library only. The data folder is only read: view counts and uploaded
videos live in memory, uploaded files go to a temporary directory.
"""
import argparse, email.parser, email.policy, json, mimetypes, os, re, shutil, signal, sys, tempfile, threading, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

PAGE_SIZE = 20
TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".jpeg": "image/jpeg", ".mp4": "video/mp4"}


class BadRequest(Exception):
    pass


class Store:
    """All data, guarded by one lock."""

    def __init__(self, data_dir):
        with open(os.path.join(data_dir, "data.json"), encoding="utf-8") as f:
            d = json.load(f)
        self.media_dir = os.path.join(os.path.abspath(data_dir), "media")
        self.upload_dir = tempfile.mkdtemp(prefix="api-uploads-")
        self.categories, self.languages = d["categories"], d["languages"]
        self.keywords, self.videos = d["keywords"], [dict(v) for v in d["videos"]]
        self.lock = threading.Lock()

    def render(self, v):
        cat = next((c["name"] for c in self.categories if c["id"] == v["category_id"]), "")
        lang = next((l["value"] for l in self.languages if l["id"] == v["language_id"]), "")
        return {"id": v["id"], "title": v["title"], "category_id": v["category_id"], "category_name": cat,
                "language_name": lang, "language_id": v["language_id"], "path": v["path"],
                "thumbnail": v["thumbnail"], "size": v["size"], "view": str(v["view"]),
                "video_of_day": v["video_of_day"]}

    def listing(self, q, by_views=False):
        c_id, l_id, order_by, page = (q.get(k, 0) for k in ("c_id", "l_id", "order_by", "page"))
        with self.lock:
            vs = [v for v in self.videos if (c_id <= 0 or v["category_id"] == c_id)
                  and (l_id <= 0 or v["language_id"] == l_id)]
            if by_views or order_by == 2:
                vs.sort(key=lambda v: (-v["view"], -v["created"]))
            else:
                vs.sort(key=lambda v: v["created"], reverse=order_by == 1)
            start = max(page, 0) * PAGE_SIZE
            return [self.render(v) for v in vs[start:start + PAGE_SIZE]]

    def trending(self):
        with self.lock:
            newest = sorted(self.videos, key=lambda v: -v["created"])[:6]
            return [self.render(v) for v in sorted(newest, key=lambda v: -v["view"])]

    def search(self, word):
        with self.lock:
            return [self.render(v) for v in sorted(self.videos, key=lambda v: -v["created"])
                    if word.lower() in v["title"].lower()]

    def add_view(self, vid):
        with self.lock:
            for v in self.videos:
                if v["id"] == vid:
                    v["view"] += 1
                    return self.render(v)

    def add_video(self, info, video, image):
        """info: parsed upload_data; video/image: (filename, bytes). Returns an error text or None."""
        title = str(info.get("u_video_title") or "").strip()
        if not title:
            return "Video title is required"
        try:
            cat = int(info.get("u_video_category"))
        except (TypeError, ValueError):
            return "Video category is required"
        if not any(c["id"] == cat for c in self.categories):
            return "Unknown category"
        lname = str(info.get("u_video_language") or "").strip().lower()
        lang = next((l["id"] for l in self.languages if l["value"].lower() == lname), None)
        if lang is None:
            return "Unknown language"
        names = []
        for (fname, content), default in ((video, ".mp4"), (image, ".png")):
            ext = os.path.splitext(fname or "")[1].lower()
            name = uuid.uuid4().hex + (ext if ext in TYPES else default)
            with open(os.path.join(self.upload_dir, name), "wb") as f:
                f.write(content)
            names.append(name)
        with self.lock:
            self.videos.append({
                "id": max((v["id"] for v in self.videos), default=0) + 1, "title": title,
                "category_id": cat, "language_id": lang, "path": "/uploads/" + names[0],
                "thumbnail": "/uploads/" + names[1], "size": str(info.get("u_video_size") or ""),
                "view": 0, "video_of_day": 0,
                "created": max((v["created"] for v in self.videos), default=0) + 1})
        return None


class Handler(BaseHTTPRequestHandler):
    store = None  # set in main()

    def send_json(self, obj, code=200):
        body = json.dumps(obj).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def ok(self, **extra):
        self.send_json({"status": True, "message": "", **extra})

    def fail(self, message, code=200):
        self.send_json({"status": False, "message": message}, code)

    def read_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def json_body(self, int_keys=()):
        raw = self.read_body()
        try:
            q = json.loads(raw) if raw.strip() else {}
            if not isinstance(q, dict):
                raise ValueError
            for k in int_keys:
                q[k] = int(q.get(k) or 0)
        except (ValueError, TypeError):
            raise BadRequest()
        return q

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def route(self, method):
        path = unquote(urlsplit(self.path).path).rstrip("/")
        s = self.store
        try:
            if method == "GET" and path == "/public/api/categories":
                self.ok(category=s.categories, language=s.languages)
            elif method == "POST" and path in ("/public/api/videos", "/public/api/popular"):
                q = self.json_body(("c_id", "l_id", "order_by", "sort", "page", "tag_id"))
                self.ok(data=s.listing(q, by_views=path.endswith("popular")))
            elif method == "GET" and path == "/public/api/trending":
                self.ok(data=s.trending())
            elif method == "GET" and path == "/public/api/keywords":
                self.ok(data=[{"id": i + 1, "title": k} for i, k in enumerate(s.keywords)])
            elif method == "POST" and path == "/public/api/search":
                word = str(self.json_body().get("keyword") or "").strip()
                if word:
                    self.ok(data=s.search(word))
                else:
                    self.fail("Keyword is required")
            elif method == "POST" and re.fullmatch(r"/public/api/videos/\d+/view", path):
                self.read_body()
                v = s.add_view(int(path.split("/")[-2]))
                if v:
                    self.ok(data=[v])
                else:
                    self.fail("Video not found", 404)
            elif method == "POST" and path == "/public/api/upload":
                self.upload()
            elif method == "GET" and path.startswith("/public/media/"):
                self.send_file(s.media_dir, path[len("/public/media/"):])
            elif method == "GET" and path.startswith("/public/uploads/"):
                self.send_file(s.upload_dir, path[len("/public/uploads/"):])
            else:
                self.fail("Not found", 404)
        except BadRequest:
            self.fail("Bad request body", 400)

    def upload(self):
        ctype = self.headers.get("Content-Type", "")
        if not ctype.startswith("multipart/form-data"):
            return self.fail("multipart/form-data expected")
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + self.read_body())
        parts = {}
        for p in msg.iter_parts() if msg.is_multipart() else ():
            name = p.get_param("name", header="content-disposition")
            if name:
                parts[name] = (p.get_filename(), p.get_payload(decode=True) or b"")
        for name in ("video_file", "upload_data", "img_file"):
            if not parts.get(name, (None, b""))[1]:
                return self.fail(f"{name} is required")
        try:
            info = json.loads(parts["upload_data"][1])
            if not isinstance(info, dict):
                raise ValueError
        except ValueError:
            return self.fail("upload_data is not valid JSON")
        err = self.store.add_video(info, parts["video_file"], parts["img_file"])
        if err:
            return self.fail(err)
        self.send_json({"status": True, "message": "Video uploaded successfully"})

    def send_file(self, root, rel):
        full = os.path.realpath(os.path.join(root, rel))
        if not full.startswith(os.path.realpath(root) + os.sep) or not os.path.isfile(full):
            return self.fail("Not found", 404)
        ext = os.path.splitext(full)[1].lower()
        ctype = TYPES.get(ext) or mimetypes.guess_type(full)[0] or "application/octet-stream"
        with open(full, "rb") as f:
            data = f.read()
        self.send_response(200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8099)
    ap.add_argument("--data", default=os.path.join(here, "api-data"))
    args = ap.parse_args()
    Handler.store = Store(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"API stand-in listening on http://127.0.0.1:{args.port}/public/ "
          f"(data {args.data}, uploads {Handler.store.upload_dir})", flush=True)
    signal.signal(signal.SIGTERM, lambda *_: sys.exit(0))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        shutil.rmtree(Handler.store.upload_dir, ignore_errors=True)


if __name__ == "__main__":
    main()
