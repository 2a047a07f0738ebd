#!/usr/bin/env python3
"""Stand-in for the app's backend, which cannot be had.

The app (retrofit/APIInterface.java) posts {"data": {...}} to 19 PHP paths and reads {"success":
"0"|"1"|"2", "message": ..., "data": ...} back; ../shared/API.md (seen from the project root) is
the contract. This server does that work for real with the Python 3 standard library only:
accounts and passwords, OTP codes (printed on this console as "OTP for <mobile>: <code>", its
stand-in for an SMS gateway), a wallet of credits and debits, bids and withdraw requests with
their checks, and "2" for an unknown user_id. Games, game times, banners, pages, the config
values, declared results (as day offsets from today, so they stay current) and one user with an
opening credit come from the seed file; everything else lives in memory while the server runs.

Run:   python3 stubs/server/server.py [--port 8080] [--seed path/to/seed.json]
It listens on 127.0.0.1 only, port 8080 unless told another. The seed path may also be given in
the environment as STUB_SEED; it defaults to seed.json beside this script.
"""
import argparse
import datetime
import itertools
import json
import math
import os
import random
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SEED = {}
USERS = {}        # user_id -> {user_id, user_name, user_mobile, user_email, user_password, user_city}
WALLET = []       # {user_id, wallet_id, wallet_amount (float), wallet_desc, wallet_status, wallet_date}
BIDS = []         # {user_id, bid_id, game_name, game_type, game_time, total_amount, bid_date, bid_details}
WITHDRAWS = []    # {user_id, withdraw_id, withdraw_amount, ...}
OTPS = {}         # mobile -> the last code issued to it, until used
IDS = {k: itertools.count(1) for k in ("user", "wallet", "bid", "withdraw")}
LOCK = threading.Lock()


class Refused(Exception):
    """Answered as success "0" with the exception's text as the message."""


class UnknownUser(Exception):
    """Answered as success "2": the app logs the user out."""


def now():
    return datetime.datetime.now().strftime("%d-%m-%Y %I:%M %p")


def money(value):
    return str(int(value)) if float(value).is_integer() else "%.2f" % value


def number(value, what):
    try:
        value = float(str(value).strip())
    except ValueError:
        value = float("nan")
    if not math.isfinite(value):
        raise Refused("Please enter a valid %s." % what)
    return value


def user_of(data):
    user = USERS.get(str(data.get("user_id", "")))
    if user is None:
        raise UnknownUser()
    return user


def login_data(user):
    return {k: user[k] for k in ("user_id", "user_name", "user_mobile")}


def find_by_login(login):
    login = str(login).strip().lower()
    for user in USERS.values():
        if login and login in (user["user_mobile"], user.get("user_email", "").lower()):
            return user
    return None


def add_user(name, mobile, password, city, email=""):
    user_id = str(next(IDS["user"]))
    USERS[user_id] = {"user_id": user_id, "user_name": name, "user_mobile": mobile,
                      "user_email": email, "user_password": password, "user_city": city}
    return USERS[user_id]


def add_entry(user, amount, desc, status):
    WALLET.append({"user_id": user["user_id"], "wallet_id": str(next(IDS["wallet"])),
                   "wallet_amount": amount, "wallet_desc": desc, "wallet_status": status,
                   "wallet_date": now()})


def totals(user):
    entries = [e for e in WALLET if e["user_id"] == user["user_id"]]
    credit = sum(e["wallet_amount"] for e in entries if e["wallet_status"] == "credit")
    debit = sum(e["wallet_amount"] for e in entries if e["wallet_status"] == "debit")
    return credit - debit, credit, debit, entries


def issue_otp(mobile):
    code = "%06d" % random.SystemRandom().randrange(1000000)
    OTPS[mobile] = code
    print("OTP for %s: %s" % (mobile, code), flush=True)


def declared():
    """The seeded results as (date, {game_id: number}), newest first, dated from today."""
    today = datetime.date.today()
    days = [(today - datetime.timedelta(days=int(r["days_ago"])), r["numbers"])
            for r in SEED["results"] if int(r["days_ago"]) >= 0]
    return sorted(days, key=lambda d: d[0], reverse=True)


# ---- endpoints: each takes the request's data and answers (message, data[, extra top-level keys])

def signup(d):
    name, mobile = str(d.get("user_name", "")).strip(), str(d.get("user_mobile", "")).strip()
    password = str(d.get("user_password", ""))
    if not name or not mobile or not password:
        raise Refused("Name, mobile number and password are required.")
    if find_by_login(mobile):
        raise Refused("This mobile number is already registered.")
    user = add_user(name, mobile, password, str(d.get("user_city", "")).strip())
    return "Registered successfully.", login_data(user)


def login(d):
    user = find_by_login(d.get("user_mobile", ""))
    if user is None or user["user_password"] != str(d.get("user_password", "")):
        raise Refused("Invalid mobile number or password.")
    return "Logged in successfully.", login_data(user)


def verify_otp(d):
    mobile, code = str(d.get("user_mobile", "")).strip(), str(d.get("user_otp", "")).strip()
    user = find_by_login(mobile)
    if user is None or not code or OTPS.get(user["user_mobile"]) != code:
        raise Refused("Invalid OTP.")
    del OTPS[user["user_mobile"]]
    return "OTP verified.", login_data(user)


def resend_otp(d):
    issue_otp(user_of(d)["user_mobile"])
    return "OTP sent again.", None


def forgot_password(d):
    user = find_by_login(d.get("user_mobile", ""))
    if user is None:
        raise Refused("No account is registered with this mobile number.")
    issue_otp(user["user_mobile"])
    msg = "OTP sent to %s." % user["user_mobile"]
    return msg, {"verify_mobile": user["user_mobile"], "verify_id": user["user_id"], "verify_msg": msg}


def reset_password(d):
    user, password = user_of(d), str(d.get("user_pass", ""))
    if not password:
        raise Refused("Please enter a new password.")
    user["user_password"] = password
    return "Password reset successfully.", None


def change_password(d):
    user, new = user_of(d), str(d.get("new_pass", ""))
    if user["user_password"] != str(d.get("current_pass", "")):
        raise Refused("Current password is wrong.")
    if not new:
        raise Refused("Please enter a new password.")
    user["user_password"] = new
    return "Password changed successfully.", None


def wallet_balance(d):
    return "Wallet balance.", {"wallet_total_amount": money(totals(user_of(d))[0])}


def wallet_history(d):
    balance, credit, debit, entries = totals(user_of(d))
    history = [dict({k: v for k, v in e.items() if k != "user_id"}, wallet_amount=money(e["wallet_amount"]))
               for e in reversed(entries)]
    return ("Wallet history." if history else "No transactions yet."), {
        "wallet_total_amount": money(balance), "wallet_credit_amount": money(credit),
        "wallet_debit_amount": money(debit), "wallet_history": history}


def seed_list(key, label):
    def endpoint(d):
        user_of(d)
        return label, SEED[key]
    return endpoint


def add_betting(d):
    user = user_of(d)
    game = next((g for g in SEED["games"] if g["game_id"] == str(d.get("game_id"))), None)
    gtime = next((t for t in SEED["game_times"] if t["gt_id"] == str(d.get("game_time_id"))), None)
    if game is None or gtime is None:
        raise Refused("Please select game.")
    details = d.get("game_details")
    if not isinstance(details, list) or not details or not all(isinstance(i, dict) for i in details):
        raise Refused("Please enter at least one bid.")
    ratio, total = number(game["game_bid_ratio"], "bid ratio"), number(d.get("total_amount"), "total amount")
    amounts = []
    for item in details:
        amount = number(item.get("amount"), "amount")
        if amount <= 0:
            raise Refused("Every bid amount must be positive.")
        if abs(amount / ratio - round(amount / ratio)) > 1e-9:
            raise Refused("Your bid must be in the %ss" % game["game_bid_ratio"])
        amounts.append(amount)
    if abs(sum(amounts) - total) > 1e-9:
        raise Refused("The total amount does not match the bids.")
    if total < number(game["game_min_price"], "minimum price"):
        raise Refused("Bid must be higher than %s." % game["game_min_price"])
    if total > totals(user)[0]:
        raise Refused("You don't have sufficient balance to bid.")
    title = game["game_title"]
    game_type = "Jodi" if "Jodi" in title else "Harup" if ("Harup" in title or "Haruf" in title) \
        else "Harup" if any(str(i.get("group", "")).strip() for i in details) else "Jodi"
    bid_id = str(next(IDS["bid"]))
    BIDS.append({"user_id": user["user_id"], "bid_id": bid_id, "game_name": title, "game_type": game_type,
                 "game_time": "%s (%s - %s)" % (gtime["gt_title"], gtime["gt_start_time"], gtime["gt_end_time"]),
                 "total_amount": money(total), "bid_date": now(),
                 "bid_details": [{"number": str(i.get("number", "")), "amount": money(a),
                                  "group": str(i.get("group", ""))} for i, a in zip(details, amounts)]})
    add_entry(user, total, "Bid #%s on %s" % (bid_id, title), "debit")
    return "Bid placed successfully.", None


def bid_history(d):
    user = user_of(d)
    bids = [{k: v for k, v in b.items() if k != "user_id"} for b in reversed(BIDS) if b["user_id"] == user["user_id"]]
    return ("Bid history." if bids else "No bids yet."), bids


def withdraw_request(d):
    user = user_of(d)
    amount = number(d.get("amount"), "amount")
    if amount <= 0:
        raise Refused("Please enter a valid amount.")
    if amount > totals(user)[0]:
        raise Refused("You don't have sufficient balance to withdraw.")
    withdraw_id = str(next(IDS["withdraw"]))
    WITHDRAWS.append({"user_id": user["user_id"], "withdraw_id": withdraw_id, "withdraw_amount": money(amount),
                      "withdraw_desc": str(d.get("description", "")), "withdraw_status": "Pending",
                      "withdraw_request_at": now(), "completed_at": "", "cancelled_at": "",
                      "cancelled_reason": ""})
    add_entry(user, amount, "Withdraw request #%s" % withdraw_id, "debit")
    return "Withdraw request sent.", None


def withdraw_history(d):
    user = user_of(d)
    rows = [{k: v for k, v in w.items() if k != "user_id"} for w in reversed(WITHDRAWS) if w["user_id"] == user["user_id"]]
    return ("Withdraw requests." if rows else "No withdraw requests yet."), rows


def page_list(d):
    if str(d.get("user_id", "")) != "":
        user_of(d)
    return "Pages.", SEED["pages"], {k: str(v) for k, v in SEED["config"].items()}


def result_history(d):
    user_of(d)
    try:
        month, year = int(str(d.get("month")).strip()), int(str(d.get("year")).strip())
    except ValueError:
        raise Refused("Please select a valid month.")
    if not 1 <= month <= 12:
        raise Refused("Please select a valid month.")
    games = SEED["games"]
    rows = [[day.strftime("%d-%m-%Y")] + [nums.get(g["game_id"], "-") for g in games]
            for day, nums in sorted(declared()) if (day.month, day.year) == (month, year)]
    if not rows:
        return "No results declared for this month.", []
    return "Result chart.", [["Date"] + [g["game_title"] for g in games]] + rows


def result(d):
    user_of(d)
    days = declared()
    if not days:
        return "No results declared yet.", []
    day, nums = days[0]
    rows = [{"result_id": "%s-%s" % (day.strftime("%Y%m%d"), g["game_id"]), "result_game_name": g["game_title"],
             "result_date": day.strftime("%d-%m-%Y"), "result_number": nums[g["game_id"]]}
            for g in SEED["games"] if g["game_id"] in nums]
    return ("Today's results." if day == datetime.date.today() else "Latest results."), rows


ROUTES = {
    "signup.php": signup, "login.php": login, "verifyOtp.php": verify_otp, "resendOtp.php": resend_otp,
    "forgotPassword.php": forgot_password, "resetPassword.php": reset_password,
    "changePassword.php": change_password, "walletbalance.php": wallet_balance,
    "wallethistory.php": wallet_history, "gametimelist.php": seed_list("game_times", "Game times."),
    "bannerlist.php": seed_list("banners", "Banners."), "games.php": seed_list("games", "Games."),
    "addbetting.php": add_betting, "pagelist.php": page_list, "bidhistory.php": bid_history,
    "withdrawrequest.php": withdraw_request, "withdrawhistory.php": withdraw_history,
    "resulthistory.php": result_history, "result.php": result,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path.split("?")[0].rstrip("/").rsplit("/", 1)[-1])
        if route is None:
            return self.answer(404, {"success": "0", "message": "Unknown path.", "data": None})
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        except ValueError:
            body = None
        try:
            data = body.get("data") if isinstance(body, dict) else None
            if not isinstance(data, dict):
                raise Refused("The request has no JSON data.")
            with LOCK:
                answer = route(data)
            reply = {"success": "1", "message": answer[0], "data": answer[1]}
            if len(answer) > 2:
                reply.update(answer[2])
        except Refused as e:
            reply = {"success": "0", "message": str(e), "data": None}
        except UnknownUser:
            reply = {"success": "2", "message": "Your session has expired. Please log in again.", "data": None}
        except Exception as e:  # a bug here, not the caller's fault; keep serving
            return self.answer(500, {"success": "0", "message": "Server error: %r" % e, "data": None})
        self.answer(200, reply)

    def answer(self, status, reply):
        payload = json.dumps(reply).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


def load_seed(path):
    with open(path, encoding="utf-8") as f:
        SEED.update(json.load(f))
    for u in SEED.get("users", []):
        user = add_user(u["user_name"], u["user_mobile"], u["user_password"], u.get("user_city", ""),
                        u.get("user_email", ""))
        if u.get("opening_credit"):
            add_entry(user, float(u["opening_credit"]), "Opening credit", "credit")


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Stand-in backend for the Obveza app.")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--seed", default=os.environ.get("STUB_SEED") or os.path.join(here, "seed.json"))
    args = parser.parse_args()
    load_seed(args.seed)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("Stand-in backend on http://127.0.0.1:%d/ (seed %s)" % (args.port, args.seed), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
